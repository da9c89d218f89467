/*
 * Lists the goods in a cart as rows of adapter_cash_have_goods_item, each showing the goods name,
 * an x-prefixed quantity, a line total and, only when present, a spec string. The list given to
 * the constructor is stored, not copied, and drives both getCount and getView.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.ShowCarGoods;
import sytadex.android.app.R;

public class CashSubmitShowCarGoodsListAdapter extends BaseAdapter {
    Context context;
    List<ShowCarGoods> showCarGoodsList = new ArrayList<>();
    LinearLayout relativeLayout_spec;
    TextView text_goods_name;
    TextView text_goods_num;
    TextView text_goods_price;
    TextView text_goods_spec;

    public CashSubmitShowCarGoodsListAdapter(Context context, List<ShowCarGoods> showCarGoodsList) {
        this.context = context;
        this.showCarGoodsList = showCarGoodsList;
    }

    @Override
    public int getCount() {
        return showCarGoodsList.size();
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
        // Inflates only when no recycled row is offered; the child views are looked up again on
        // every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_cash_have_goods_item, null);
        }
        text_goods_name = (TextView) convertView.findViewById(R.id.textView61);
        text_goods_num = (TextView) convertView.findViewById(R.id.textView62);
        text_goods_price = (TextView) convertView.findViewById(R.id.textView64);
        text_goods_spec = (TextView) convertView.findViewById(R.id.textView66);
        relativeLayout_spec = (LinearLayout) convertView.findViewById(R.id.relative_spec);

        text_goods_name.setText(showCarGoodsList.get(position).getGoods().getGoodsName());
        text_goods_num.setText("x" + showCarGoodsList.get(position).getNumber());
        // The line total is the quantity times the sale price parsed from its string, e.g. 2 and
        // "12.5" give "¥ 25.0"; a null or non-numeric price makes parseFloat throw.
        text_goods_price.setText("¥ " + showCarGoodsList.get(position).getNumber() * Float.parseFloat((showCarGoodsList.get(position).getGoods().getSalePrice())));

        // Both branches set visibility because a recycled row may still carry the state of the
        // item it last showed; a null or empty spec hides the whole spec row.
        if (showCarGoodsList.get(position).getSpecStr() != null && showCarGoodsList.get(position).getSpecStr().length() > 0) {
            relativeLayout_spec.setVisibility(View.VISIBLE);
            text_goods_spec.setText(showCarGoodsList.get(position).getSpecStr());
        } else {
            relativeLayout_spec.setVisibility(View.GONE);
        }
        return convertView;
    }
}
