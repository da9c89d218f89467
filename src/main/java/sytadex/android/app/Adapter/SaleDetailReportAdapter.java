/*
 * Binds each sale flow entry to a four-column row: bill number, received amount after a yuan sign,
 * checkout time and cashier name.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.SaleDetailFlow;
import sytadex.android.app.R;

/**
 * Sale flow rows, one per bill, in list order: bill number, received amount, checkout time and
 * cashier.
 */
public class SaleDetailReportAdapter extends BaseAdapter {
    private Context context;
    /**
     * Unset after construction. setSaleDetailFlowList must come before the adapter is attached,
     * because getCount reads the list's size.
     */
    private List<SaleDetailFlow> saleDetailFlowList;

    public SaleDetailReportAdapter(Context context) {
        this.context = context;
    }

    public void setSaleDetailFlowList(List<SaleDetailFlow> saleDetailFlowList) {
        this.saleDetailFlowList = saleDetailFlowList;
    }

    @Override
    public int getCount() {
        return saleDetailFlowList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the flow itself, with the position as id, so a click handler can read the flow
        // under the tap.
        return saleDetailFlowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_sale_detail_report_item, null);
        }
        // Every call sets all four texts, so a recycled row shows only this bill. The checkout
        // time is shown as returned, without formatting.
        SaleDetailFlow flow = saleDetailFlowList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_one)).setText(flow.getSaleCode());
        ((TextView) convertView.findViewById(R.id.tv_two)).setText("￥" + flow.getRealAmount());
        ((TextView) convertView.findViewById(R.id.tv_three)).setText(flow.getCheckOutAt());
        ((TextView) convertView.findViewById(R.id.tv_four)).setText(flow.getCashierName());
        return convertView;
    }
}
