/*
 * Lists the package goods offered as optional choices, with a check button on each row that
 * toggles the item's isChecked value in the given list. Rows are recycled through a ViewHolder
 * kept in the view tag. Each bind rewrites the texts, the button state and the click listener, so
 * a reused view keeps no data from another position.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.R;
import sytadex.android.app.Util.ViewUtil;

public class PackageAddOptionalAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference: toggles change the caller's PackageGoods objects, so the choices can be
     * read back from them.
     */
    private List<PackageGoods> packageGoodses;

    public PackageAddOptionalAdapter(Context context,List<PackageGoods> packageGoodses){
        this.context = context;
        this.packageGoodses = packageGoodses;
    }
    @Override
    public int getCount() {
        return packageGoodses.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder{
        public TextView tv_name;
        public TextView tv_code;
        public TextView tv_price;
        public Button btn_check;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a newly inflated view gets a new holder; a recycled view already carries one as its
        // tag.
        if (view == null){
            view = View.inflate(context , R.layout.adapter_package_add_optional_item , null);
            viewHolder = new ViewHolder();
            viewHolder.btn_check = (Button)view.findViewById(R.id.btn_check);
            viewHolder.tv_name = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv_code = (TextView)view.findViewById(R.id.tv_code);
            viewHolder.tv_price = (TextView)view.findViewById(R.id.tv_price);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.tv_name.setText(packageGoodses.get(i).getName());
        viewHolder.tv_code.setText(packageGoodses.get(i).getCode());
        // Concatenating with an empty string passes text to setText, so a numeric price is never
        // taken as a resource id.
        viewHolder.tv_price.setText(packageGoodses.get(i).getPrice()+"");

        ViewUtil.checkButton(packageGoodses.get(i).getIsChecked() , viewHolder.btn_check);
        // A new listener replaces the old one on each bind and captures the final position i, so a
        // recycled button toggles its current row.
        viewHolder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 becomes 1, and any other value becomes 0; for example, 1 becomes 0.
                packageGoodses.get(i).setIsChecked((packageGoodses.get(i).getIsChecked() == 0)?1:0);
                ViewUtil.checkButton(packageGoodses.get(i).getIsChecked() , (Button)view );
            }
        });

        return view;
    }
}
