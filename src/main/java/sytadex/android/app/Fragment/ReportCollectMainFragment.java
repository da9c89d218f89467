/*
 * Shows a paged sales summary either per goods item or per category, switched by two buttons, with
 * totals for the goods view. Requests go out through WebOper using today's date range, or the
 * stored search parameters once a START_COLLECT_SEARCH event has arrived. Results come back as
 * events to onEventMainThread, which dedupes rows into the two lists, works out the next page
 * index and updates the shared adapter. Pull-to-load-more fetches the next page of whichever view
 * tv_cat marks as visible. A progress dialog shown at creation is dismissed by the first event
 * received.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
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

import sytadex.android.app.Adapter.ReportCollectListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.CategoryGoodsSummary;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.ReportCollectSearchPara;
import sytadex.android.app.Entity.SingleGoodsSummary;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class ReportCollectMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private ReportCollectListAdapter adapter;
    /**
     * Each list builds up rows across pages. Both feed the one adapter, where type 0 shows goods
     * and type 1 shows categories.
     */
    private List<SingleGoodsSummary> singleGoodsSummaries = new ArrayList<>();
    private List<CategoryGoodsSummary> categoryGoodsSummaries = new ArrayList<>();
    private ListView listView;
    private ProgressBarDialog pd = null;
    private TextView tv_single, tv_cat;
    private XRefreshView xRefreshView;
    /**
     * Page number sent with the next request, starting at 1 and recomputed from the list size
     * after each result.
     */
    private int nowIndex = 1;
    /**
     * Used only while no search parameters are stored; the tab buttons reset it to today in that
     * case.
     */
    private DateRange nowDateRange;
    /**
     * count is the running sum of sale counts of goods rows added; percent is only ever reset to
     * zero here.
     */
    private float count = 0, percent = 0;

    /**
     * Set from a START_COLLECT_SEARCH event and used by every later request; nothing in this class
     * sets it back to null.
     */
    private ReportCollectSearchPara reportCollectSearchPara;

    public ReportCollectMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_collect_main, container, false);
        EventBusUtil.registerEventBus(this);
        pd = ProgressBarDialog.newInstance();
        // Not cancelable by the user; the first EventEntity of any type dismisses it.
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        adapter = new ReportCollectListAdapter(getActivity(), singleGoodsSummaries);
        adapter.setType(0);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshView);
        xRefreshView.setPullLoadEnable(true);
        // Only load-more is active, so the empty onRefresh is never needed.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The visibility of tv_cat is the only record of which view is active, so it
                // decides which list the next page belongs to.
                if (tv_cat.getVisibility() == View.VISIBLE) getPageDataForCat();
                else getPageData();
            }

            @Override
            public void onRelease(float direction) {


            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {


            }
        });

        tv_single = (TextView) view.findViewById(R.id.tv_single);
        tv_cat = (TextView) view.findViewById(R.id.tv_cat);
        Button btn_single = (Button) view.findViewById(R.id.btn_single);
        btn_single.setOnClickListener(this);
        Button btn_cat = (Button) view.findViewById(R.id.btn_cat);
        btn_cat.setOnClickListener(this);
        // Returning true from onTouch consumes touches that reach the root view, so they do not
        // pass to views behind this fragment.
        view.setOnTouchListener(this);
        nowDateRange = DateUtil.getTodayRange();
        getPageData();
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new ReportCollectSearchFragment()).commit();
            }
        }, 0, R.drawable.img_search);
        // The total views are bound after the first request is sent; they are written only when a
        // goods result with a footer arrives.
        tv_total_amount = (TextView) view.findViewById(R.id.tv_total_amount);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_total_percent = (TextView) view.findViewById(R.id.tv_total_percent);


        return view;
    }

    /**
     * Without search parameters, this sends the page index and today's formatted start and end
     * times with all other filters empty. With them, it sends the ids of the chosen goods,
     * category and branch, using "" for any not chosen, plus the stored time strings and goods
     * name.
     */
    void getPageData() {
        if (reportCollectSearchPara == null) {
            WebOper webOper = new WebOper();
            webOper.GetSingleGoodsSummary(String.valueOf(nowIndex), "", "", nowDateRange.getSimpleDateFormat().format(nowDateRange.getStartTime()), nowDateRange.getSimpleDateFormat().format(nowDateRange.getEndTime()), "", "");
        } else {

            WebOper webOper = new WebOper();
            webOper.GetSingleGoodsSummary(String.valueOf(nowIndex), reportCollectSearchPara.getGoods() == null ? "" : String.valueOf(reportCollectSearchPara.getGoods().getId()), reportCollectSearchPara.getCategory() == null ? "" : String.valueOf(reportCollectSearchPara.getCategory().getId()), reportCollectSearchPara.getStartTime(), reportCollectSearchPara.getEndTime(), reportCollectSearchPara.getGoodsName(), reportCollectSearchPara.getBranch() == null ? "" : String.valueOf(reportCollectSearchPara.getBranch().getId()));
        }
    }

    /**
     * Mirrors getPageData for categories; "first" is a fixed second argument, and no goods filters
     * are sent.
     */
    void getPageDataForCat() {
        if (reportCollectSearchPara == null) {
            WebOper webOper = new WebOper();
            webOper.GetCategoryGoodsSummary(String.valueOf(nowIndex), "first", "", nowDateRange.getSimpleDateFormat().format(nowDateRange.getStartTime()), nowDateRange.getSimpleDateFormat().format(nowDateRange.getEndTime()), "");
        } else {
            WebOper webOper = new WebOper();
            webOper.GetCategoryGoodsSummary(String.valueOf(nowIndex), "first", reportCollectSearchPara.getCategory() == null ? "" : String.valueOf(reportCollectSearchPara.getCategory().getId()), reportCollectSearchPara.getStartTime(), reportCollectSearchPara.getEndTime(), reportCollectSearchPara.getBranch() == null ? "" : String.valueOf(reportCollectSearchPara.getBranch().getId()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_single:
                // This if governs only the date reset; the page reset and request below always
                // run.
                if (reportCollectSearchPara == null)
                    nowDateRange = DateUtil.getTodayRange();
                // Going back to the goods view restarts at page 1 without clearing
                // singleGoodsSummaries or the totals. Rows already held stay, and the code check
                // below skips repeats. The category button does clear its list.
                nowIndex = 1;
                getPageData();
                tv_single.setVisibility(View.VISIBLE);
                tv_cat.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_cat:
                if (reportCollectSearchPara == null)
                    nowDateRange = DateUtil.getTodayRange();
                nowIndex = 1;
                categoryGoodsSummaries.clear();
                getPageDataForCat();

                tv_cat.setVisibility(View.VISIBLE);
                tv_single.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Every event, whatever its type, dismisses the progress dialog and stops the load-more
     * animation before the type is checked.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (pd != null)
            pd.dismiss();
        if (xRefreshView != null)
            xRefreshView.stopLoadMore();
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_SINGLE_GOODS_SUM) {
            WebRequestResult result = (WebRequestResult) eventEntity.getArg();
            if (result.isSuccess()) {
                try {
                    // Expects content shaped like {"data":{"rows":[...],"footer":[...]}}.
                    JSONArray jsonArray = new JSONObject(result.getContent()).getJSONObject("data").getJSONArray("rows");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                SingleGoodsSummary singleGoodsSummary = gson.fromJson(jsonArray.get(i).toString(), SingleGoodsSummary.class);
                                if (singleGoodsSummary != null) {
                                    // skip goods already in the list
                                    int index = 0;
                                    // Compares goods codes by linear scan. Only rows that are new
                                    // add to amount and count, so fetching the same page again
                                    // does not inflate the totals.
                                    for (int j = 0; j < singleGoodsSummaries.size(); j++) {
                                        if (singleGoodsSummaries.get(j).getGoodsCode().equals(singleGoodsSummary.getGoodsCode())) {
                                            index = 1;
                                            break;
                                        }
                                    }
                                    if (index == 0) {
                                        singleGoodsSummaries.add(singleGoodsSummary);
                                        try {
                                            // An unparsable amount or count is skipped, and the
                                            // rows before and after it still count.
                                            amount = amount.add(new BigDecimal(singleGoodsSummary.getTotalAmount().trim()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // count is a float, so a sale count of "3" adds 3.0
                                            // and the label later shows values such as "12.0".
                                            count = count + Float.parseFloat(singleGoodsSummary.getSaleCount());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        }
                        // For a page size of 10, 25 rows give 25/10 = 2, so the next request asks
                        // for page 3. Seven rows give 0, so page 1 is fetched again and its
                        // repeated rows are skipped.
                        if (singleGoodsSummaries.size() / AppConfig.SINGLE_GOODS_SUMMARY_ROW > 0) {
                            nowIndex = singleGoodsSummaries.size() / AppConfig.SINGLE_GOODS_SUMMARY_ROW + 1;
                        } else {
                            nowIndex = 1;
                        }
                        adapter.setType(0);
                        adapter.setSingleGoodsSummaries(singleGoodsSummaries);
                        adapter.notifyDataSetChanged();
                    }
                    // The footer is only a signal to show totals; the shown values come from the
                    // summed rows. A missing "footer" key throws after the rows are already added,
                    // and that leads to the error dialog below.
                    jsonArray = new JSONObject(result.getContent()).getJSONObject("data").getJSONArray("footer");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            // Shows at least one decimal place and strips any extra trailing
                            // zeros. 12.50 strips to scale 1 and shows "￥12.5". 100 strips to 1E+2
                            // with scale -2, max(1, -2) is 1, and the result is "￥100.0". 12.345
                            // keeps scale 3.
                            tv_total_amount.setText("￥" + amount.setScale(Math.max(1, amount.stripTrailingZeros().scale())).toPlainString());
                            tv_total_count.setText("" + count);
                            tv_total_percent.setText("100%");

                        }
                    }
                } catch (JSONException e) {
                    // Only JSON structure errors reach this dialog; a result whose isSuccess is
                    // false falls through with no message.
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            }

        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_CATE_GOODS_SUM) {
            WebRequestResult result = (WebRequestResult) eventEntity.getArg();
            if (result.isSuccess()) {
                try {
                    JSONArray jsonArray = new JSONObject(result.getContent()).getJSONObject("data").getJSONArray("rows");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                CategoryGoodsSummary categoryGoodsSummary = gson.fromJson(jsonArray.get(i).toString(), CategoryGoodsSummary.class);
                                if (categoryGoodsSummary != null) {
                                    // Skips categories already in the list, since a partly filled page is
                                    // fetched again.
                                    boolean have = false;
                                    // Matches on category name; |= keeps scanning the whole list
                                    // even after a match.
                                    for (CategoryGoodsSummary c : categoryGoodsSummaries)
                                        have |= c.getCategoryName().equals(categoryGoodsSummary.getCategoryName());
                                    if (!have) categoryGoodsSummaries.add(categoryGoodsSummary);
                                }
                            }
                        }
                        // Same paging rule as the goods list, using the category page size.
                        if (categoryGoodsSummaries.size() / AppConfig.CATEGORY_GOODS_SUMMARY_ROW > 0) {
                            nowIndex = categoryGoodsSummaries.size() / AppConfig.CATEGORY_GOODS_SUMMARY_ROW + 1;
                        } else {
                            nowIndex = 1;
                        }
                        // Switches the shared adapter to category rows; the goods rows stay in
                        // their own list.
                        adapter.setType(1);
                        adapter.setCategoryGoodsSummaries(categoryGoodsSummaries);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.START_COLLECT_SEARCH) {
            // A new search clears both lists, totals and the page, and stores the parameters for
            // the next request. No request is sent here.
            singleGoodsSummaries.clear();
            categoryGoodsSummaries.clear();
            adapter.notifyDataSetChanged();
            nowIndex = 1;
            count = 0.0f;
            amount = BigDecimal.ZERO;
            percent = 0.0f;
            // The arg must be a ReportCollectSearchPara because of this cast. The adapter's type
            // is left as it was until the next result arrives.
            reportCollectSearchPara = (ReportCollectSearchPara) eventEntity.getArg();
            tv_single.setVisibility(View.VISIBLE);
            tv_cat.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Exact decimal sum of goods total amounts, reset only by a new search.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    TextView tv_total_amount, tv_total_count, tv_total_percent;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
