/*
 * Binds each goods to a row of name, code and retail price with a yuan sign. It reuses the dish
 * row layout with its amount field hidden.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;

/**
 * 商品档案列表: name, code and retail price of each goods.
 */
public class BaseDishListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before setGoodsList is called.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private Context context;

    public BaseDishListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the reference only; rows change once the adapter is notified or set again.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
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
        if (view == null)
            view = View.inflate(context, R.layout.adapter_base_dish_listitem, null);
        Goods goods = goodsList.get(i);
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_code)).setText(goods.getGoodsCode());
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + goods.getSalePrice());
        // INVISIBLE, not GONE, so the hidden amount still takes its place in the row layout.
        view.findViewById(R.id.tv_amount).setVisibility(View.INVISIBLE);
        return view;
    }
}
