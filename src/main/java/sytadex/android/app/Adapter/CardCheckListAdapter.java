/*
 * Shows a fixed nine-row payment confirmation for a member card, built from one JSONObject. Two
 * header rows separate the transaction details (time, sale code, amount) from the card details
 * (card code, member name, stored balance), and the last row is a confirm-pay button. Pressing it
 * calls the registered onClickPayListener, if one is set; the adapter itself performs no payment.
 * Every row is inflated anew on each getView call.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;

/**
 * 会员卡验证页面adapter
 */

public class CardCheckListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Read each time rows 2, 3 and 5 to 7 are drawn, so it must be non-null then; setJson does not
     * trigger a redraw.
     */
    private JSONObject json;

    private ArrayList<View> views = new ArrayList<View>();

    /**
     * Optional: with none set, the pay button does nothing.
     */
    private onClickPayListener callback;

    public void setCallback(onClickPayListener callback) {
        this.callback = callback;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public CardCheckListAdapter(Context context, JSONObject json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public Object getItem(int i) {
        return i < views.size() ? views.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a row only while the row order is
        // fixed.
        return i;
    }

    @Override
    public int getCount() {
        return 9;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows 0 and 4 are section separators with an empty holder.
        if (i == 0 || i == 4) {
            view = View.inflate(context, R.layout.list_header, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = new ViewHolder();
            // Row 8 keeps an empty holder because its layout has no title or content views, which
            // is why the switch below has no case for it.
            if (i == 8) {
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button btn_pay = (Button) view.findViewById(R.id.brn_next);
                btn_pay.setText("确认支付");
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onClickPaySure();
                        }
                    }
                });
            } else {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                holder.setTv_title(tv_title);
                holder.setTv_content(tv_content);
            }
            view.setTag(holder);

            switch (i) {
                case 1:
                    holder.getTv_title().setText("交易时间");
                    // The time is taken when the row is drawn, not from the JSON, so it can change
                    // on each redraw.
                    holder.getTv_content().setText(DateUtil.getNowDate());

                    break;

                case 2:
                    holder.getTv_title().setText("流水号");
                    try {
                        // A missing key throws JSONException, which is only logged, and the row
                        // keeps the layout's default content text; the other JSON rows behave the
                        // same way.
                        holder.getTv_content().setText(json.getString("saleCode"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    holder.getTv_title().setText("支付金额");
                    try {
                        holder.getTv_content().setText(json.getString("amount"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 5:
                    holder.getTv_title().setText("会员卡号");
                    try {
                        holder.getTv_content().setText(json.getString("cardCode"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:
                    holder.getTv_title().setText("会员名称");
                    try {
                        holder.getTv_content().setText(json.getString("vipName"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 7:
                    holder.getTv_title().setText("储值余额");
                    try {
                        holder.getTv_content().setText(json.getString("restMoney"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return view;
    }

    /**
     * Implemented by the host to act on the confirm-pay press.
     */
    public interface onClickPayListener {
        void onClickPaySure();
    }

    class ViewHolder {
        public TextView getTv_title() {
            return tv_title;
        }

        public void setTv_title(TextView tv_title) {
            this.tv_title = tv_title;
        }

        public TextView getTv_content() {
            return tv_content;
        }

        public void setTv_content(TextView tv_content) {
            this.tv_content = tv_content;
        }

        TextView tv_title;

        TextView tv_content;
    }

}
