/*
 * Lists the goods of a dish menu. Each row shows name, code and retail price, and the amount field
 * holds the member price labelled 会员价.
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

/**
 * 菜牌明细: the dishes of a menu with their retail and member prices.
 */
public class DishMenuDishListAdapter extends BaseAdapter {
    /**
     * Given in the constructor and swapped by setGoodses; the adapter only reads it.
     */
    private List<Goods> goodses;
    private Context context;

    public DishMenuDishListAdapter(List<Goods> goodses, Context context) {
        this.goodses = goodses;
        this.context = context;
    }

    /**
     * Replaces the reference; the rows change once the adapter is notified.
     */
    public void setGoodses(List<Goods> goodses) {
        this.goodses = goodses;
    }

    @Override
    public int getCount() {
        return goodses.size();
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
        // Same row layout as the goods archive list, but tv_amount is filled rather than hidden.
        // Both prices are concatenated exactly as Goods returns them.
        Goods goods = goodses.get(i);
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_code)).setText(goods.getGoodsCode());
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + goods.getSalePrice());
        ((TextView) view.findViewById(R.id.tv_amount)).setText("会员价 ￥" + goods.getVipPrice());
        return view;
    }
}
