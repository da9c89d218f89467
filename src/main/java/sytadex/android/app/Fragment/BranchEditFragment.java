/*
 * Edits a branch record and sends it to the server. onCreateView registers the fragment on the
 * event bus and builds the list adapter around the branch given through setBranch, passing whether
 * none was given. It then puts a save button on the shared title bar. The save handler reads the
 * adapter's working copy, checks required fields, shows a progress dialog and calls WebOper. The
 * reply comes back to onEventMainThread as a CHANGE_BRANCH event, which reports success or
 * failure. onBack puts the save button back when the adapter calls it.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.BranchEditListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class BranchEditFragment extends BaseFragment implements View.OnTouchListener,BranchEditListAdapter.onBackToBranchEditListener {

    private BranchEditListAdapter adapter;
    private ListView listView;
    /**
     * Branch being edited; set before the view is created, and replaced by the adapter's copy each
     * time save is pressed.
     */
    private RemoteBranch branch;
    /**
     * Progress dialog for the pending save; the next event delivered to this fragment dismisses
     * it.
     */
    private ProgressBarDialog pd;

    public RemoteBranch getBranch() {
        return branch;
    }

    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes before any request so the CHANGE_BRANCH reply can be delivered;
        // onDestroy unregisters.
        EventBusUtil.registerEventBus(this);
        View rootView = inflater.inflate(R.layout.fragment_branch_edit, container, false);
        // The third argument is true only when setBranch was never called or was given null.
        adapter = new BranchEditListAdapter(branch, getActivity(), branch == null);
        adapter.setCallback(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The right button lives on a title fragment shared with other screens, so it is set here
        // and set again in onBack.
        setRightButton();

        // swallow touches so they don't reach fragments underneath
        rootView.setOnTouchListener(this);

        return rootView;
    }

    @Override
    public String initContent() {
        return null;
    }

    /**
     * Validation stops at the first empty field, in the order name, area, contacts, phone,
     * address. It shows a one-button dialog naming that field, and the request is sent only when
     * every check passes. Each getter must return a non-null string, since equals is called on it.
     */
    void setRightButton() {
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the adapter's copy, so values typed into the list rows are what gets
                // validated.
                branch = adapter.getBranch();
                if (branch.getName().equals("")) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("名称不能为空", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else if (branch.getAreaName().equals("")) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("区域不能为空", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else if (branch.getContacts().equals("")) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("联系人不能为空", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else if (branch.getPhone().equals("")) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("联系方式不能为空", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else if (branch.getAddress().equals("")) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("地址不能为空", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else {
                    // Amount, range, fee and the time window are required only when the takeout
                    // rows are shown (tiny hall with takeout). Both the start and end time must be filled.
                    if (branch.isTinyhall() && branch.isTakeout()) {
                        if (branch.getAmount().equals("")) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("起送金额不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                            return;
                        }
                        if (branch.getTakeoutRange().equals("")) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("起送半径不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                            return;
                        }
                        if (branch.getTakeoutAmount().equals("")) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("配送费不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                            return;
                        }
                        if (branch.getStartTakeoutTime().equals("") || branch.getEndTakeoutTime().equals("")) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("配送时段不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                            return;
                        }
                    }
                    // Not cancelable, so it stays up until onEventMainThread dismisses it when a
                    // reply event arrives.
                    pd = ProgressBarDialog.newInstance();
                    pd.setCancelable(false);
                    pd.show(getFragmentManager(), "");
                    // The result arrives as a CHANGE_BRANCH event handled in onEventMainThread.
                    new WebOper().AddOrChangeBranch(adapter.getBranch());
                }
            }
        }, 0, R.drawable.icon_save);
        FragmentFactory.getMainTitleFragment(getActivity()).setTitleAndLeftButton("门店管理", 1);
    }

    /**
     * Called on the main thread for EventEntity posts. pd is dismissed before the type is checked,
     * so any event closes it. Only CHANGE_BRANCH is acted on.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventEntity event) {
        if (pd != null)
            pd.dismiss();
        if (event == null)
            return;
        if (event.getEventType() == EventEntity.EVENT_TYPE.CHANGE_BRANCH) {
            // For CHANGE_BRANCH, the event argument is a WebRequestResult.
            WebRequestResult wrr = (WebRequestResult) event.getArg();
            if (wrr.isSuccess()) {
                final CommonDialog dialog = CommonDialog.newInstance(0, false);
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success, confirming returns to the screen this one replaced and clears
                        // the title bar's right button until that screen sets its own.
                        getFragmentManager().popBackStack();
                        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
                        dialog.dismiss();
                    }
                }, null);
                dialog.setContent("操作成功", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                // The failure dialog appends the server's message to the fixed text and leaves the
                // form open for another try.
                dialog.setContent("操作失败,原因:" + wrr.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Adapter callback; sets the save button and title on the shared title bar again.
     */
    @Override
    public void onBack() {
        setRightButton();
    }
}
