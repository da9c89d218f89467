/*
 * Shows one branch's details in a list and offers deleting or editing it from the title bar's
 * right buttons. setBranch must be called before the view is created, since the adapter and both
 * button handlers use the stored branch. Deleting sends a web request and shows a progress dialog;
 * the result arrives as an event, which closes the dialog and either returns to the branch list or
 * shows the failure reason. Editing swaps this fragment for a BranchEditFragment on the back
 * stack.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.BranchDetailListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class BranchDetailFragment extends Fragment implements View.OnClickListener {
    private BranchDetailListAdapter adapter;
    private ListView mListView;
    private RemoteBranch branch;
    private ProgressBarDialog pd;

    public RemoteBranch getBranch() {
        return branch;
    }

    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_information, container, false);

        // Registered here and unregistered only in onDestroy, so delete results keep arriving
        // after the view leaves the screen, as long as the fragment is not destroyed.
        EventBusUtil.registerEventBus(this);

        adapter = new BranchDetailListAdapter(getActivity(), branch);
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setAdapter(adapter);

        // The first listener deletes the branch and the second opens the editor; the two drawables
        // are passed as the right buttons' icons.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WebOper().DeleteBranch(branch.getId());
                // The progress dialog cannot be cancelled, so it stays up until an incoming event
                // dismisses it.
                pd = ProgressBarDialog.newInstance();
                pd.setCancelable(false);
                pd.show(getFragmentManager(), "");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开门店编辑界面
                BranchEditFragment branchEditFragment = new BranchEditFragment();
                branchEditFragment.setBranch(branch);

                // Replaces this fragment with the editor in the main container and records the
                // transaction, so pressing back restores this detail view.
                getActivity().getFragmentManager().beginTransaction().remove(BranchDetailFragment.this).add(R.id.id_fragment_main, branchEditFragment).addToBackStack(null)
                        .commit();
            }
        }, R.drawable.icon_del, R.drawable.icon_change);

        return view;
    }

    public void onEventMainThread(EventEntity eventEntity) {
        // Any event, whatever its type, closes a pending progress dialog before the type is
        // checked.
        if (pd != null) {
            pd.dismiss();
        }
        if (eventEntity == null) {
            return;
        }

        if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_BRANCH_BY_ID) {
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                final CommonDialog cd = CommonDialog.newInstance(0, false);
                cd.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On confirm, the current content fragment is removed with the
                        // store-management title and the right buttons are hidden, so they can no
                        // longer act on the deleted branch.
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(getActivity()), "门店管理", 1);
                        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
                    }
                }, null);
                cd.setContent("删除成功!", "返回", "");
                cd.show(getFragmentManager(), "");
            } else {
                CommonDialog cd = CommonDialog.newInstance(0, true);
                // On failure, the dialog shows the message carried in the server's result.
                cd.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                cd.show(getFragmentManager(), "");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
