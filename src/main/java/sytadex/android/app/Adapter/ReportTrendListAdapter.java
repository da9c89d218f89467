/*
 * Binds each sales trend entry to a four-column row. The columns are the period, the sale amount
 * with a yuan sign, the bill count, and the average per bill with a yuan sign.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.ReportTrend;
import sytadex.android.app.R;

/**
 * Sales trend rows in the columns of the totals row: period, sale amount, bill count and amount per
 * bill.
 */
public class ReportTrendListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null whenever the list is drawn, because getCount reads its size.
     */
    private List<ReportTrend> reportTrends;

    public ReportTrendListAdapter(Context context, List<ReportTrend> reportTrends) {
        this.context = context;
        this.reportTrends = reportTrends;
    }

    /**
     * Replaces the reference only; rows change once the adapter is notified.
     */
    public void setReportTrends(List<ReportTrend> reportTrends) {
        this.reportTrends = reportTrends;
    }

    @Override
    public int getCount() {
        return reportTrends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, and getItemId uses the position, so a click handler can read
        // the clicked ReportTrend.
        return reportTrends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_common_item3, null);
        }
        // Both amounts get a ￥ prefix by concatenation. The period and bill count go to setText as
        // returned, with no formatting here.
        ReportTrend reportTrend = reportTrends.get(position);
        ((TextView) convertView.findViewById(R.id.tv_one)).setText(reportTrend.getDate());
        ((TextView) convertView.findViewById(R.id.tv_two)).setText("￥" + reportTrend.getSalePrice());
        ((TextView) convertView.findViewById(R.id.tv_three)).setText(reportTrend.getGuestSingular());
        ((TextView) convertView.findViewById(R.id.tv_four)).setText("￥" + reportTrend.getGuestUnitPrice());
        return convertView;
    }
}
