/*
 * Shows a paged sales-trend report with totals, grouped by hour, day or month. onRefresh requests
 * the page held in nowIndex, over either a computed date range or the dates from a search. The
 * GET_SALE_TREND event that comes back appends new rows to reportTrends and recomputes the next
 * page number. When the response has a footer, it also recalculates the totals from every loaded
 * row. The hour, day and month buttons and a START_SEARCH_REPORT_TREND event reset the page before
 * reloading, and pulling up for more calls onRefresh again for the next page.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.ReportTrendListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteSaleTrendReport;
import sytadex.android.app.Entity.ReportTrend;
import sytadex.android.app.Entity.SaleTrendSearchPara;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class ReportTrendMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private ReportTrendListAdapter adapter;
    private TextView tv_hour, tv_mouth, tv_day, tv_total_amount, tv_total_kdj, tv_total_kds;
    /**
     * All rows loaded so far across pages, shared with the adapter; a row is added only when its
     * date is not already present.
     */
    private List<ReportTrend> reportTrends = new ArrayList<ReportTrend>();
    private ProgressBarDialog pd;
    private XRefreshView xRefreshView;
    /**
     * Holds day, hour or month; onClick sets it, and onRefresh picks the date range from it.
     */
    private String type = "day";//hour  month
    /**
     * Running totals shown under the list: sales amount, amount per bill and bill count;
     * recomputed from reportTrends whenever a response carries a non-empty footer.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private float kdj = 0;
    private float kds = 0;
    /**
     * Page number sent with the next request, starting at 1; derived again from the loaded row
     * count after each response.
     */
    int nowIndex = 1;
    /**
     * Null until a search event arrives; once set, every later request, including those from the
     * hour, day and month buttons, uses its dates and branch instead of a computed range.
     */
    private SaleTrendSearchPara saleTrendSearchPara;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_trend_main, container, false);

        EventBusUtil.registerEventBus(this);

        // Puts a search button in the shared title bar; it adds the search screen to the main
        // container with add rather than replace, so this fragment stays registered for the search
        // result event.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.id_fragment_main, new ReportTrendSearchFragment()).commit();
            }
        }, 0, R.drawable.img_search);

        xRefreshView = (XRefreshView) v.findViewById(R.id.xrefreshView);
        // Only pull-to-load is enabled; onLoadMore below reuses onRefresh, which requests the page
        // held in nowIndex.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                ReportTrendMainFragment.this.onRefresh();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        // The adapter gets the same list object that responses append to.
        adapter = new ReportTrendListAdapter(getActivity(), reportTrends);
        listView = (ListView) v.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        tv_hour = (TextView) v.findViewById(R.id.tv_hour);
        tv_mouth = (TextView) v.findViewById(R.id.tv_mouth);
        tv_day = (TextView) v.findViewById(R.id.tv_day);
        tv_total_amount = (TextView) v.findViewById(R.id.tv_total_amount);
        tv_total_kds = (TextView) v.findViewById(R.id.tv_total_kds);
        tv_total_kdj = (TextView) v.findViewById(R.id.tv_total_kdj);

        Button btnHour = (Button) v.findViewById(R.id.btn_hour);
        btnHour.setOnClickListener(this);
        Button btnMouth = (Button) v.findViewById(R.id.btn_mouth);
        btnMouth.setOnClickListener(this);
        Button btnDay = (Button) v.findViewById(R.id.btn_day);
        btnDay.setOnClickListener(this);

        // Consumes every touch on the root view so taps do not fall through to views beneath this
        // screen.
        v.setOnTouchListener(this);

        // Loads the first page right away, with type day and no search parameters.
        onRefresh();
        return v;
    }

    @Override
    public void onClick(View v) {
        // Each button resets the page to 1, clears the loaded rows, shows only its own marker
        // label and reloads with its type.
        switch (v.getId()) {
            case R.id.btn_hour:
                nowIndex = 1;
                tv_hour.setVisibility(View.VISIBLE);
                tv_mouth.setVisibility(View.INVISIBLE);
                tv_day.setVisibility(View.INVISIBLE);
                reportTrends.clear();
                type = "hour";
                onRefresh();
                break;
            case R.id.btn_mouth:
                nowIndex = 1;
                tv_hour.setVisibility(View.INVISIBLE);
                tv_mouth.setVisibility(View.VISIBLE);
                tv_day.setVisibility(View.INVISIBLE);
                type = "month";
                onRefresh();
                reportTrends.clear();
                break;
            case R.id.btn_day:
                nowIndex = 1;
                reportTrends.clear();
                type = "day";
                onRefresh();
                tv_hour.setVisibility(View.INVISIBLE);
                tv_mouth.setVisibility(View.INVISIBLE);
                tv_day.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Every incoming event first closes the progress dialog and ends any running load-more,
     * whatever its type, before the type is checked.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (pd != null) {
            pd.dismiss();
        }
        if (xRefreshView != null)
            xRefreshView.stopLoadMore();
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_SALE_TREND) {
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(webRequestResult.getContent());
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("rows");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RemoteSaleTrendReport remoteSaleTrendReport = new Gson().fromJson(jsonArray.get(i).toString(), RemoteSaleTrendReport.class);
                                if (remoteSaleTrendReport != null) {
                                    // A row is skipped when a loaded row has the same date, so a
                                    // page that overlaps earlier ones adds no duplicates; for
                                    // example, with A and B loaded, a response holding B and C
                                    // adds only C.
                                    boolean have = false;
                                    for (int j = 0; j < reportTrends.size(); j++) {
                                        if (reportTrends.get(j).getDate().equals(remoteSaleTrendReport.getDate())) {
                                            have = true;
                                            break;
                                        } else
                                            have = false;
                                    }
                                    if (!have) {
                                        // Copies the remote fields into the row type the adapter
                                        // shows: average amount into guest unit price, total
                                        // amount into sale price, count into guest singular.
                                        ReportTrend reportTrend = new ReportTrend();
                                        reportTrend.setGuestUnitPrice(remoteSaleTrendReport.getAverageAmount());
                                        reportTrend.setSalePrice(remoteSaleTrendReport.getTotalAmount());
                                        reportTrend.setGuestSingular(remoteSaleTrendReport.getCount());
                                        reportTrend.setDate(remoteSaleTrendReport.getDate());
                                        reportTrends.add(reportTrend);
                                    }
                                }
                            }


                        } else {
                            // An empty rows array means there is no further page, and a dialog
                            // says this is already the last page.
                            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                            commonDialog.setContent("已经是最后一页了", "好的", "");
                            commonDialog.show(getFragmentManager(), "");
                        }
                        // Integer division turns the row count into the next page: with 20 rows
                        // per page, 45 loaded rows give 45/20 = 2, so page 3 is next, while 15
                        // rows give 0, so page 1 is requested again.
                        nowIndex = reportTrends.size() / AppConfig.SALE_TREND_ROW > 0 ? reportTrends.size() / AppConfig.SALE_TREND_ROW + 1 : 1;
                        adapter.setReportTrends(reportTrends);
                        adapter.notifyDataSetChanged();
                    }
                    // A missing footer key throws JSONException into the catch below after the
                    // rows above have already been added; only the footer's presence is checked,
                    // not its contents.
                    JSONArray jsonArray1 = jsonObject.getJSONObject("data").getJSONArray("footer");
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        amount = BigDecimal.ZERO;
                        kdj = 0;
                        kds = 0;
                        // Totals are summed over all loaded rows; kdj is then the total amount per
                        // bill. A value that fails to parse is skipped, and the rows before and
                        // after it still count.
                        for (int i = 0; i < reportTrends.size(); i++) {
                            try {
                                amount = amount.add(new BigDecimal(reportTrends.get(i).getSalePrice().trim()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                kdj += Float.parseFloat(reportTrends.get(i).getGuestUnitPrice());
                            } catch (Exception e) {
                                kdj = 0;
                            }
                            try {
                                kds += Float.parseFloat(reportTrends.get(i).getGuestSingular());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        // Amount per bill is total amount over total bills, e.g. 300 over 12 bills
                        // gives 25.0; with no bills it stays 0, avoiding a division by zero.
                        kdj = kds > 0 ? amount.floatValue() / kds : 0;
                        // Keeps at least one decimal place and drops trailing zeros: 12.50 shows
                        // as 12.5, 100 as 100.0, 3.456 as 3.456; the scale never falls below the
                        // exact one, so no rounding occurs.
                        tv_total_amount.setText("￥" + amount.setScale(Math.max(1, amount.stripTrailingZeros().scale())).toPlainString());
                        tv_total_kdj.setText("￥" + kdj);
                        tv_total_kds.setText(kds + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.START_SEARCH_REPORT_TREND) {
            // A search resets totals, rows, type and page, stores its parameters and reloads from
            // page 1 with the day marker shown.
            amount = BigDecimal.ZERO;
            kdj = 0;
            kds = 0;
            reportTrends.clear();
            type = "day";
            saleTrendSearchPara = (SaleTrendSearchPara) eventEntity.getArg();
            nowIndex = 1;
            tv_hour.setVisibility(View.INVISIBLE);
            tv_mouth.setVisibility(View.INVISIBLE);
            tv_day.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onRefresh() {
        // A new non-cancelable dialog blocks input until the next bus event dismisses it; pd holds
        // only the most recent dialog.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        DateRange dateRange = null;
        if (saleTrendSearchPara == null) {
            // type is only ever set to month, day or hour, so one of the DateUtil ranges is always
            // picked; both ends are formatted with the range's own date format.
            if (type.equals("month"))
                dateRange = DateUtil.getMonthRange(-3);
            else if (type.equals("day"))
                dateRange = DateUtil.getDayRange();
            else if (type.equals("hour"))
                dateRange = DateUtil.getTodayRange();
            new WebOper().GetSaleTrendReport(type, String.valueOf(nowIndex), dateRange.getSimpleDateFormat().format(dateRange.getStartTime()), dateRange.getSimpleDateFormat().format(dateRange.getEndTime()), "");
        } else {
            // A search without a branch sends an empty branch id.
            new WebOper().GetSaleTrendReport(type, String.valueOf(nowIndex), saleTrendSearchPara.getStartDate(), saleTrendSearchPara.getEndData(), saleTrendSearchPara.getRemoteBranch() == null ? "" : String.valueOf(saleTrendSearchPara.getRemoteBranch().getId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView so the bus stops delivering events to this fragment
        // once it is destroyed.
        EventBusUtil.unRegisterEventBus(this);
    }
}
