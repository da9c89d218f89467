/*
 * Loads the full branch list from the server and lets the user tick branches, starting from a
 * preset id list. onCreateView registers on the event bus, shows a progress dialog and calls
 * GetBranchList_. The reply arrives later as a GET_BRANCH_LIST event in onEventMainThread, which
 * refills the branches list the adapter shows. The title save button collects the ticked entries,
 * removes this page and hands them to the callback. setIds must be called before the reply
 * arrives, and setCallback before save is tapped.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sytadex.android.app.Adapter.BranchListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 选择门店: lists all branches with check buttons (those in ids pre-checked); the title save
 * button hands the checked branches to the callback and closes the page.
 */
public class BranchSelectionListFragment extends Fragment {
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced; notifyDataSetChanged then redraws the rows.
     */
    private List<RemoteBranch> branches = new ArrayList<>();
    private BranchListAdapter adapter;
    /**
     * Ids of branches to pre-check, compared as strings with each branch id. It is empty by
     * default, so nothing starts checked unless setIds is called.
     */
    private String[] ids = new String[0];
    private ProgressBarDialog pd;

    public interface OnClickButtonListener {
        void onClickSure(List<RemoteBranch> branches);
        void onClickBack();
    }

    private OnClickButtonListener callback;

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setCallback(OnClickButtonListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch_selection_list, container, false);
        // Paired with the unregister in onDestroyView. The branch-list reply reaches this fragment
        // only through this registration.
        EventBusUtil.registerEventBus(this);
        adapter = new BranchListAdapter(branches, getActivity());
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
        MainTitleFragment title = FragmentFactory.getMainTitleFragment(getActivity());
        title.setTitleAndLeftButton("选择门店", 1);
        title.setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list, so the result keeps server order. If nothing is ticked, an
                // empty list is still passed on.
                List<RemoteBranch> checked = new ArrayList<>();
                for (int i = 0; i < branches.size(); i++) {
                    if (branches.get(i).isCheck())
                        checked.add(branches.get(i));
                }
                // The callback runs after the page is removed, and only when one was set.
                FragmentFactory.removeContentFragment(BranchSelectionListFragment.this, "菜牌管理", 1);
                if (callback != null)
                    callback.onClickSure(checked);
            }
        }, 0, R.drawable.icon_save);
        // Stays up until a GET_BRANCH_LIST event dismisses it, whether the request succeeded or
        // failed.
        pd = ProgressBarDialog.newInstance();
        pd.show(getFragmentManager(), "");
        new WebOper().GetBranchList_("1", "", "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegisterEventBus(this);
    }

    public void onEventMainThread(EventEntity event) {
        // The bus is shared, so other event types are ignored; a null event is tolerated.
        if (event == null || event.getEventType() != EventEntity.EVENT_TYPE.GET_BRANCH_LIST)
            return;
        if (pd != null)
            pd.dismiss();
        WebRequestResult wrr = (WebRequestResult) event.getArg();
        if (!wrr.isSuccess()) {
            CommonDialog dialog = CommonDialog.newInstance(0, true);
            dialog.setContent("门店获取失败,原因:" + wrr.getMessage(), "好的", "");
            dialog.show(getFragmentManager(), "");
            return;
        }
        try {
            // Expects a reply shaped {data:{rows:[...]}}. Each row is parsed separately with Gson,
            // and any JSON or Gson failure is caught and only printed.
            JSONArray rows = new JSONObject(wrr.getContent()).getJSONObject("data").getJSONArray("rows");
            // Arrays.asList wraps ids for contains(). With ids {"3","7"}, a branch with id 7
            // becomes "7" and starts checked.
            List<String> checkedIds = Arrays.asList(ids);
            branches.clear();
            for (int i = 0; i < rows.length(); i++) {
                RemoteBranch branch = new Gson().fromJson(rows.getString(i), RemoteBranch.class);
                // The check state is kept on each RemoteBranch, and the save button reads it back
                // from there.
                branch.setCheck(checkedIds.contains(String.valueOf(branch.getId())));
                branches.add(branch);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
