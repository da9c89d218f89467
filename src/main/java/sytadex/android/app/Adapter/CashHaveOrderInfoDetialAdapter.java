/*
 * Lists the lines of one order, each showing goods name, quantity and total amount, plus a taste
 * name when there is one. Row views are recycled, but the child views are looked up again on each
 * getView call and kept in fields that are rewritten for every row.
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

import sytadex.android.app.Entity.DietOrderDetail;
import sytadex.android.app.R;

public class CashHaveOrderInfoDetialAdapter extends BaseAdapter{
    /**
     * The empty list is replaced by the constructor's argument, which must not be null because
     * getCount reads its size.
     */
    List<DietOrderDetail> dietOrderDetailList = new ArrayList<>();
    Context context;
    /**
     * These hold the views of the row being drawn only during a getView call; afterwards they
     * point at whichever row was bound last.
     */
    TextView text_goods_name;
    TextView text_goods_num;
    TextView text_goods_price;
    TextView text_goods_spec;
    LinearLayout relativeLayout_spec;
    public CashHaveOrderInfoDetialAdapter(Context context, List<DietOrderDetail> dietOrderDetailList){
        this.context=context;
        this.dietOrderDetailList=dietOrderDetailList;
    }

    @Override
    public int getCount() {
        return dietOrderDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //绘制布局
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_cash_order_info_detial, null);
        }
        text_goods_name = (TextView)view.findViewById(R.id.textView61);
        text_goods_num= (TextView)view.findViewById(R.id.textView62);
        text_goods_price= (TextView)view.findViewById(R.id.textView64);
        text_goods_spec=(TextView)view.findViewById(R.id.textView66);
        relativeLayout_spec=(LinearLayout)view.findViewById(R.id.relative_spec) ;
        text_goods_name.setText(dietOrderDetailList.get(i).getGoodsName());
        // A quantity of 3 shows as "x3". The price column shows the line's total amount after "¥
        // ", not a unit price.
        text_goods_num.setText("x"+dietOrderDetailList.get(i).getQuantity()) ;
        text_goods_price.setText("¥ "+dietOrderDetailList.get(i).getTotalAmount());
        // The taste row is shown only for a non-null, non-empty name that is not the text "null".
        // Setting VISIBLE explicitly matters because a recycled row may have been left GONE by an
        // earlier line.
        if((dietOrderDetailList.get(i).getTasteName()!=null)&&!dietOrderDetailList.get(i).getTasteName().equals("null")&&dietOrderDetailList.get(i).getTasteName().length()>0){
            relativeLayout_spec.setVisibility(View.VISIBLE);
            text_goods_spec.setText(dietOrderDetailList.get(i).getTasteName());
        }else{
            relativeLayout_spec.setVisibility(View.GONE);
        }


        return view;
    }
}
