/*
 * Shows goods with name, code and retail price plus a check button. The selection is kept on the
 * Goods objects themselves, so the caller reads isCheck on its own list afterwards.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;
import sytadex.android.app.Util.ViewUtil;

/**
 * Goods with a check button each; a tap on the button toggles Goods.isCheck.
 */
public class DishSelectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference: toggles made in the rows change the caller's Goods objects directly.
     */
    private List<Goods> goodses;

    public DishSelectionAdapter(Context context, List<Goods> goodses) {
        this.context = context;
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
            view = View.inflate(context, R.layout.adapter_package_add_optional_item, null);
        final Goods goods = goodses.get(i);
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_code)).setText(goods.getGoodsCode());
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + goods.getSalePrice());
        Button btn_check = (Button) view.findViewById(R.id.btn_check);
        // The button state is set from the model on every bind, since a recycled row's button may
        // still show another goods' state.
        ViewUtil.checkButton(goods.isCheck() ? 1 : 0, btn_check);
        // A new listener on each bind captures this row's goods, so a recycled button toggles the
        // goods it now shows.
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first, then redraws the tapped button from it: tapping twice
                // goes 0, then 1, then 0.
                goods.setIsCheck(!goods.isCheck());
                ViewUtil.checkButton(goods.isCheck() ? 1 : 0, (Button) v);
            }
        });
        return view;
    }
}
