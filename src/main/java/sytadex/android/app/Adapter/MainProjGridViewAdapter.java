/*
 * Supplies grid cells that each show an icon and a title picked by position, with five cases for
 * positions 0 to 4. getCount returns 0, so a grid bound to this adapter asks for no cells.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sytadex.android.app.R;

public class MainProjGridViewAdapter extends BaseAdapter {
	Context context;
	public MainProjGridViewAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		// Every call inflates a new cell. The recycled view passed in as convertView is not used.
		view = View.inflate(context, R.layout.main_gridview_item, null);
		ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// A position above 4 matches no case, so the cell keeps the image and text from its
		// layout.
		switch (position) {
		case 0:
			iv_type.setBackgroundResource(R.drawable.img_foodinformation);
			tv_title.setText("菜品信息");
			break;
		case 1:
			iv_type.setBackgroundResource(R.drawable.img_thelibrary);
			tv_title.setText("入库");
			break;
		case 2:
			iv_type.setBackgroundResource(R.drawable.img_storage);
			tv_title.setText("出库");
			break;
		case 3:
			iv_type.setBackgroundResource(R.drawable.img_requiregoods);
			tv_title.setText("要货");
			break;
		case 4:
			iv_type.setBackgroundResource(R.drawable.img_shipment);
			tv_title.setText("出货");
			break;
		}
		return view;
	}
}
