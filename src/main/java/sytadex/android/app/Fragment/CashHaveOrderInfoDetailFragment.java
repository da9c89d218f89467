/*
 * Shows one open order of a table. The header fields come from the DietOrderInfo and TableData
 * passed in beforehand. The dish rows are fetched with showOrderInfoDetial while a progress dialog
 * is shown, and the reply returns as a SHOW_ORDER_INFO_DETIAL bus event that either fills the list
 * or opens an error dialog. The add-dishes button stores the order id on MyResManager and swaps in
 * CashFragment for the same table. The back button and a KeyboardHandle back-key event both swap
 * in TableFragment. Each swap replaces whatever is in id_fragment_cash_main.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.CashHaveOrderInfoDetialAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DietOrderDetail;
import sytadex.android.app.Entity.DietOrderInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 订单明细：桌台上一张未结订单的菜品，加菜按钮对这张订单点菜
 */
public class CashHaveOrderInfoDetailFragment extends Fragment implements View.OnClickListener {
    View view;
    DietOrderInfo orderInfo;
    TableData tableData;
    ListView listView;
    /**
     * Cleared and refilled on each successful reply, then handed to a new adapter.
     */
    List<DietOrderDetail> detailList = new ArrayList<>();
    ProgressBarDialog pd;

    /**
     * Must be called before the view is created.
     */
    public void setOrderInfo(DietOrderInfo orderInfo, TableData tableData) {
        this.orderInfo = orderInfo;
        this.tableData = tableData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_have_order_info_detail, container, false);
        // Paired with the unregister in onDestroyView. Both the detail reply and the back-key
        // events arrive through this registration.
        EventBusUtil.registerEventBus(this);
        ((TextView) view.findViewById(R.id.textView_table)).setText("桌号：" + tableData.getName());
        ((TextView) view.findViewById(R.id.textView_num)).setText("" + orderInfo.getEatPeople());
        ((TextView) view.findViewById(R.id.textView60)).setText("¥ " + orderInfo.getReceivedAmount());
        listView = (ListView) view.findViewById(R.id.listView);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.button_add_order).setOnClickListener(this);

        pd = ProgressBarDialog.newInstance();
        pd.show(getFragmentManager(), "");
        Map<String, String> map = new HashMap<>();
        // The only request parameter is the order id, sent as a string.
        map.put("orderId", String.valueOf(orderInfo.getId()));
        new WebOper().showOrderInfoDetial(map);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_add_order) {
            //加菜：点餐界面按这张订单提交
            MyResManager.getInstance().orderID = orderInfo.getId();
            CashFragment fragment = new CashFragment();
            fragment.setTableData(tableData);
            getFragmentManager().beginTransaction().replace(R.id.id_fragment_cash_main, fragment).commit();
        } else {
            backToTable();
        }
    }

    /**
     * Rebuilds TableFragment for the same table. It is shared by the back button and the hardware
     * back key.
     */
    private void backToTable() {
        TableFragment fragment = new TableFragment();
        fragment.setTableData(tableData);
        getFragmentManager().beginTransaction().replace(R.id.id_fragment_cash_main, fragment).commit();
    }

    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.SHOW_ORDER_INFO_DETIAL) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult result = (WebRequestResult) eventEntity.getArg();
            // Starts as the request's own error text and is replaced by the parse error if the
            // reply can't be read, so one dialog covers both failures.
            String error = result.getMessage();
            if (result.isSuccess()) {
                try {
                    // Expects {jsonMap:{rows:[...]}}, and each row is parsed with Gson into a
                    // DietOrderDetail.
                    JSONArray rows = new JSONObject(result.getContent()).getJSONObject("jsonMap").getJSONArray("rows");
                    detailList.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        detailList.add(new Gson().fromJson(rows.getString(i), DietOrderDetail.class));
                    }
                    listView.setAdapter(new CashHaveOrderInfoDetialAdapter(getActivity(), detailList));
                    // Returns early, so the failure dialog below is reached only when the request
                    // failed or parsing threw.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e.getMessage();
                }
            }
            CommonDialog dialog = CommonDialog.newInstance(0, true);
            dialog.setContent("订单明细获取失败,原因:" + error, "好的", "");
            dialog.show(getFragmentManager(), "");
        } else if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.KeyboardHandle
                && (Integer) eventEntity.getArg() == KeyEvent.KEYCODE_BACK) {
            backToTable();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegisterEventBus(this);
    }
}
