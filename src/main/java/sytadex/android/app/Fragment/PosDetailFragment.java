/*
 * Shows one POS device, passed in with setPos before the view is built, in a detail list, with
 * buttons to toggle its status or delete it. The buttons exist only for a device with a non-empty
 * access token; otherwise the bottom menu is hidden. Requests go through WebOper, and their
 * replies come back as CANCEL_POS, DELETE_POS or CHANGE_POS_STATUS events in onEventMainThread.
 * The fragment is registered on the event bus in onCreateView and unregistered in onDestroy. A
 * successful delete removes this fragment and rebuilds the POS management title buttons, including
 * one that adds a new device.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import sytadex.android.app.Adapter.PosDetailListAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class PosDetailFragment extends Fragment implements View.OnClickListener,RegisterListAdapter.OnClickRegisterDialog {

    /**
     * Must be set before onCreateView, which reads it at once; the adapter holds this same object,
     * so a status change here shows after notifyDataSetChanged.
     */
    private Pos pos;
    private PosDetailListAdapter adapter;
    private ListView listView;
    private ProgressBarDialog pd;
    /**
     * Assigned only when the device has an access token; status replies can only follow a click on
     * it, so the handler that relabels it never runs without it.
     */
    private Button btn_stop;

    public Pos getPos() {
        return pos;
    }

    public void setPos(Pos pos) {
        this.pos = pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pos_detail, container, false);

        EventBusUtil.registerEventBus(this);

        // The adapter gets this fragment's Pos instance, not a copy.
        adapter = new PosDetailListAdapter(pos, getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Hides the title bar's right buttons while the detail is open.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false,null,null,0,0);

        // A null or empty token means no actions are offered.
        if (pos.getAccessToken()!=null&&!pos.getAccessToken().equals("")) {
            btn_stop = (Button) view.findViewById(R.id.btn_stop);
            // The label names the action: status 0 offers enabling, any other status offers
            // disabling.
            if (pos.getStatus() == 0)
                btn_stop.setText("启用设备");
            else
                btn_stop.setText("停用设备");
            btn_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pd = ProgressBarDialog.newInstance();
                    pd.setCancelable(false);
                    pd.show(getFragmentManager(), "");
                    WebOper webOper = new WebOper();
                    // The request carries a copy with the new status. The local status is changed
                    // only after a successful reply.
                    Pos changed = new Gson().fromJson(new Gson().toJson(pos), Pos.class);
                    // Toggles 0 to 1 and any other value to 0, the same rule the success handler
                    // applies to the local object.
                    changed.setStatus(pos.getStatus() == 0 ? 1 : 0);
                    webOper.UpdatePosStatus(changed);
                }
            });
            //-- 删除POS
            Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pd = ProgressBarDialog.newInstance();
                    pd.setCancelable(false);
                    pd.show(getFragmentManager(), "");
                    WebOper webOper = new WebOper();
                    // The delete request carries the id as a string; the reply arrives as a
                    // DELETE_POS event.
                    webOper.DeletePos(String.valueOf(PosDetailFragment.this.pos.getId()));
                }
            });
        }
        else
        {
            LinearLayout bottom_menu = (LinearLayout) view.findViewById(R.id.bottom_menu);
            // INVISIBLE hides the buttons but keeps the menu's space in the layout.
            bottom_menu.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each handled type dismisses the progress dialog itself; other event types leave it as it is.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.CANCEL_POS) {
            if (pd != null)
                pd.dismiss();
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("注销成功", "好的", "");
                commonDialog.show(getFragmentManager(), "");
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_POS) {
            if (pd != null)
                pd.dismiss();
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                // Created with a listener, so the fragment is removed only when the user taps the
                // dialog's button.
                CommonDialog commonDialog = CommonDialog.newInstance(0, false);
                commonDialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Removes this detail page from the content area.
                            FragmentFactory.removeContentFragment(PosDetailFragment.this,"POS管理",1);

                        //--右上角
                        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final CommonDialog dialog=CommonDialog.newInstance(0,false);
                                dialog.setListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Pos pos=new Pos();
                                        // Id 0 and status 1 mark a new, active device under the
                                        // current tenant's code.
                                        pos.setId(0);
                                        pos.setPassword("111111");
                                        pos.setStatus(1);
                                        pos.setTenantCode(MyResManager.getInstance().remoteTenantInformation.getCode());
                                        // The add reply is not handled in this fragment.
                                        new WebOper().AddPos(pos);
                                        dialog.dismiss();
                                    }
                                },null);

                                dialog.setContent("确认新增POS?", "确认", "");
                                // This fragment is gone by the time the button is used.
                                dialog.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                            }
                        }, R.drawable.img_search, R.drawable.ic_menu_add);
                        commonDialog.dismiss();
                    }
                },null);
                commonDialog.setContent("删除成功", "好的", "");
                commonDialog.show(getFragmentManager(), "");
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.CHANGE_POS_STATUS) {
            if (pd != null)
                pd.dismiss();
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("状态修改成功", "好的", "");
                commonDialog.show(getFragmentManager(), "");

                // The local status changes only after the server confirms. The toggle always
                // leaves 0 or 1, so one of the two labels below always applies.
                pos.setStatus(pos.getStatus() == 0?1:0);
                if (pos.getStatus() == 0)
                    btn_stop.setText("启用设备");
                else if (pos.getStatus() == 1)
                    btn_stop.setText("停用设备");

                // Redraws the detail rows from the shared Pos, now with its new status.
                adapter.notifyDataSetChanged();
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void OnClickRegisterSure() {

    }
}
