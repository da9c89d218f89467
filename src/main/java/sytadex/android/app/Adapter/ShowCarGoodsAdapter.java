/*
 * Shows the cart entries as rows with the goods name, quantity and line total, plus buttons that
 * change the quantity. Each tap writes the new quantity into the same ShowCarGoods object held in
 * the list passed to the constructor, updates that row's quantity text, and reports the change to
 * the listener. Both buttons call the listener without a null check, so setCallBack must be called
 * before any row can be tapped.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.ShowCarGoods;
import sytadex.android.app.R;

public class ShowCarGoodsAdapter extends BaseAdapter {
    private ShowCarGoodsAdapterListener callBack;
    public interface  ShowCarGoodsAdapterListener{
        /**
         * type is 0 when the quantity went up by one and 1 when it went down by one; now_num is
         * the quantity after the change.
         */
        void onShowCarGoodsAdapterUpdateNum(int goodsId , float now_num , int type);
    }
    public void setCallBack(ShowCarGoodsAdapterListener obj){
        callBack = obj;
    }
    Context context;
    List<ShowCarGoods> showCarList;
    int nowSelectIndex;
    public ShowCarGoodsAdapter(Context context, List<ShowCarGoods> showCarList, int nowSelectIndex) {
        this.context = context;
        this.showCarList = showCarList;
        this.nowSelectIndex = nowSelectIndex;
    }
    @Override
    public int getCount() {
        return showCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * These fields are shared by all rows and reassigned on every getView call, so after binding
     * they point at the last row drawn, not at any particular row.
     */
    TextView text_name , text_price , text_num;
    ImageButton btn_add , btn_subtract;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view==null){
            view = View.inflate(context , R.layout.adapter_show_car_goods_item , null);
        }
        text_name = view.findViewById(R.id.textView50);
        text_num = view.findViewById(R.id.textView51);
        text_price = view.findViewById(R.id.textView52);
        btn_subtract = view.findViewById(R.id.imageButton12);
        btn_add = view.findViewById(R.id.imageButton13);
        text_name.setText(showCarList.get(position).getGoods().getGoodsName());
        // Number is a float, so a quantity of 2 is shown as "2.0".
        text_num.setText(showCarList.get(position).getNumber()+"");
        float price = Float.parseFloat(showCarList.get(position).getGoods().getSalePrice());
        // The sale price string is parsed on every bind and multiplied by the quantity, e.g. "3.5"
        // with number 2.0 shows "¥ 7.0"; a price that is not a number makes parseFloat throw.
        text_price.setText("\u00a5 "+price*showCarList.get(position).getNumber());
        // 点击时更新本行的数量显示
        final TextView rowNumText = text_num;
        btn_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final float now_num = showCarList.get(position).getNumber();
                // At a quantity of 0 the tap does nothing: the number is not changed and no
                // callback fires.
                if(now_num>0){
                    float new_now_num = showCarList.get(position).getNumber()-(float)1.0;
                    showCarList.get(position).setNumber(new_now_num);
                    rowNumText.setText(showCarList.get(position).getNumber()+"");
                    callBack.onShowCarGoodsAdapterUpdateNum(showCarList.get(position).getGoods().getId(),new_now_num,1);
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit here; each tap adds exactly 1 and reports type 0.
                final float new_now_num = showCarList.get(position).getNumber()+(float)1.0;
                showCarList.get(position).setNumber(new_now_num);
                rowNumText.setText(showCarList.get(position).getNumber()+"");
                callBack.onShowCarGoodsAdapterUpdateNum(showCarList.get(position).getGoods().getId(),new_now_num,0);
            }
        });
        return view;

    }


}
