/*
 * Shows a paged list of branches and keeps it in step with saves and deletes made on other
 * screens. getPageData sends the requests through WebOper behind a non-cancelable progress dialog.
 * Replies reach onEventMainThread, which merges their rows into branches. Paging and filtering
 * rest on three shared fields: nowIndex (next page), searchName (name filter) and para (area
 * filter from the search screen). A name filter takes priority over the area filter. Pulling up
 * loads the next page, the add button opens BranchEditFragment on the back stack, and the search
 * button overlays BranchSearchFragment, whose START_SEARCH_BRANCH event resets the list.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sytadex.android.app.Adapter.BranchListMainAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.BranchSearchPara;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class BranchListFragment extends Fragment implements View.OnTouchListener {

    /**
     * All rows loaded so far across pages, unique by id; the adapter is given this same list
     * object.
     */
    private List<RemoteBranch> branches = new ArrayList<>();
    /**
     * 1-based page number for the next request. It is reset to 1 by new searches and reloads, and
     * recomputed from branches.size() after each page.
     */
    private int nowIndex = 1;
    private BranchListMainAdapter adapter;
    private XRefreshView xRefreshView;
    private ListView listView;
    private ProgressBarDialog pd;
    /**
     * Area filter from the last START_SEARCH_BRANCH event; null until one arrives, and used only
     * while searchName is null.
     */
    private BranchSearchPara para;
    /**
     * Name of the current name search, or null when no name search is active.
     */
    private String searchName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusUtil.registerEventBus(this);
        View rootView = inflater.inflate(R.layout.fragment_branch_list, container, false);
        adapter = new BranchListMainAdapter(branches, getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // position indexes branches directly, as the adapter shows that list. The detail screen is
        // added on top without a back-stack entry, and this list is not removed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BranchDetailFragment branchDetailFragment = new BranchDetailFragment();
                branchDetailFragment.setBranch(branches.get(position));
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, branchDetailFragment).commit();
            }
        });

        final EditText name_et = (EditText) rootView.findViewById(R.id.name_et);
        Button btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name search starts from page 1 with an empty area id. para is left
                // unchanged.
                getPageData(name_et.getText().toString());
            }
        });

        xRefreshView = (XRefreshView) rootView.findViewById(R.id.xrefreshView);
        // Only pull-up loading is enabled, so onRefresh is never needed and stays empty.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getPageData();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        // The first page is requested as soon as the view exists. On a first creation, searchName
        // and para are both null, so no filter is sent.
        getPageData();

        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing this list and adding an empty editor happen in one back-stack
                // transaction, so BranchEditFragment's popBackStack after a successful save brings
                // the list back. A fragment on the back stack is not destroyed, so this one stays
                // registered and hears the CHANGE_BRANCH reply.
                getActivity().getFragmentManager().beginTransaction().remove(BranchListFragment.this)
                    .add(R.id.id_fragment_main, new BranchEditFragment())
                    .addToBackStack(null)
                    .commit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is laid over this list with no back-stack entry; its result
                // reaches this fragment only as a START_SEARCH_BRANCH event.
                getActivity().getFragmentManager().beginTransaction()
                        .add(R.id.id_fragment_main, new BranchSearchFragment())
                        .commit();
            }
        }, R.drawable.ic_menu_add, R.drawable.img_search);

        FragmentFactory.getMainTitleFragment(getActivity()).setTitleAndLeftButton("门店管理", 1);

        rootView.setOnTouchListener(this);
        return rootView;
    }

    /**
     * Requests page nowIndex with one filter: searchName if set, otherwise para's area id,
     * otherwise none. It does not clear branches, so callers that want a fresh list clear it and
     * reset nowIndex first.
     */
    void getPageData() {

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        if(searchName != null)
            new WebOper().GetBranchList(String.valueOf(nowIndex), searchName, "");
        else if(para == null)
            new WebOper().GetBranchList(String.valueOf(nowIndex), "", "");
        else
            new WebOper().GetBranchList(String.valueOf(nowIndex), "", para.getAreaId());
    }

    /**
     * Starts a name search. It stores codeName so later load-more calls keep the filter, resets
     * paging to 1, clears the rows and requests the first page.
     */
    void getPageData(String codeName) {
        searchName = codeName;
        nowIndex = 1;
        branches.clear();

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        new WebOper().GetBranchList(String.valueOf(nowIndex), codeName, "");
    }

    /**
     * Dismisses the progress dialog and ends the load-more animation on any event, before the type
     * is checked.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventEntity event) {
        if (pd != null)
            pd.dismiss();
        if (xRefreshView != null)
            xRefreshView.stopLoadMore();
        if (event == null)
            return;
        if (event.getEventType() == EventEntity.EVENT_TYPE.GET_BRANCH_LIST) {
            WebRequestResult wrr = (WebRequestResult) event.getArg();
            if (wrr.isSuccess()) {
                try {
                    // Expects an object with data.rows. If parsing fails part way, the rows merged
                    // so far are kept, nowIndex is not recomputed, and the error is only logged.
                    JSONArray temJsonArray = new JSONObject(wrr.getContent()).getJSONObject("data").getJSONArray("rows");
                    // Each page is merged into branches by id, so the page formula below works on
                    // all rows loaded. With a BRANCH_ROW of 10, 25 rows give page 3 and 7 rows
                    // give page 1. New searches and reloads clear branches first.
                    for (int i = 0; i < temJsonArray.length(); i++) {
                        RemoteBranch temBranch = new Gson().fromJson(temJsonArray.getString(i), RemoteBranch.class);
                        if (temBranch != null) {
                            boolean contain = false;
                            // Rows with an id already loaded are dropped.
                            for (int k = 0; k < branches.size(); k++) {
                                if (branches.get(k).getId() == temBranch.getId()) {
                                    contain = true;
                                    break;
                                }
                            }
                            if (!contain)
                                branches.add(temBranch);
                        }
                    }
                    // next page to request, derived from how many rows are loaded
                    nowIndex = branches.size() / AppConfig.BRANCH_ROW > 0 ? (branches.size() / AppConfig.BRANCH_ROW + 1) : 1;
                    adapter.setBranchList(branches);
                    // Setting the adapter again makes the list redraw from the merged rows.
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + wrr.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (event.getEventType() == EventEntity.EVENT_TYPE.CHANGE_BRANCH || event.getEventType() == EventEntity.EVENT_TYPE.DELETE_BRANCH_BY_ID) {
            WebRequestResult wrr = (WebRequestResult) event.getArg();
            if (wrr.isSuccess()) {
                // A successful save or delete elsewhere reloads from page 1 with para. A failure is
                // shown by the page that sent it.
                nowIndex = 1;
                branches.clear();
                getPageData();
            }
        } else if (event.getEventType() == EventEntity.EVENT_TYPE.START_SEARCH_BRANCH) {
            // Resets paging, takes para from the event and drops the name search. The reset must
            // happen before getPageData, which checks searchName first.
            nowIndex = 1;
            branches.clear();
            para = (BranchSearchPara) event.getArg();
            searchName = null;
           getPageData();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
