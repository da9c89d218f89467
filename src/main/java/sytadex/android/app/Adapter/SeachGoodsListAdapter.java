/*
 * Lists goods found by a search, with a price, an optional spec label and a quantity stepper on
 * each row. The adapter edits the count stored in the shared GoodsSale list directly. It then
 * reports each change and each spec-button tap to the listener registered through setCallBack,
 * which must be set before any row is clicked.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsSale;
import sytadex.android.app.R;

public class SeachGoodsListAdapter extends BaseAdapter {
    Context context;
    List<GoodsSale> goodsSaleList;
    /**
     * These widget fields are overwritten on every getView, so they point only at the last bound
     * row. The click handlers therefore rely on the captured position and on rowGoodsNum, not on
     * these fields.
     */
    ImageButton btn_subtract;
    ImageButton btn_add;
    Button btn_spec;
    TextView text_goods_num;
    TextView text_goods_price;
    TextView text_goods_spec;
    int nowSelectIndex;

    public SeachGoodsListAdapter(Context context, List<GoodsSale> goodsSaleList, int nowSelectIndex) {
        this.context = context;
        this.goodsSaleList = goodsSaleList;
        this.nowSelectIndex = nowSelectIndex;
    }

    @Override
    public int getCount() {
        return goodsSaleList.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, so every view state set below is written on each bind, to
        // avoid keeping values from a previous item.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_search_goods_item, null);
        }
        TextView textView = view.findViewById(R.id.textItem);
        textView.setText(goodsSaleList.get(i).getGoods().getGoodsName());
        btn_spec = view.findViewById(R.id.button3);
        btn_subtract = view.findViewById(R.id.imageButton10);
        btn_add = view.findViewById(R.id.imageButton11);
        text_goods_num = view.findViewById(R.id.textView46);
        text_goods_price = view.findViewById(R.id.textView45);
        text_goods_spec = view.findViewById(R.id.textView73);
        text_goods_price.setText("¥ "+goodsSaleList.get(i).getGoods().getSalePrice());
        // With a zero count, the minus button and the number are hidden and only the plus button
        // shows. Clicks change the number text, but hiding or showing happens only when the row is
        // bound again.
        if (goodsSaleList.get(i).getCount() == 0) {
            btn_subtract.setVisibility(View.GONE);
            text_goods_num.setVisibility(View.GONE);
            text_goods_num.setText("0");
        } else {
            btn_subtract.setVisibility(View.VISIBLE);
            text_goods_num.setVisibility(View.VISIBLE);
            text_goods_num.setText(goodsSaleList.get(i).getCount()+"");
        }

        // 有规格事，显示规格
        if (goodsSaleList.get(i).getSpecStr()!= null && goodsSaleList.get(i).getSpecStr().length() > 0) {
            text_goods_spec.setVisibility(View.VISIBLE);
            text_goods_spec.setText(goodsSaleList.get(i).getSpecStr());
        } else {
            text_goods_spec.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind, so a recycled row never acts on its previous item's
        // position.
        btn_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onSeachGoodsListAdapterSpec(goodsSaleList.get(i));
            }
        });
        // Captures this row's number view. Without it, the handler would update whichever row was
        // bound last.
        final TextView rowGoodsNum = text_goods_num;
        btn_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a count of 2 becomes 1, and the listener gets (goods, 1, 1), where type
                // 1 means subtract. At a count of 0 nothing happens and no callback is sent.
                float count = goodsSaleList.get(i).getCount();
                if (count > 0) {
                    count -= 1;
                    goodsSaleList.get(i).setCount(count);
                    rowGoodsNum.setText(goodsSaleList.get(i).getCount()+"");
                    callBack.onSeachGoodsListAdapterUpdateNum(goodsSaleList.get(i).getGoods(), count, 1);
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit. A count of 0 becomes 1, and the listener gets type 0.
                float count = goodsSaleList.get(i).getCount();
                count += 1;
                goodsSaleList.get(i).setCount(count);
                rowGoodsNum.setText(goodsSaleList.get(i).getCount()+"");
                callBack.onSeachGoodsListAdapterUpdateNum(goodsSaleList.get(i).getGoods(), count,0);
            }
        });
        return view;
    }
    private SeachGoodsListAdapterListener callBack;
    public void setCallBack(SeachGoodsListAdapterListener obj) {
        callBack = obj;
    }
    /**
     * The count passed is the new total after the change, not the change itself.
     */
    public interface SeachGoodsListAdapterListener {
        // type = 0 为加
        void onSeachGoodsListAdapterUpdateNum(Goods goods, float count,int type);
        // 规格
        void onSeachGoodsListAdapterSpec(GoodsSale goodsSale);
    }
}
