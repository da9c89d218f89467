/*
 * Shows today's unpaid dine-in orders for one table and routes the user to the table list, a new
 * order, or an order's detail. The host must call setTableData before the view is created, because
 * onCreateView uses tableData to build the query and the table label. onCreateView shows a
 * blocking progress dialog, registers for events and sends the order query. onEventMainThread
 * later gets the result, hides the dialog, filters the rows and binds them to the list. A back
 * key, arriving as a KeyboardHandle event, navigates like the back button.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.CashOrderListItemAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DietOrderInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.LogOper.LogHandler;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TableFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TableFragment extends Fragment implements View.OnTouchListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    /**
     * Backs the list adapter, so a list position indexes straight into it. It holds at most five
     * matching orders per query result.
     */
    List<DietOrderInfo> dietOrderInfoList=new ArrayList<DietOrderInfo>();
    /**
     * Holds a short code (the last four characters) for every returned row, filtered or not, and
     * is cleared on each query result.
     */
    List<String> orderCodeList=new ArrayList<String>();
    /**
     * Set through setTableData rather than the arguments Bundle; it must be non-null by
     * onCreateView.
     */
    TableData tableData;
    Button btn_add_order;
    ListView list;
    CashOrderListItemAdapter adapter;
    TextView text_tabe;
    View view;
    Button btn_back;
    /**
     * Records which query was last sent: 0 by getListOrder_ and 1 by getListOrder.
     */
    int type=0;
    /**
     * Shared by the request methods, which create and show it, and by onEventMainThread, which
     * dismisses it. The null checks cover a result arriving before any dialog was made.
     */
    ProgressBarDialog pd ;
    public TableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TableFragment.
     */
    public static TableFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle, which Android keeps across fragment
        // re-creation; onCreate reads them back into mParam1 and mParam2.
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must be called before the fragment's view is created; init and getListOrder_ both
     * dereference this value.
     */
    public void setTableData(TableData tableData){
        this.tableData= tableData;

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
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_table, container, false);
		// Returning true from onTouch makes this root view consume touches that its child views
		// leave unhandled, so they stop here instead of reaching views behind it.
		view.setOnTouchListener(this);
		// Registered before the request is sent so the QUERY_LIST_ORDER result can be delivered
		// here. Registration is undone in onDestroyView.
		EventBusUtil.registerEventBus(this);
        try {
            // Logging failures are printed and swallowed so they never block the screen from
            // opening.
            LogHandler.getInstance().saveLogInfo2File("进入桌台界面！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query goes out before init binds the widgets. Both calls read tableData.
        getListOrder_();
        init();
		return view;
	}
	private  void  init()
	{
        text_tabe= (TextView)view.findViewById(R.id.textView_table);
        btn_add_order= (Button)view.findViewById(R.id.button_add_order);
        btn_back= (Button) view.findViewById(R.id.btn_back);
        list = (ListView) view.findViewById(R.id.listView5);

        // The label is a fixed prefix followed by the table name.
        text_tabe.setText("桌号："+tableData.getName());
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the main cash container with a fresh table list. No back-stack entry is
                // added, so this cannot be undone with the back stack.
                android.app.FragmentTransaction transaction=getFragmentManager().beginTransaction();
                TableListFragment tableListFragment=new TableListFragment();
                transaction.replace(R.id.id_fragment_cash_main,tableListFragment).commit();
            }
        });
        btn_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogHandler.getInstance().saveLogInfo2File("添加新订单。。。当前桌台的信息：id:"+tableData.getId()+",areaId:"+tableData.getBranchAreaId()+",code:"+tableData.getCode()+",name:"+tableData.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Resets the order id held in the MyResManager singleton to 0 before opening the
                // order screen for a new order on this table.
                MyResManager.getInstance().orderID=0;
                android.app.FragmentTransaction transaction=getFragmentManager().beginTransaction();
                CashFragment cashFragment=new CashFragment();
                cashFragment.setTableData(tableData);
                transaction.replace(R.id.id_fragment_cash_main,cashFragment).commit();
            }
        });
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes dietOrderInfoList, the same list the adapter was built
                    // from, so the clicked row and the order always match.
                    LogHandler.getInstance().saveLogInfo2File("查看订单号为"+ dietOrderInfoList.get(position).getOrderCode()+"的订单。。。当前桌台的信息：id:"+tableData.getId()+",areaId:"+tableData.getBranchAreaId()+",code:"+tableData.getCode()+",name:"+tableData.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CashHaveOrderInfoDetailFragment fragment=new CashHaveOrderInfoDetailFragment();
                fragment.setOrderInfo(dietOrderInfoList.get(position),tableData);
                getFragmentManager().beginTransaction().replace(R.id.id_fragment_cash_main,fragment).commit();
            }
        });

	}
    /**
     * Shows a non-cancelable progress dialog and then requests branch data; the result is handled
     * outside this class.
     */
    private  void  getBranchInfo()
    {
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(),"");
        WebOper webOper = new WebOper();
        webOper.getBranchByID();
    }
    private void getListOrder(){
        this.type=1;
        // The range runs from the start of today to its last second, in the device's time zone. At
        // 14:30:12, start becomes 00:00:00, then plus one day and minus one second gives 23:59:59
        // of the same day. Milliseconds are not cleared, but the pattern does not print them.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date());
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        Date dateStart = cld.getTime();
        String strStart = f.format(dateStart);
        cld.add(Calendar.DAY_OF_MONTH, 1);
        cld.add(Calendar.SECOND, -1);
        Date dateEnd = cld.getTime();
        String strEnd = f.format(dateEnd);
        Map<String,String> map = new HashMap<>();
        map.put("startDate",strStart);
        map.put("endDate",strEnd);
        map.put("page","1");
        // Asks for page 1 with up to 1000 rows for this table's code.
        map.put("rows","1000");
        map.put("tableCode",tableData.getCode());
        Log.e("query_list_one_table",map.toString());
        WebOper webOper = new WebOper();
        webOper.queryListOrder(map);
    }
    private void getListOrder_(){
        // The dialog cannot be dismissed by the user; only onEventMainThread closes it when the
        // result arrives.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(),"");
    this.type=0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date());
        cld.set(Calendar.HOUR_OF_DAY, 0);
        cld.set(Calendar.MINUTE, 0);
        cld.set(Calendar.SECOND, 0);
        Date dateStart = cld.getTime();
        String strStart = f.format(dateStart);
        cld.add(Calendar.DAY_OF_MONTH, 1);
        cld.add(Calendar.SECOND, -1);
        Date dateEnd = cld.getTime();
        String strEnd = f.format(dateEnd);
        Map<String,String> map = new HashMap<>();
        map.put("startDate",strStart);
        map.put("endDate",strEnd);
        map.put("page","1");
        // One page of up to 10000 rows, so all of today's orders for the table normally come back
        // in a single response.
        map.put("rows","10000");
        map.put("tableCode",tableData.getCode());
        Log.e("query_list_all_table",map.toString());
        WebOper webOper = new WebOper();
        webOper.queryListOrder(map);
    }

	/**
	 * Receives EventEntity posts while this fragment is registered. It handles two event types and
	 * ignores every other type and null.
	 */
	public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.QUERY_LIST_ORDER){
            if (pd != null){
                pd.dismiss() ;
            }
            // Both lists are emptied first, so a repeated result replaces the shown orders instead
            // of appending to them.
            dietOrderInfoList.clear();
            orderCodeList.clear();
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()){
                try {
                    // Expects the content to be a JSON object whose "jsonMap" object has a "rows"
                    // array. Any other shape throws JSONException and leads to the error dialog.
                    JSONArray jsonArray = new JSONObject(webRequestResult.getContent()).getJSONObject("jsonMap").getJSONArray("rows");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jo = (JSONObject)jsonArray.opt(i);
                        String orderCode = jo.optString("orderCode","");
                        // keep the last four characters of the order code
                        orderCodeList.add(orderCode.substring(Math.max(0, orderCode.length() - 4), orderCode.length()));
                        Gson gson = new Gson();
                        DietOrderInfo dietOrderInfo = gson.fromJson(jsonArray.get(i).toString(),DietOrderInfo.class);
                        // A row is listed only when orderMode is 0, tableCode is non-null and
                        // equals this table's code, and payStatus is 0. Once five rows match,
                        // further matches are skipped; if seven match, only the first five in
                        // response order appear.
                        if ((dietOrderInfo.getOrderMode()==0)&&(dietOrderInfo.getTableCode()!=null)&&dietOrderInfo.getTableCode().equals(tableData.getCode())&&(dietOrderInfo.getPayStatus()==0)){
                            if (dietOrderInfoList.size()<5)
                            dietOrderInfoList.add(dietOrderInfo);
                        }
                    }
                    // A new adapter is built on every result rather than refreshing the old one.
                    adapter = new CashOrderListItemAdapter(getActivity(),dietOrderInfoList);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd != null){
                        pd.dismiss() ;
                    }
                    CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                    commonDialog.setContent("请检查网络设置","好的","");
                    commonDialog.show(getFragmentManager(),"");
                }
            }else{
                if (pd != null){
                    pd.dismiss() ;
                }
                CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                // On a failed request the dialog includes the server's message after a fixed
                // prefix.
                commonDialog.setContent("桌台信息获取失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }else if (eventEntity!=null&&eventEntity.getEventType()==EventEntity.EVENT_TYPE.KeyboardHandle){
            try{
                // The event argument must be an Integer key code; any other type throws
                // ClassCastException, which is printed and ignored.
                int keyCode=(Integer)eventEntity.getArg();
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    // Performs the same navigation as the back button: the table list replaces
                    // this fragment with no back-stack entry.
                    android.app.FragmentTransaction transaction=getFragmentManager().beginTransaction();
                    TableListFragment tableListFragment=new TableListFragment();
                    transaction.replace(R.id.id_fragment_cash_main,tableListFragment).commit();
                }
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }


        }
	}

    /**
     * Forwards the uri to the host activity only while it is attached, because mListener is null
     * before onAttach and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching fails with a descriptive ClassCastException when the host activity does
            // not implement OnFragmentInteractionListener.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        mListener = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, QUERY_LIST_ORDER and KeyboardHandle events no longer reach this fragment, so
        // its handler cannot touch views that are gone.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        // Exceptions from unregistering are printed and swallowed so super.onDestroy always runs.
        try {
            EventBusUtil.unRegisterEventBus(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always true, so this view claims every touch event that reaches it.
        return true;
    }
}
