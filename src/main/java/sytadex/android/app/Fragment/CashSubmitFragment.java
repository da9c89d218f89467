/*
 * Shows the cart for one table before it is sent, then turns that cart into an order and submits
 * it to the server. The caller first hands over the cart, member, total, table and headcount
 * through setShowCarList, and init fills the screen from them once the view exists. Pressing
 * submit opens a table-confirmation dialog, and its confirm callback picks one of two paths. When
 * the shared MyResManager orderID is 0 a new order is built and saved; otherwise the same items
 * are sent as extra dishes for that existing order. Server replies arrive as bus events in
 * onEventMainThread, which on success restarts CashActivity and on failure unlocks the submit
 * button.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.Adapter.CashSubmitShowCarGoodsListAdapter;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Dialog.TableCodeSureDialog;
import sytadex.android.app.Entity.DietOrderDetail;
import sytadex.android.app.Entity.DietOrderInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.ShowCarGoods;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.Vip;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.LogOper.LogHandler;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * Implements the touch listener only to swallow touches on the root view, and the dialog callback
 * so the confirm or cancel choice comes back here.
 */
public class CashSubmitFragment extends Fragment implements View.OnTouchListener,TableCodeSureDialog.OnClickTableCodeSureDialog {

    View view;
    Button btn_back;
    Button btn_submit;
    TextView text_table;
    TextView text_num;
    ListView  listView_have_goods;
    TextView text_total_price;
    /**
     * Read on screen setup, in both order builders and in both success handlers, so it must be set
     * before the view is created or those calls throw a NullPointerException.
     */
    TableData tableData;
    int peopleNum;
    EditText editText_remark;
    CashSubmitShowCarGoodsListAdapter adapter;
    /**
     * Shown only on the add-dishes and order-list paths; the event handler dismisses it only when
     * it is non-null, because a new order is posted without it.
     */
    ProgressBarDialog pd;
    /**
     * Its oldTableNum is read after every successful submit, so it must be set before any result
     * arrives.
     */
    CashFragment cashFragment;

    public  CashFragment getCashFragment() {
        return cashFragment;
    }

    public  void setCashFragment( CashFragment cashFragment) {
        this.cashFragment = cashFragment;
    }

    TextView text_receive_price;
    List<DietOrderInfo> dietOrderInfoList = new ArrayList<>();
    List<String> orderCodeList = new ArrayList<>();
    /**
     * Shown on screen and sent unchanged as both the order's total and received amount; it is not
     * recomputed from the cart lines.
     */
    float totalPrice;//合计
    Vip vip;
    List<ShowCarGoods> showCarList = new ArrayList<>();
    /**
     * The same instance is filled again on each submit, with every field reassigned, so a retry
     * after a failure overwrites the earlier attempt.
     */
    public DietOrderInfo outSaleInfo = new DietOrderInfo();
    /**
     * Cleared at the start of each build so a retry does not send its detail lines twice.
     */
    public List<DietOrderDetail> dodList=new ArrayList<>();
    /**
     * Works with setClickable(false) to block a second submit while the dialog or the request is
     * open; only the cancel callback and the failure branches set it back to true.
     */
    boolean isClick = true;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CashSubmitFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle, and onCreate copies them back into mParam1 and
     * mParam2.
     */
    public static CashSubmitFragment newInstance(String param1, String param2) {
        CashSubmitFragment fragment = new CashSubmitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onCreateView, because init reads every one of these values straight away.
     */
    public void setShowCarList(List<ShowCarGoods> showCarList, Vip vip,float totalPrice,TableData tableData, int peopleNum){
        this.showCarList = showCarList;
        this.vip = vip;
        this.totalPrice = totalPrice;
        this.tableData = tableData;
        this.peopleNum = peopleNum;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_cash_submit, container, false);
        // Returning true in onTouch makes the root consume touches that its children do not
        // handle.
        view.setOnTouchListener(this);
        // Pairs with the unregister call in onDestroyView, so results are received only while the
        // view exists.
        EventBusUtil.registerEventBus(this);

        try {
            LogHandler.getInstance().saveLogInfo2File("进入订单提交界面！");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after inflation because init looks up its widgets in the inflated view.
        init();
        return view;
    }

    private void init() {
        btn_back = (Button)view.findViewById(R.id.btn_back);
        text_table = (TextView) view.findViewById(R.id.textView_table);
        text_num = (TextView) view.findViewById(R.id.textView_num);
        listView_have_goods = (ListView)view.findViewById(R.id.listView_have_goods);
        text_total_price = (TextView)view.findViewById(R.id.textView60);
        editText_remark = (EditText)view.findViewById(R.id.editText4);
        btn_submit = (Button)view.findViewById(R.id.button10);
        text_table.setText("桌号："+tableData.getName());
        text_num.setText(""+peopleNum);
        // For example, a totalPrice of 12.5f is shown as "¥ 12.50".
        text_total_price.setText("¥ "+toTwoFloat(""+totalPrice));
        adapter = new CashSubmitShowCarGoodsListAdapter(getActivity(),showCarList);//调整适配器
        listView_have_goods.setAdapter(adapter);
        // Has to follow setAdapter, because the height is summed from the adapter's own item
        // views.
        setListViewHeightBasedOnChildren(listView_have_goods);
        // A non-zero orderID means dishes are being added to an existing order. The remark box is
        // locked and filled with a notice, and submitOrder_ then skips that text because the box
        // is not focusable.
        if(MyResManager.getInstance().orderID!=0){
            editText_remark.setFocusable(false);
            editText_remark.setText("加菜时不可整单备注");
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回点餐界面
                getFragmentManager().beginTransaction().remove(CashSubmitFragment.this).commit();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the dialog opens, so a fast second tap cannot open a second
                // dialog.
                btn_submit.setClickable(false);
                if (isClick) {
                    isClick = false;
                    // 确认桌号后再提交
                    TableCodeSureDialog dialog = TableCodeSureDialog.newInstance(R.string.title_table_sure, R.layout.dialog_table_code_sure);
                    dialog.setTable_code(tableData.getName());
                    dialog.setCallback(CashSubmitFragment.this);
                    dialog.show(getFragmentManager(), "");
                }

            }
        });
    }
    /**
     * Builds a brand-new order with id 0, one detail line per cart entry, and sends it without a
     * progress dialog. The reply comes back as a SAVE_ORDER event.
     */
    private void submitOrder(){

        String allRemard = "";

        if (editText_remark.getText().toString().trim().length()>0){
            allRemard = editText_remark.getText().toString().trim();
        }
        Gson gson = new Gson();
        float amount = 0;
        dodList.clear();
        // Each detail line uses the goods' sale price as its list price, actual price and received
        // price, so no discount is applied per line.
        for (int i = 0; i < showCarList.size(); i++) {
            DietOrderDetail dod = new DietOrderDetail();
            dod.setIsPackage(false);
            dod.setGoodsId(showCarList.get(i).getGoods().getId());
            dod.setGoodsName(showCarList.get(i).getGoods().getGoodsName());
            // The price is kept as a string on the goods, and a non-numeric value throws
            // NumberFormatException here, which stops the whole submit.
            dod.setSalePrice(Float.parseFloat(showCarList.get(i).getGoods().getSalePrice()));
            dod.setSalePriceActual(Float.parseFloat(showCarList.get(i).getGoods().getSalePrice()));
            dod.setQuantity(showCarList.get(i).getNumber());
            float parseFloat = Float.parseFloat(showCarList.get(i).getGoods().getSalePrice());
            // For example, 3 portions at "12.5" give a line total of 37.5.
            dod.setTotalAmount(showCarList.get(i).getNumber() * parseFloat);
            float parseFloat1 = Float.parseFloat(showCarList.get(i).getGoods().getSalePrice());
            dod.setReceivedAmount(showCarList.get(i).getNumber() * parseFloat1);
            dod.setIsRefund(false);
            if (showCarList.get(i).getSpecStr()!=null){
                dod.setTasteName(showCarList.get(i).getSpecStr());
            }
            dod.setSizeName("");
            dod.setSize(0);
            dodList.add(dod);
            // Adds up quantities, not money: cart entries of 2 and 3 give 5.
            amount = amount + showCarList.get(i).getNumber();

        }

        // Float to int cast truncates toward zero, but a sum of whole quantities loses nothing.
        outSaleInfo.setAmount((int) amount);
        outSaleInfo.setOrderMode(0);
        outSaleInfo.setPayStatus(0);
        outSaleInfo.setOrderStatus(1);
        outSaleInfo.setJsonMap(dodList);
        outSaleInfo.setTotalAmount(totalPrice);//table 里的钱
        outSaleInfo.setReceivedAmount(totalPrice);
        outSaleInfo.setTableCode(tableData.getCode());//桌位code
        outSaleInfo.setRemark(allRemard);//备注信息
        // The local-time timestamp in this pattern becomes the order's allocation date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        outSaleInfo.setAllocationDate(df.format(new Date()));//当前时间
        // Takes the cashier name from the locally stored user record.
        outSaleInfo.setCashier(DBOper.getUserInformation(getActivity()).getUser_name());//收银员
        outSaleInfo.setConsignee("app点餐");
        outSaleInfo.setVipAddressName("app点餐");
        outSaleInfo.setMobilePhone("");
        outSaleInfo.setPosCode("");
        outSaleInfo.setIsDeleted(false);
        outSaleInfo.setVipAddressId(0);
        outSaleInfo.setId(0);
        // A missing member is sent as vip id 0.
        if (vip==null){
            outSaleInfo.setVipId(0);
        }else {
            outSaleInfo.setVipId(vip.getId());
        }

        outSaleInfo.setVipAddressId(0);
        // Tenant, branch and code all come from the shared MyResManager singleton, so they must be
        // loaded before submitting.
        outSaleInfo.setTenantId(MyResManager.getInstance().remoteTenantInformation.getId());
        outSaleInfo.setBranchId(MyResManager.getInstance().remoteTenantInformation.getBranchId());
        outSaleInfo.setCode(MyResManager.getInstance().branchCode);
        // The diner count is read from the table object, and both success handlers later reset
        // that value to oldTableNum.
        outSaleInfo.setEatPeople(tableData.getNum());
        String json = gson.toJson(outSaleInfo);
        Map<String, String> totalJson = new HashMap<String, String>();
        // The server request takes the whole serialized order as one form value under the key
        // "json".
        totalJson.put("json", json);
        Log.i("totalJson",""+totalJson);
        try {
            LogHandler.getInstance().saveLogInfo2File("提交新订单内容："+totalJson);
        }catch (Exception e){
            e.printStackTrace();
        }
        postOutSale(totalJson);

    }
    /**
     * Same build as submitOrder, but for an existing order. Both the order id and every detail's
     * orderInfoId are set to MyResManager.orderID, setSize is not called, and the request is sent
     * through addOrderDetial. The reply comes back as an ADD_ORDER_DETAIL event.
     */
    private void submitOrder_(){

        String allRemard = "";

        // In add-dishes mode init made the box non-focusable, so its notice text is never sent as
        // a remark.
        if (editText_remark.isFocusable() && editText_remark.getText().toString().trim().length()>0){
            allRemard = editText_remark.getText().toString().trim();
        }
        Gson gson = new Gson();
        float amount = 0;
        dodList.clear();
        for (int i = 0; i < showCarList.size(); i++) {
            DietOrderDetail dod = new DietOrderDetail();
            dod.setIsPackage(false);
            dod.setOrderInfoId(MyResManager.getInstance().orderID);
            dod.setGoodsId(showCarList.get(i).getGoods().getId());
            dod.setGoodsName(showCarList.get(i).getGoods().getGoodsName());
            dod.setSalePrice(Float.parseFloat(showCarList.get(i).getGoods().getSalePrice()));
            dod.setSalePriceActual(Float.parseFloat(showCarList.get(i).getGoods().getSalePrice()));
            dod.setQuantity(showCarList.get(i).getNumber());
            float parseFloat = Float.parseFloat(showCarList.get(i).getGoods().getSalePrice());
            dod.setTotalAmount(showCarList.get(i).getNumber() * parseFloat);
            float parseFloat1 = Float.parseFloat(showCarList.get(i).getGoods().getSalePrice());
            dod.setReceivedAmount(showCarList.get(i).getNumber() * parseFloat1);
            dod.setIsRefund(false);
            if (showCarList.get(i).getSpecStr()!=null){
                dod.setTasteName(showCarList.get(i).getSpecStr());
            }
            dod.setSizeName("");
            dodList.add(dod);
            amount = amount + showCarList.get(i).getNumber();

        }

        outSaleInfo.setAmount((int) amount);
        outSaleInfo.setOrderMode(0);
        outSaleInfo.setPayStatus(0);
        outSaleInfo.setOrderStatus(1);
        outSaleInfo.setJsonMap(dodList);
        outSaleInfo.setTotalAmount(totalPrice);//table 里的钱
        outSaleInfo.setReceivedAmount(totalPrice);
        outSaleInfo.setTableCode(tableData.getCode());//桌位code
        outSaleInfo.setRemark(allRemard);//备注信息
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        outSaleInfo.setAllocationDate(df.format(new Date()));//当前时间
        outSaleInfo.setCashier(DBOper.getUserInformation(getActivity()).getUser_name());//收银员
        outSaleInfo.setConsignee("app点餐");
        outSaleInfo.setVipAddressName("app点餐");
        outSaleInfo.setMobilePhone("");
        outSaleInfo.setPosCode("");
        outSaleInfo.setIsDeleted(false);
        outSaleInfo.setVipAddressId(0);
        // A non-zero id tells this request which existing order the new lines belong to.
        outSaleInfo.setId(MyResManager.getInstance().orderID);
        if (vip==null){
            outSaleInfo.setVipId(0);
        }else {
            outSaleInfo.setVipId(vip.getId());
        }


        outSaleInfo.setVipAddressId(0);
        outSaleInfo.setTenantId(MyResManager.getInstance().remoteTenantInformation.getId());
        outSaleInfo.setBranchId(MyResManager.getInstance().remoteTenantInformation.getBranchId());
        outSaleInfo.setCode(MyResManager.getInstance().branchCode);
        outSaleInfo.setEatPeople(tableData.getNum());
        String json = gson.toJson(outSaleInfo);
        Map<String, String> totalJson = new HashMap<String, String>();
        totalJson.put("json", json);
        Log.i("totalJson",""+totalJson);
        try {
            LogHandler.getInstance().saveLogInfo2File("提交加菜内容："+totalJson);
        }catch (Exception e){
            e.printStackTrace();
        }
        postOutSale_(totalJson);

    }

    /**
     * Shows no progress dialog, so only the disabled button guards the wait.
     */
    private void postOutSale(Map<String, String> totalJson){
        new WebOper().saveOrder(totalJson);
    }
    private void postOutSale_(Map<String, String> totalJson){
        // Not cancelable, so the user cannot leave before the result event dismisses it.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        new WebOper().addOrderDetial(totalJson);
    }

    /**
     * Asks for every order in today's window, from midnight to the last second of the day, with
     * one page of up to 10000 rows. It shows a blocking progress dialog while it waits.
     */
    private void getListOrder(){

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Zeroing hour, minute and second gives 00:00:00 today; milliseconds stay as they are, but
        // the pattern drops them.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date start = calendar.getTime();
        String startDate = sdf.format(start);
        // Adding one day and then taking away one second moves the calendar from 00:00:00 today to
        // 23:59:59 today.
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.SECOND, -1);
        Date end = calendar.getTime();
        String endDate = sdf.format(end);
        Map<String,String> map = new HashMap<>();
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("page","1");
        map.put("rows","10000");
        Log.e("query_list_all_table_submit",map.toString());
        new WebOper().queryListOrder(map);
    }

    /**
     * Confirming the table picks the path: orderID 0 builds a new order, and any other value adds
     * dishes to that order.
     */
    @Override
    public void OnClickTableCodeSureDialog() {
        if(MyResManager.getInstance().orderID==0){
            submitOrder();
        }else {
            submitOrder_();
        }
    }

    /**
     * Cancelling is the only way, short of a failed submit, to make the submit button usable
     * again.
     */
    @Override
    public void OnClickTableCodeCancelDialog() {
        btn_submit.setClickable(true);
        isClick = true;
    }
    /**
     * Called through the bus that was registered in onCreateView. SAVE_ORDER and ADD_ORDER_DETAIL
     * carry a WebRequestResult, and KeyboardHandle carries an int key code.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if(eventEntity!=null && eventEntity.getEventType()==EventEntity.EVENT_TYPE.SAVE_ORDER){
            // For a new order pd is still null, unless an earlier add-dishes or list query left
            // one here.
            if(pd!=null){
                pd.dismiss();
            }
            // Assumes the argument is a WebRequestResult; any other type throws
            // ClassCastException, which this branch does not catch.
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if(webRequestResult.isSuccess()) {
                try {
                    Toast.makeText(getActivity(), "落单成功", Toast.LENGTH_SHORT).show();
                    try {
                        LogHandler.getInstance().saveLogInfo2File("落单成功！");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The headcount was the order's, not the table's seats: the cached table gets
                    // its own back. getActivity() is still usable after finish(), because the
                    // fragment stays attached until the activity is actually destroyed; this
                    // restarts CashActivity fresh.
                    tableData.setNum(cashFragment.oldTableNum);
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), CashActivity.class);
                    getActivity().startActivity(intent);
                }catch (Exception e){
                    try {
                        LogHandler.getInstance().saveLogInfo2File("落单失败原因_2："+e.getMessage());
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                    // Any exception while showing the result or restarting unlocks submit, so the
                    // user can try again.
                    isClick = true;
                    btn_submit.setClickable(true);
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "落单失败", Toast.LENGTH_SHORT).show();
                }
            }else {
                try {
                    LogHandler.getInstance().saveLogInfo2File("落单失败原因_2："+webRequestResult.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                }
                isClick = true;
                btn_submit.setClickable(true);
                Toast.makeText(getActivity(), "落单失败", Toast.LENGTH_SHORT).show();
            }
        }
        //加菜添加结果
        if(eventEntity!=null && eventEntity.getEventType()==EventEntity.EVENT_TYPE.ADD_ORDER_DETAIL){
            // Result of adding dishes, handled the same way as a new order except for the orderID
            // reset below.
            if(pd!=null){
                pd.dismiss();
            }
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if(webRequestResult.isSuccess()) {
                try {
                    // Resets to 0 so the next order from this device is created as a new order
                    // rather than added to this one.
                    MyResManager.getInstance().orderID = 0;
                    try {
                        LogHandler.getInstance().saveLogInfo2File("加菜成功！");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "加菜成功", Toast.LENGTH_SHORT).show();
                    // Throws if cashFragment was never set, which lands in the catch below and
                    // reports a failure even though the server accepted the dishes.
                    tableData.setNum(cashFragment.oldTableNum);
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), CashActivity.class);
                    getActivity().startActivity(intent);
                }catch (Exception e){
                    try {
                        LogHandler.getInstance().saveLogInfo2File("加菜失败原因："+e.getMessage());
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                    isClick = true;
                    btn_submit.setClickable(true);
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "加菜失败", Toast.LENGTH_SHORT).show();
                }
            }else {
                try {
                    LogHandler.getInstance().saveLogInfo2File("加菜失败原因："+webRequestResult.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                }
                isClick = true;
                btn_submit.setClickable(true);
                Toast.makeText(getActivity(), "加菜失败", Toast.LENGTH_SHORT).show();
            }
        }else if (eventEntity!=null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.KeyboardHandle){
            try {
                int key = (int) eventEntity.getArg();
                // 4 is Android's KEYCODE_BACK, so the hardware back key closes this screen just
                // like the back button does.
                if (key==4){//监听返回键
                    getFragmentManager().beginTransaction().remove(CashSubmitFragment.this).commit();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }
    //listView 高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Makes the list tall enough to show every row without its own scrolling; a null list or
        // adapter leaves it unchanged.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Builds each row view once just to measure it, so the cost grows with the number of cart
        // entries.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs is MeasureSpec.UNSPECIFIED with size 0, so each row reports
            // its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n−1 dividers between them: three rows of 50 px with a 2 px divider give 150
        // + 4 = 154 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onDestroyView() {
        // The bus is released here, so events that arrive after the view is gone are not delivered
        // to this fragment.
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch keeps taps from passing through to views under this fragment.
        return true;
    }

    /**
     * Formats a numeric string to two decimals. An empty string returns "", and a non-numeric one
     * throws NumberFormatException.
     */
    public static String toTwoFloat(String s) {
        String result = "";
        if (s.length()<1){
            return result;
        }
        // Zero takes a fixed "0.00" and skips the formatting path.
        if(Float.parseFloat(s)==0.0f){
            result="0.00";
        }else {
            DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
            // Converting the float back to text through Double.toString keeps its short decimal
            // form, for example "12.5" becomes 12.5 and is formatted as "12.50".
            BigDecimal b1 = new BigDecimal(Double.toString(Float.valueOf(s)));
            result = df.format(b1.doubleValue());
        }
        return result;

    }

    /**
     * Contract for a host that wants a uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
