/*
 * Lists product goods as rows with a name, a description and a buy button, and reports which row's
 * button was tapped. getView binds each row from pgList by position, and a per-row
 * lvButtonListener forwards that position to the listener registered with setCallBack.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.R;

public class ProductGoodsListAdapter extends BaseAdapter {
    private Context cxt;
    private int nowSelectedIndex = 0;
    private List<ProductGoods> pgList;
    private ProductGoodsListAdapterListener callBack;

    public ProductGoodsListAdapter(Context cx, List<ProductGoods> pgList, int nowSelectedIndex) {
        cxt = cx;
        this.pgList = pgList;
        this.nowSelectedIndex = nowSelectedIndex;
    }

    public void setCallBack(ProductGoodsListAdapterListener obj) {
        callBack = obj;
    }

    /**
     * Stores index as the current selection and returns that same value.
     */
    public int getNowSelectedIndex(int index) {
        return nowSelectedIndex = index;
    }

    @Override
    public int getCount() {
        // pgList must be non-null; the row count follows the list size on each call.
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
        // Recycled rows are fully rebound below, so reuse leaves no text or click target from an
        // earlier position.
        View view = convertView;
        if (view == null) {
            view = View.inflate(cxt, R.layout.adapter_product_goods_list, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView17);
        TextView text_title = (TextView) view.findViewById(R.id.textView6);
        TextView text_content = (TextView) view.findViewById(R.id.textView7);
        Button btn_buy = (Button) view.findViewById(R.id.button7);

        text_title.setText(pgList.get(position).getGoods_name());
        text_content.setText(pgList.get(position).getGoodsDesc());

        // Only swaps the pressed and normal backgrounds; returning false leaves the event
        // unconsumed, so the button's click listener still fires.
        btn_buy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.img_purchase_pressed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.img_purchase);
                }
                return false;
            }
        });

        // A new listener captures this row's position, so after recycling the button reports the
        // position it is currently bound to.
        btn_buy.setOnClickListener(new lvButtonListener(position));

        return view;
    }

    public interface ProductGoodsListAdapterListener {
        void onProductGoodsListAdapterBuy(int index);
    }

    class lvButtonListener implements View.OnClickListener {
        private int position;

        lvButtonListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // setCallBack must have been called before any tap, since callBack is used without a
            // null check.
            callBack.onProductGoodsListAdapterBuy(position);
        }
    }
}
