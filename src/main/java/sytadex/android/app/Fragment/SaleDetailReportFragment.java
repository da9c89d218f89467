/*
 * Lists sale records for the report screen one page at a time. onCreateView shows a blocking
 * progress dialog, sets up pull-up loading, a search button and row clicks, and requests the first
 * page. Each GET_SALE_DETAIL_FLOW response appends records whose sale code is new and moves
 * nowIndex to the page that holds the next unseen row. A START_SALE_DETAIL_FLOW_SEARCH event
 * stores the filters and empties the list. The next load then uses those filters; without them,
 * the request covers today's date range.
 */
package sytadex.android.app.Fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.SaleDetailReportAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.SaleDetailFlow;
import sytadex.android.app.Entity.SaleDetailFlowSearchPara;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class SaleDetailReportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This same list object is handed to the adapter. It is changed in place, and the adapter is
     * notified after each change.
     */
    private List<SaleDetailFlow> saleDetailFlows = new ArrayList<>();
    private ProgressBarDialog pd;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * The page number sent with each request. It starts at 1, is recomputed from the list size
     * after each response, and is reset to 1 by a new search.
     */
    private int nowIndex = 1;
    @Override
    public String initContent() {
        return "这是关注我界面";
    }
    private XRefreshView xRefreshView;
    SaleDetailReportAdapter adapter;
    private SaleDetailFlowSearchPara para;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_detail_report, null);
        EventBusUtil.registerEventBus(this);
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshView);
        // Only pull-up "load more" is enabled. Pull-down refresh is off, which is why the
        // onRefresh callback below is empty.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load more goes through onRefresh, which shows the dialog and requests page
                // nowIndex.
                SaleDetailReportFragment.this.onRefresh();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        final MainTitleFragment mainTitleFragment= (MainTitleFragment) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
        // The search icon adds SaleDetailSearchFragment on top of the main container, without
        // replacing this screen.
        mainTitleFragment.setRightButton(false,true,null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK).add(R.id.id_fragment_main,new SaleDetailSearchFragment()).commit();
            }
        },0,R.drawable.img_search);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SaleDetailReportAdapter(getActivity());
        adapter.setSaleDetailFlowList(saleDetailFlows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaleDetailBillShowFragment saleDetailBillShowFragment=new SaleDetailBillShowFragment();
                // The sale is set before the transaction commits, so the bill fragment's
                // onCreateView sees it and starts its requests.
                saleDetailBillShowFragment.setSaleDetailFlow(saleDetailFlows.get(position));
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main,saleDetailBillShowFragment).commit();
                MainTitleFragment mainTitleFragment= (MainTitleFragment) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
                if(mainTitleFragment!=null){
                    mainTitleFragment.setTitleAndLeftButton("账单详情",1);
                }
            }
        });

        getReport();
        return view;
    }

    public void onEventMainThread(EventEntity event) {

        if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_SALE_DETAIL_FLOW) {
            if (pd != null) {
                pd.dismiss();
            }
            // Stops the load-more indicator on every response, whether it succeeded or failed.
            if(xRefreshView!=null)
                xRefreshView.stopLoadMore();
            WebRequestResult requestResult = (WebRequestResult) event.getArg();
            if (requestResult.isSuccess()) {
                try {
                    JSONObject root = new JSONObject(requestResult.getContent());
                    JSONArray arr = root.getJSONObject("data").getJSONArray("rows");
                    if (arr != null) {
                        if (arr.length() > 0) {
                            for(int j=0;j<arr.length();j++){
                                SaleDetailFlow saleDetailFlow = new Gson().fromJson(arr.get(j).toString(), SaleDetailFlow.class);
                                // Skips null rows and rows whose sale code is already listed,
                                // using a linear scan. Re-fetching a page that overlaps rows
                                // already held therefore adds no duplicates.
                                if(saleDetailFlow!=null){
                                    boolean isHaving=false;
                                    for (int i=0;i<saleDetailFlows.size();i++){
                                        if(saleDetailFlows.get(i).getSaleCode().equals(saleDetailFlow.getSaleCode())){
                                            isHaving=true;
                                            break;
                                        }
                                    }
                                    if(!isHaving){
                                        saleDetailFlows.add(saleDetailFlow);
                                    }
                                }

                            }

                        }
                        // Next page = size / rowsPerPage + 1, or 1 when fewer than a page are
                        // held. With a page size of 20: 45 rows → 45/20 = 2 → page 3, which
                        // refetches rows 41-45, and the duplicate check drops them. 19 rows → 0 →
                        // page 1 again.
                        nowIndex = (saleDetailFlows.size() / AppConfig.SALE_DETAIL_FLOW_ROW > 0) ? (saleDetailFlows.size() / AppConfig.SALE_DETAIL_FLOW_ROW + 1) : 1;
                        adapter.setSaleDetailFlowList(saleDetailFlows);
                        adapter.notifyDataSetChanged();
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }

                Log.i("isSuccess1",""+requestResult.getContent());
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.START_SALE_DETAIL_FLOW_SEARCH) {
            // A search only resets state: it stores the filters, clears the list and sets the page
            // back to 1. It sends no request; the next load-more fetches page 1 with the new
            // filters.
            para=(SaleDetailFlowSearchPara)event.getArg();
            saleDetailFlows.clear();
            nowIndex = 1;
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Reverses the list in place by swapping position i with size-i-1 across the first half. For 5
     * items it swaps 0↔4 and 1↔3 and leaves the middle item alone.
     */
    void sortList(){
        for(int i=0;i<saleDetailFlows.size()/2;i++){
            SaleDetailFlow tmp=saleDetailFlows.get(i);
            saleDetailFlows.set(i,saleDetailFlows.get(saleDetailFlows.size()-i-1));
            saleDetailFlows.set(saleDetailFlows.size()-i-1,tmp);
        }
    }
    @Override
    public void onRefresh() {
                    // Each load creates a new non-cancelable dialog and stores it in pd, which the
                    // next response dismisses.
                    pd = ProgressBarDialog.newInstance();
                    pd.setCancelable(false);
                    pd.show(getFragmentManager(), "");

                    getReport();
    }

    void getReport(){
        // With no search yet, the request sends only the page and today's start and end, formatted
        // with the range's own date format; the other filters are empty.
        if(para==null) {
            DateRange dateRange = DateUtil.getTodayRange();
            new WebOper().GetSaleDetailFlow(nowIndex + "","",
                    "","","",dateRange.getSimpleDateFormat().format(dateRange.getStartTime()),dateRange.getSimpleDateFormat().format(dateRange.getEndTime()));
        }else{
            // Sends the search filters. The employee id becomes an empty string when no employee
            // was chosen.
            new WebOper().GetSaleDetailFlow(nowIndex + "",para.getSaleCode(),
                    "",para.getEmployee()==null?"":para.getEmployee().getId()+"",para.getRefund(),para.getStart(),para.getEnd());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, matching the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
