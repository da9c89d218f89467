/*
 * Renders a list of DietOrderInfo orders as rows of the adapter_order_list_item layout, one row
 * per list element. getView fills three text views with a shortened allocation date, the diner
 * count and the received amount prefixed with ¥.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.DietOrderInfo;
import sytadex.android.app.R;

public class CashOrderListItemAdapter extends BaseAdapter {
    Context context;
    List<DietOrderInfo> dietOrderInfoList = new ArrayList<>();
    TextView text_time;
    TextView text_peopel_num;
    TextView text_price;

    public CashOrderListItemAdapter(Context context, List<DietOrderInfo> dietOrderInfoList) {
        this.context = context;
        this.dietOrderInfoList = dietOrderInfoList;
    }

    @Override
    public int getCount() {
        return dietOrderInfoList.size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_order_list_item, null);
        }
        // The three view fields are overwritten on every call, so they only ever refer to the row
        // most recently bound.
        text_time = (TextView) convertView.findViewById(R.id.textView70);
        text_peopel_num = (TextView) convertView.findViewById(R.id.textView71);
        text_price = (TextView) convertView.findViewById(R.id.textView72);

        // Drops the first five and the last three characters; if the value has the form yyyy-MM-dd
        // HH:mm:ss, MM-dd HH:mm remains. A value shorter than eight characters makes substring
        // throw.
        text_time.setText(dietOrderInfoList.get(position).getAllocationDate().substring(5, dietOrderInfoList.get(position).getAllocationDate().length() - 3));
        text_peopel_num.setText(dietOrderInfoList.get(position).getEatPeople() + "");
        text_price.setText("¥ " + dietOrderInfoList.get(position).getReceivedAmount());
        return convertView;
    }
}
