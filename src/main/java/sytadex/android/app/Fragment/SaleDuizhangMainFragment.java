/*
 * Shows a per-cashier sales reconciliation list for today's date range and resets it when a search
 * is started. onCreateView registers this fragment on the event bus, shows a progress dialog that
 * cannot be cancelled, attaches the list adapter and fires the web request. The reply comes back
 * later as a GET_SALE_DUIZHANG_LIST event. onEventMainThread then closes the dialog, turns each
 * JSON row into a SaleDuizhang and passes the list to the adapter. The title's search button adds
 * the search fragment on top. A START_SALE_DUIZHANG_SEARCH event swaps in an empty adapter and
 * brings the button back.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.SaleDuizhangListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.SaleDuizhang;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 销售对帐  的“主界面”
 */
public class SaleDuizhangMainFragment extends BaseFragment {
    
    @Override
    public String initContent() { 
        return "这是关注我界面";
    }

    /**
     * Created and shown in onCreateView, then dismissed only when the list response event arrives;
     * a failed or lost request leaves it on screen.
     */
    ProgressBarDialog pd;
    /**
     * Replaced by a new instance on START_SALE_DUIZHANG_SEARCH, so code must always read this
     * field rather than keep an earlier reference.
     */
    SaleDuizhangListAdapter adapter;
    /**
     * Rebuilt as a new list on each successful response rather than cleared, and the new list is
     * handed to the adapter.
     */
    private List<SaleDuizhang> saleDuizhangs = new ArrayList<SaleDuizhang>(); 
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_duizhang_main, null); 

        // Registering before getPageData runs means the asynchronous response event has a
        // receiver; onDestroy undoes it.
        EventBusUtil.registerEventBus(this);
        
        //进度条
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);//进度条仅可以程序控制,不可以人为控制
        // Shown before the request starts so the dialog covers the whole wait.
        pd.show(getFragmentManager(), "");

        ListView listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SaleDuizhangListAdapter(getActivity());
        listView.setAdapter(adapter);

        setRightButton();

        //此处先只获取当天数据
        getPageData(); 
        return view;
    }

    /**
     * 加载title上的右按钮
     */
    void setRightButton() {
        //此按钮点击会跳转到另一个Fragment
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is added over this one, not swapped in, so this fragment stays
                // registered and receives START_SALE_DUIZHANG_SEARCH.
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new SaleDuizhangSearchFragment()).commit();
                // Hides the search button while the search screen is open; it is restored in
                // onEventMainThread on START_SALE_DUIZHANG_SEARCH.
                FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
            }
        }, 0, R.drawable.img_search);
    }

    /**
     * Sends the request for today's range, with both bounds formatted by the range's own
     * formatter; nothing is returned, and the data arrives later as an event.
     */
    void getPageData ( ) {
        // 获取当天交易数据
        DateRange dateRange = DateUtil.getTodayRange();

        //加载默认数据
        new WebOper().GetSaleDuiZhangList("1", "", dateRange.getSimpleDateFormat().format(dateRange.getStartTime()),dateRange.getSimpleDateFormat().format(dateRange.getEndTime()),"");        //获取销售对账数据
    }

    /**
     * Handles every posted EventEntity; only the two event types tested below do anything, and a
     * null entity is ignored.
     */
    public void onEventMainThread(EventEntity entity) {
        //网络请求返回后的回调
        if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.GET_SALE_DUIZHANG_LIST) {
            if(pd != null)
                pd.dismiss();

            // The argument is cast without a check, so this event type must always carry a
            // WebRequestResult.
            WebRequestResult webRequestResult = (WebRequestResult)entity.getArg();

            if(webRequestResult.isSuccess()) {
                //表示获取成功了
                try {

                    // {"msg":"","data":{"pageSize":1,"rows":[{"cashierName":"...","randShou":"379.00",
                    // "yhk":"0","wxSm":"0","zhiFuBaoSm":"0.00","wxWm":"0","caiGouKa":"0","zhiFuBaoWm":"0.00",
                    // "xjk":"0.00","totalAmount":"379.00","xjkc":"0.00"}]},"success":true}

                    saleDuizhangs = new ArrayList<SaleDuizhang>();
                    //json解析
                    JSONObject jsonObject = new JSONObject(webRequestResult.getContent());
                    // getJSONObject and getJSONArray throw JSONException when "data" or "rows" is
                    // missing, which sends control to the error dialog below.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray array = data.getJSONArray("rows");

                    if( array != null  ) {
                        // With zero rows the loop is skipped but the empty list still reaches the
                        // adapter, which clears the previous display.
                        if( array.length() > 0) {

                            for(int i = 0 ; i < array.length() ; i++){
                                SaleDuizhang saleDuizhang = new SaleDuizhang();

                                JSONObject newObject = array.getJSONObject(i);

                                //取出收银员  取出总额 ,取出支付方式
                                saleDuizhang.setCashierName(newObject.getString("cashierName"));
                                // Cashier name and total are removed before the key loop so that
                                // only payment-method keys remain; the sample row above has 11
                                // keys and so yields 9 payment entries.
                                newObject.remove("cashierName");
                                saleDuizhang.setTotalAmount(newObject.getString("totalAmount"));
                                newObject.remove("totalAmount");

                                //取出所有支付方式和对应的 支付金额
                                Iterator<String> iterator = newObject.keys();
                                // Names and amounts are parallel lists: index i of one pairs with
                                // index i of the other, in the order keys() yields them.
                                saleDuizhang.setPaymentName(new ArrayList<String>());
                                saleDuizhang.setPaymentAmount(new ArrayList<String>());

                                while ( iterator.hasNext()) {
                                    String key = iterator.next();
                                    //支付方式    与金额    对账仅显示每种支付方式一笔的总额
                                    saleDuizhang.getPaymentName().add( key );
                                    saleDuizhang.getPaymentAmount().add( newObject.getString(key));

                                }

                                if( saleDuizhangs == null ) {
                                    saleDuizhangs = new ArrayList<SaleDuizhang>();
                                }
                                saleDuizhangs.add(saleDuizhang);
                            }
                        }
                        // The list is set first, then reloaded, then the view is notified; the
                        // display is refreshed only after all three.
                        adapter.setSaleDuizhangs(saleDuizhangs);
                        adapter.reloadData();
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // On a parse error the adapter keeps whatever it showed before, and the
                    // exception text is shown to the user.
                    e.printStackTrace();

                    //数据格式化异常
                    CommonDialog dialogSync = CommonDialog.newInstance(0, true);
                    dialogSync.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialogSync.show(getFragmentManager(), "");
                }
                // Logged after the try block, so the raw content is written whether or not parsing
                // succeeded.
                Log.i("isSuccess1", "" + webRequestResult.getContent());
            } else { //表示获取不成功的情形
                // The server reported failure; its message is shown and the list is left
                // unchanged.
                CommonDialog dialogSync = CommonDialog.newInstance(0, true);
                dialogSync.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                dialogSync.show(getFragmentManager(), "");
            }
        }else if( entity != null && entity.getEventType() == EventEntity.EVENT_TYPE .START_SALE_DUIZHANG_SEARCH) {
        //查询界面,点击确定后等到的消息,将本页面列表数据刷空
            saleDuizhangs = new ArrayList<SaleDuizhang>();

            //这个要刷新,所以这里重新new一个
            adapter = new SaleDuizhangListAdapter(getActivity());

            // The new empty adapter is attached to the list view so the old rows disappear; the
            // old adapter is dropped.
            ListView listView = (ListView) getView().findViewById(R.id.listView);
            listView.setAdapter(adapter);
            // Brings back the search button that the click handler hid when the search screen
            // opened.
            setRightButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so events stop arriving once the fragment is
        // destroyed.
        EventBusUtil.unRegisterEventBus(this);
    }
}
