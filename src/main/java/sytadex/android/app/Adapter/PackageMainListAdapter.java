/*
 * Shows a read-only list of package goods, each row with name, code and sale price, and with the
 * amount field hidden.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;

public class PackageMainListAdapter extends BaseAdapter {
    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must call it to redraw.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    private List<Goods> goodsList;
    Context context;
    public PackageMainListAdapter(Context context,List<Goods> goodsList){
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * Leaves goodsList null, so setGoodsList must run before the list view asks for getCount.
     */
    public PackageMainListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view.
        view = View.inflate(context, R.layout.adapter_base_dish_listitem,null);
        TextView tv_name = ((TextView)view.findViewById(R.id.tv_name));
        TextView tv_code = ((TextView)view.findViewById(R.id.tv_code));
        TextView tv_price = ((TextView)view.findViewById(R.id.tv_price));
        TextView tv_amount = ((TextView)view.findViewById(R.id.tv_amount));
        tv_name.setText(goodsList.get(i).getGoodsName());
        tv_code.setText(goodsList.get(i).getGoodsCode());
        // The sale price is shown after a currency sign; for example, a price of 25 shows as ￥25.
        tv_price.setText("￥"+goodsList.get(i).getSalePrice());
        tv_amount.setVisibility(View.INVISIBLE);
        return view;
    }
}
