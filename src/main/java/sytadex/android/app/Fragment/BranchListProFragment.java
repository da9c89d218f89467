/*
 * Lists branches with a product limit date for each, so the user can pick one. The caller supplies
 * the rows through setBranchInfos and a receiver through setCallBack before the view is created.
 * onCreateView binds the adapter to those rows. A tap either shows a toast for the never-expiring
 * date, or reports the position and removes this fragment. getPageData requests the first branch
 * page through WebOper, and onEventMainThread parses GET_BRANCH_LIST replies into branches and
 * rebuilds the adapter.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sytadex.android.app.Adapter.BranchProListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.BranchInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class BranchListProFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    BranchProListAdapter adapter;
    ListView list;
    /**
     * Called without a null check when a row with a limited date is tapped, so it must be set
     * first.
     */
    private BranchListFragmentListener callBack;
    /**
     * Rows shown in the list. The adapter is built from this field in onCreateView, so
     * setBranchInfos must run before then to take effect.
     */
    ArrayList<BranchInfo> branchInfos = new ArrayList<>();

    public void setCallBack(BranchListFragmentListener obj)
    {
        callBack = obj;
    }
    private ProgressBarDialog pd;
    /**
     * Branches parsed from the latest GET_BRANCH_LIST reply, unique by id.
     */
    private List<RemoteBranch> branches = new ArrayList<>();

    public void setBranchInfos(ArrayList<BranchInfo> branchInfos) {
        this.branchInfos = branchInfos;
    }

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public BranchListProFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BranchListProFragment.
     */
    public static BranchListProFragment newInstance(String param1, String param2) {
        // The arguments bundle is kept by the framework across recreation; onCreate reads both
        // values back.
        BranchListProFragment fragment = new BranchListProFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_branch_pro_list, container, false);
        // Registered here and unregistered in onDetach.
        EventBusUtil.registerEventBus(this);

        list = (ListView)view.findViewById(R.id.listView4);

        adapter = new BranchProListAdapter(getActivity(), branchInfos, 0);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // this limit date marks a product that never expires
                if (branchInfos.get(position).getLimitDate().equals("1900-01-01 00:00:00"))
                {
                    Toast.makeText(getActivity(), "该门店此产品期限已为无限期，无需再购买", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reports the tapped index into branchInfos, then removes this fragment
                    // without a back-stack entry.
                    callBack.onBranchListFragmentSelect(position);
                    getActivity().getFragmentManager().beginTransaction().remove(BranchListProFragment.this).commit();
                }
            }
        });

        return view;
    }

    /**
     * Asks for page 1 with no name or area filter through GetBranchList_; onEventMainThread
     * handles the reply.
     */
    void getPageData() {

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        new WebOper().GetBranchList_("1", "", "");
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(EventEntity event) {
        // Any event dismisses the progress dialog before its type is checked.
        if (pd != null)
            pd.dismiss();
        if (event == null)
            return;
        if (event.getEventType() == EventEntity.EVENT_TYPE.GET_BRANCH_LIST) {
            WebRequestResult wrr = (WebRequestResult) event.getArg();
            if (wrr.isSuccess()) {
                try {
                    JSONArray temJsonArray = new JSONObject(wrr.getContent()).getJSONObject("data").getJSONArray("rows");
                    // Cleared first, so each reply replaces the previous rows instead of adding to
                    // them; duplicates by id are then skipped.
                    branches.clear();
                    for (int i = 0; i < temJsonArray.length(); i++) {
                        RemoteBranch temBranch = new Gson().fromJson(temJsonArray.getString(i), RemoteBranch.class);
                        if (temBranch != null) {
                            boolean contain = false;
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
                    // The new adapter takes branchInfos, as in onCreateView.
                    adapter = new BranchProListAdapter(getActivity(), branchInfos, 0);
                    list.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + wrr.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
    }

    /**
     * Forwards uri only when mListener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Receiver set through setCallBack; gets the tapped row's position in branchInfos.
     */
    public interface BranchListFragmentListener {

        void onBranchListFragmentSelect(int index);
    }
}
