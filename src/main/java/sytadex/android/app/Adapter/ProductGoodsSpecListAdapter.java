/*
 * Lists goods specifications as rows of name and tenant price, taken from pgList by position and
 * drawn into recycled row views when available.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.ProductGoodsSpecs;
import sytadex.android.app.R;

public class ProductGoodsSpecListAdapter extends BaseAdapter {
    private Context cxt;
    private int nowSelectedIndex = 0;
    private List<ProductGoodsSpecs> pgList;

    public ProductGoodsSpecListAdapter(Context cx, List<ProductGoodsSpecs> pgList, int nowSelectedIndex) {
        cxt = cx;
        this.pgList = pgList;
        this.nowSelectedIndex = nowSelectedIndex;
    }

    /**
     * Stores index as the current selection and returns that same value.
     */
    public int getNowSelectedIndex(int index) {
        return nowSelectedIndex = index;
    }

    @Override
    public int getCount() {
        return pgList.size();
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
        View view = convertView;
        if (view == null) {
            view = View.inflate(cxt, R.layout.adapter_product_goodsspec_list, null);
        }

        TextView text_name = (TextView) view.findViewById(R.id.textView17);
        TextView text_price = (TextView) view.findViewById(R.id.textView18);

        text_name.setText(pgList.get(position).getName());
        // Concatenating with an empty string turns the price into text, so setText always receives
        // a string rather than a number.
        text_price.setText(pgList.get(position).getTenantPrice() + "");

        return view;
    }
}
