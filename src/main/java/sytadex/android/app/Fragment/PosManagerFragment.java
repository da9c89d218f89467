/*
 * Shows a paged list of POS devices and lets the user register a new device by scanning its QR
 * code. Each request goes out through WebOper, and each reply comes back as an EventEntity that
 * EventBus delivers to onEventMainThread on the main thread. That handler then updates the shared
 * posList, the adapter and the dialogs. Registration runs through scanDeviceCode2Register with the
 * tenant data held in MyResManager. The fragment subscribes in onCreateView and unsubscribes in
 * onDestroy, so replies reach it only while its view exists.
 */
package sytadex.android.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Adapter.PosManagerListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

//pos 列表
public class PosManagerFragment extends BaseFragment {

    ListView listView;
    PosManagerListAdapter adapter;

    SwipeRefreshLayout mSwipeLayout;
    ProgressBarDialog pd;
    /**
     * The same list object is handed to the adapter, so clearing or filling it followed by
     * notifyDataSetChanged or setPosList is what changes the rows on screen.
     */
    private List<Pos> posList = new ArrayList<>();
    /**
     * The page number sent to the server. It is set back to 1 on pull-to-refresh and recomputed
     * from the row count after each non-empty page.
     */
    int nowIndex = 1;

    @Override
    public String initContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            View view = inflater.inflate(R.layout.fragment_pos_manager_list, null);

            // Subscribes before any request is sent, so the reply to getPageData below can reach
            // onEventMainThread.
            EventBusUtil.registerEventBus(this);
            // A blocking progress dialog that the user cannot cancel; only the reply handlers
            // dismiss it.
            pd = ProgressBarDialog.newInstance();
            pd.setCancelable(false);
            pd.show(getFragmentManager(), "");
            // The first right-button listener does nothing. The second opens the scanner in "pos"
            // mode with request code 1, the same as the automatic scan further down.
            FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent localIntent = new Intent(getActivity(), CaptureActivity.class);
                    localIntent.putExtra("type", "pos");

                    startActivityForResult(localIntent, 1);

                }
            }, 0, R.drawable.icon_scan);

            // The reply handler uses listView and adapter, which are assigned just below.
            getPageData();
            listView = (ListView) view.findViewById(R.id.listView);
            mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Going back to page 1 makes the reply clear posList before adding rows, so a
                    // refresh replaces the list instead of extending it.
                    nowIndex = 1;
                    getPageData();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Opens the detail screen for the tapped row's Pos, added over the main
                    // container without a back-stack entry.
                    PosDetailFragment posDetailFragment = new PosDetailFragment();
                    posDetailFragment.setPos(posList.get(position));
                    getFragmentManager().beginTransaction().add(R.id.id_fragment_main, posDetailFragment).commit();
                }
            });

            adapter = new PosManagerListAdapter(getActivity());
            adapter.setPosList(posList);
            listView.setAdapter(adapter);

            // A caller that set isOpenCam to 1 before the view was built gets the scanner opened
            // at once.
            if (isOpenCam == 1) {

                Intent localIntent = new Intent(getActivity(), CaptureActivity.class);
                localIntent.putExtra("type", "pos");

                startActivityForResult(localIntent, 1);
            }

            // A device code left pending in the shared MyResManager is registered here, then
            // emptied so it is used only once and not again when the view is rebuilt.
            if (MyResManager.getInstance().tryRegisterDeviceCode.length() > 0) {
                this.scanDeviceCode2Register(new String(MyResManager.getInstance().tryRegisterDeviceCode));
                MyResManager.getInstance().tryRegisterDeviceCode = "";
            }


            return view;
        }


    }

    /**
     * Must be set before onCreateView runs; 1 opens the scanner at once, and any other value does
     * not.
     */
    public int isOpenCam = 0;

    /**
     * Sends only the page number, with the other two arguments empty. The reply arrives as a
     * GET_POS_MANAGE_LIST event.
     */
    private void getPageData() {
        WebOper wo = new WebOper();
        wo.GetPosManageList(nowIndex + "", "", "");

    }

    /**
     * Dispatches on the event type. ADD_POS is tested in its own if, and the remaining types form
     * one else-if chain after it.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_POS_MANAGE_LIST) {
            if (pd != null) {
                pd.dismiss();
            }

            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);

            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(webRequestResult.getContent());
                    // The content must have the shape {"data":{"rows":[...]}}. A missing key
                    // throws JSONException, which is shown in a dialog below.
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // The first page's reply replaces the rows, so two requests close together
                    // don't show each device twice.
                    if (nowIndex == 1) {
                        posList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty or missing page leaves nowIndex and the adapter's list untouched.
                    if (jsonArray != null && jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is turned back into JSON text and mapped to Pos by Gson;
                            // rows that map to null are skipped.
                            Pos pos = new Gson().fromJson(jsonArray.get(i).toString(), Pos.class);
                            if (pos != null) {
                                // Later pages are appended.
                                posList.add(pos);
                            }

                        }
                        // Page number from whole pages held, never below 1. With a row size of 10,
                        // 25 rows give 2, while 5 rows give 0 and so become 1.
                        nowIndex = (posList.size() / AppConfig.POS_MANAGE_ROW) > 0 ? (posList.size() / AppConfig.POS_MANAGE_ROW) : 1;

                        // Reattaching the adapter redraws the list with the new rows.
                        adapter.setPosList(posList);
                        listView.setAdapter(adapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is shown to the user with the exception message.
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }

            } else {
                // The request failed, so the server's message is shown as it is.
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent(webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.ADD_POS) {
            if (pd != null) {
                pd.dismiss();
            }

            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);

            }

            // On success the reply's data.posCode is shown, the list is emptied and the page at
            // nowIndex is requested again.
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(webRequestResult.getContent());
                    jsonObject = jsonObject.getJSONObject("data");
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("创建POS成功,POS号:" + jsonObject.getString("posCode"), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                    getPageData();
                    posList.clear();
                    adapter.notifyDataSetChanged();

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
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.CANCEL_POS) {
            if (pd != null) {
                pd.dismiss();
            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {

                getPageData();
                posList.clear();
                adapter.notifyDataSetChanged();

            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_POS) {
            if (pd != null) {
                pd.dismiss();
            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {

                getPageData();
                posList.clear();
                adapter.notifyDataSetChanged();

            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.CHANGE_POS_STATUS) {
            if (pd != null) {
                pd.dismiss();
            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {

                getPageData();
                posList.clear();
                adapter.notifyDataSetChanged();

            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.BAR_POS) {
            // The argument is the scanned text. Only the part after "devicecode=" is used as the
            // device code.
            String barcode = (String) eventEntity.getArg();

            if (barcode.contains("devicecode")) {
                // For "x?devicecode=AB12345" the split gives ["x?", "AB12345"]. Text that ends
                // right after "devicecode=" loses the trailing empty part, has length 1, and gets
                // message (2).
                String[] splitDatas = barcode.split("devicecode=");
                if (splitDatas.length > 1) {
                    String deviceCode = splitDatas[1];
                    // Codes shorter than 5 characters are rejected with message (3); longer ones
                    // go on to registration.
                    if (deviceCode.length() < 5) {
                        Toast.makeText(getActivity(), "二维码无效，请扫描正确的POS二维码(3)", Toast.LENGTH_LONG).show();
                    } else {
                        this.scanDeviceCode2Register(deviceCode);
                    }

                } else {
                    Toast.makeText(getActivity(), "二维码无效，请扫描正确的POS二维码(2)", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), "二维码无效，请扫描正确的POS二维码(1)", Toast.LENGTH_LONG).show();
            }

        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_POS) {
            if (pd != null) {
                pd.dismiss();
            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {

                getPageData();
                posList.clear();

            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.SCAN_BARCODE_FOR_REST) {

            if (pd != null) {
                pd.dismiss();
            }

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                getPageData();
                posList.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "扫码成功,POS正在初始化,请查看POS设备", Toast.LENGTH_LONG).show();

            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }
    }


    /**
     * Sends the scanned code as arg1, together with the current tenant's code, id and branch id.
     * The reply comes back as a SCAN_BARCODE_FOR_REST event.
     */
    void scanDeviceCode2Register(String potentialCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", potentialCode);
            // remoteTenantInformation must already be loaded. If a put throws, the exception is
            // only printed and the partly filled object is still sent.
            jsonObject.put("arg2", MyResManager.getInstance().remoteTenantInformation.getCode());
            jsonObject.put("arg3", MyResManager.getInstance().remoteTenantInformation.getId());
            jsonObject.put("arg4", MyResManager.getInstance().remoteTenantInformation.getBranchId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new WebOper().scanBarcodeForRest(jsonObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no replies are delivered after the
        // fragment is destroyed.
        EventBusUtil.unRegisterEventBus(this);
    }

}
