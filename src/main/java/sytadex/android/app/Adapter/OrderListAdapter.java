/*
 * Shows one row per ProductBuyGoodsInfo: the order number, a payment-status label with a colour,
 * the goods, spec and branch names, and buttons to delete or buy. The buttons do nothing
 * themselves. They pass the row position to the OrderListAdapterListener given through
 * setCallBack, so that listener must be set before any tap. Rows reuse convertView, but their
 * views are looked up again on each bind. nowSelectedIndex is stored but is not read while rows
 * are drawn.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.R;

public class OrderListAdapter extends BaseAdapter {
    private Context cxt;
    private List<ProductBuyGoodsInfo> pgList;
    private OrderListAdapterListener callBack;
    /**
     * Only the constructor and getNowSelectedIndex write this value, and getView never reads it.
     */
    private int nowSelectedIndex = 0;

    public void setCallBack(OrderListAdapterListener obj)
    {
        this.callBack = obj;
    }

    /**
     * The list is held by reference, so the count and the rows always reflect the caller's list as
     * it is now.
     */
    public OrderListAdapter(Context cx, List<ProductBuyGoodsInfo> pgList,int nowSelectedIndex)
    {
        this.cxt = cx;
        this.pgList = pgList;
        this.nowSelectedIndex = nowSelectedIndex;
    }

    /**
     * Assigns the argument to nowSelectedIndex and returns that same value. For example, passing 2
     * stores 2 and returns 2.
     */
    public int getNowSelectedIndex(int nowSelectedIndex)
    {
        return this.nowSelectedIndex = nowSelectedIndex;
    }

    @Override
    public int getCount() {
        return this.pgList.size();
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
        // A recycled row is reused when one is given, and only a missing row is inflated. The
        // views inside it are looked up on every call.
        if (view == null) {
            view = View.inflate(this.cxt, R.layout.adapter_order_list, null);
        }

        TextView text_order_no = (TextView) view.findViewById(R.id.textView26);
        TextView text_pay_type = (TextView) view.findViewById(R.id.textView27);
        TextView text_goods = (TextView) view.findViewById(R.id.textView28);
        TextView text_goods_spec = (TextView) view.findViewById(R.id.textView29);
        TextView text_branch = (TextView) view.findViewById(R.id.textView30);
        Button btn_del = (Button) view.findViewById(R.id.button);
        Button btn_buy = (Button) view.findViewById(R.id.button2);

        // If an entry's order info, spec or branch is null, binding that row throws
        // NullPointerException.
        ProductBuyGoodsInfo pbg = this.pgList.get(position);

        //设置订单编号
        text_order_no.setText("订单编号：" + pbg.getOrderInfo().getOrderNo());

        // Only status 1 shows the buy button; 2, 3 and 9 hide it. Any other status clears the
        // status text and hides the buy button.
        if (pbg.getOrderInfo().getStatus() == 1) {
            text_pay_type.setText("未付款");
            text_pay_type.setTextColor(this.cxt.getResources().getColor(R.color.red_color_1));
            btn_buy.setVisibility(View.VISIBLE);
        } else if (pbg.getOrderInfo().getStatus() == 2) {
            text_pay_type.setText("已付款");
            text_pay_type.setTextColor(this.cxt.getResources().getColor(R.color.green_color_1));
            btn_buy.setVisibility(View.GONE);
        } else if (pbg.getOrderInfo().getStatus() == 3) {
            text_pay_type.setText("已退款");
            text_pay_type.setTextColor(this.cxt.getResources().getColor(R.color.red_color_1));
            btn_buy.setVisibility(View.GONE);
        } else if (pbg.getOrderInfo().getStatus() == 9) {
            text_pay_type.setText("作废");
            text_pay_type.setTextColor(this.cxt.getResources().getColor(R.color.red_color_1));
            btn_buy.setVisibility(View.GONE);
        } else {
            // Every branch sets the buy button's visibility, so a recycled row never keeps the
            // previous row's button state.
            text_pay_type.setText("");
            btn_buy.setVisibility(View.GONE);
        }
        text_goods.setText("购买产品：" + pbg.getGoodsName());
        text_goods_spec.setText("购买规格：" + pbg.getProductGoodsSpecs().getName());
        text_branch.setText("续费门店：" + pbg.getBranchInfo().getName());

        //监听续签按钮
        btn_buy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps the button background on press and release to give visual feedback.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.img_payment_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.img_payment);
                }

                // Returning false leaves the touch unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        // New listeners are set on every bind, so a recycled row reports its current position, not
        // the position it was first created for.
        btn_buy.setOnClickListener(new lvButtonListener(position));

        //监听删除订单
        btn_del.setOnClickListener(new delButtonListener(position));



        return view;
    }

    /**
     * Captures the row position at bind time and passes it to the callback when clicked.
     */
    class delButtonListener implements View.OnClickListener {
        private int position;

        delButtonListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // If setCallBack was never called, callBack is null and this tap throws
            // NullPointerException.
            OrderListAdapter.this.callBack.onOrderListAdapterDel(position);
        }
    }

    class lvButtonListener implements View.OnClickListener {
        private int position;

        lvButtonListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            OrderListAdapter.this.callBack.onOrderListAdapterBuy(position);
        }
    }


    /**
     * The host implements this interface. Both methods receive the list position, which indexes
     * pgList.
     */
    public interface OrderListAdapterListener {

        public void onOrderListAdapterDel(int posistion);
        public void onOrderListAdapterBuy(int position);

    }

}
