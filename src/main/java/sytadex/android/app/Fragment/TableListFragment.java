/*
 * Shows the branch's dining tables in a grid that can be filtered by area through a spinner, and
 * opens a table's detail fragment when one is tapped. On first use it chains three web requests
 * whose replies arrive as bus events in onEventMainThread. The branch lookup stores the branch
 * code and requests the area list; the area reply fills the spinner and requests the table list;
 * the table reply fills the grid and closes the progress dialog. Areas and tables are then cached
 * in MyResManager, so later openings build the spinner and grid from that cache without any
 * network call. The fragment has to stay registered on the event bus between onCreateView and
 * onDestroyView for those replies to reach it.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;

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

import sytadex.android.app.Adapter.TableListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.TableArea;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.LogOper.LogHandler;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class TableListFragment extends Fragment {
    View view;
    Button btn_home;
    Spinner spinner_area;
    GridView gridView_table;
    /**
     * Kept index-aligned with areaNames, because spinner position i selects areaList.get(i), so
     * both lists must be filled in the same order. After a fresh fetch, index 0 is the synthetic
     * all-areas entry with id -1.
     */
    List<TableArea> areaList = new ArrayList<>();
    List<TableData> tableList = new ArrayList<>();
    /**
     * Holds only the tables of the selected area and is rebuilt by changTalbeList. Grid clicks
     * read from it whenever areaID is not -1, so its positions must match those of the grid's
     * current adapter.
     */
    List<TableData> tablePartList = new ArrayList<>();
    List<String> areaNames = new ArrayList<>();
    List<String> orderCodeList = new ArrayList<>();
    /**
     * Id of the area chosen in the spinner. The value -1 means all areas, which makes both the
     * grid and the click handler use tableList directly.
     */
    int areaID ;
    /**
     * Progress dialog shown while the request chain runs. It stays null when the cached path is
     * taken, which is why every dismiss is guarded by a null check.
     */
    ProgressBarDialog pd;

    TableListAdapter tableListAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public TableListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TableListFragment.
     */
    public static TableListFragment newInstance(String param1, String param2) {
        // The values go into an argument Bundle so that they survive the framework re-creating the
        // fragment through the empty constructor.
        TableListFragment fragment = new TableListFragment();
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
        view = inflater.inflate(R.layout.fragment_table_list, container, false);
        // Registered before init so that the reply events of the request chain started there can
        // reach onEventMainThread; onDestroyView removes the registration.
        EventBusUtil.registerEventBus(this);
        try {
            // A failing log write is caught here so that it cannot stop the screen from being
            // built.
            LogHandler.getInstance().saveLogInfo2File("进入桌台列表界面！");
        }catch (Exception e){
            e.printStackTrace();
        }
        init();
        return view;
    }

    private void init() {
        btn_home = (Button)view.findViewById(R.id.btn_home);
        spinner_area = (Spinner)view.findViewById(R.id.spinner2);
        gridView_table = (GridView)view.findViewById(R.id.gridview_table);
        // An empty area cache means nothing has been fetched yet, so the three-step request chain
        // starts. Otherwise the spinner and grid are rebuilt from the cached lists.
        if(MyResManager.getInstance().tableAreaList.size()<=0) {
            getBranchInfo();
        }else{
            // These assign the cached list objects themselves. Later clears or refills of areaList
            // and tableList in this fragment therefore change the cache as well.
            areaList = MyResManager.getInstance().tableAreaList;
            tableList = MyResManager.getInstance().tableDataList;
            // Names are added in areaList order so that each spinner position maps to the area at
            // the same index.
            for (int i = 0; i < areaList.size(); i++) {
                areaNames.add(areaList.get(i).getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinneritem_dialog, areaNames);
            adapter.setDropDownViewResource(R.layout.spinnerback_dialog);
            spinner_area.setAdapter(adapter);
            tableListAdapter = new TableListAdapter(getActivity(),tableList,0);
            gridView_table.setAdapter(tableListAdapter);
        }
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Setting a spinner adapter normally makes Android report the initial selection at
        // position 0. After loading, this listener therefore also runs once, and because the
        // all-areas entry comes first, that run shows every table.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, selecting position 2 reads areaList.get(2).getId(), say 7, and the
                // grid then shows only tables whose branchAreaId is 7.
                areaID = areaList.get(i).getId();
                changTalbeList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        gridView_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TableData tableData = new TableData();
                // Position i indexes whichever list the current grid adapter was built on: the
                // full list for area -1, or the filtered list otherwise.
                if(areaID == -1){
                    tableData = tableList.get(i);
                }else{
                    tableData = tablePartList.get(i);
                }
                try {
                    LogHandler.getInstance().saveLogInfo2File("当前桌台的信息：id:"+tableData.getId()+",areaId:"+tableData.getBranchAreaId()+
                    ",code:"+tableData.getCode()+",name:"+tableData.getName());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Resets the shared order id before the detail fragment opens, so that no order id
                // from an earlier table carries over to this one.
                MyResManager.getInstance().orderID = 0;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                TableFragment fragment = new TableFragment();
                fragment.setTableData(tableData);
                // Replacing the cash-main container swaps this list out for the table's fragment.
                // The transaction is not added to the back stack.
                transaction.replace(R.id.id_fragment_cash_main, fragment).commit();
            }
        });
    }

    /**
     * Rebuilds the grid for areaID. For -1 it shows tableList as it is; for any other id it copies
     * the matching tables into tablePartList, keeping their original order, and shows that list. A
     * new adapter is set each time rather than updating the old one.
     */
    private void changTalbeList(){
        // Cleared first so that repeated selections do not pile up duplicates from earlier areas.
        tablePartList.clear();
        if(areaID == -1){
            tableListAdapter = new TableListAdapter(getActivity(),tableList,0);
            gridView_table.setAdapter(tableListAdapter);
        }else{
            for(int i=0;i<tableList.size();i++){
                if(tableList.get(i).getBranchAreaId() == areaID){
                    tablePartList.add(tableList.get(i));
                }
            }
            tableListAdapter = new TableListAdapter(getActivity(),tablePartList,0);
            gridView_table.setAdapter(tableListAdapter);
        }
    }

    /**
     * Starts the request chain with a progress dialog the user cannot cancel while loading. The
     * reply comes back as a GET_BRANCH_BY_ID event.
     */
    private void getBranchInfo(){
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(),"");
        WebOper webOper = new WebOper();
        webOper.getBranchByID();
    }

    /**
     * Builds a query for the orders of the current day. The calendar is set to today's midnight
     * for startDate, then moved forward one day and back one second for endDate. For example, on
     * day D the range is D 00:00:00 to D 23:59:59. Page 1 with 10000 rows asks for the whole day
     * in a single page.
     */
    private void getListOrder(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Calendar c=Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        java.util.Date startDate1=c.getTime();
        String startDate = sdf.format(startDate1);
        c.add(Calendar.DATE, +1);
        c.add(Calendar.SECOND, -1);
        java.util.Date endDate1 = c.getTime();
        String endDate = sdf.format(endDate1);

        Map<String,String> listOrder = new HashMap<>();
        listOrder.put("startDate", startDate);
        listOrder.put("endDate",endDate);
        listOrder.put("page","1");
        listOrder.put("rows","10000");
        Log.e("query_list_all_table",listOrder.toString());
        WebOper webOper = new WebOper();
        webOper.queryListOrder(listOrder);
    }

    /**
     * Receives web replies and key events from the event bus on the main thread and branches on
     * the event type. Each successful step triggers the next request. Every failure path dismisses
     * the progress dialog and shows either the server's message or the JSON error text in a
     * dialog.
     */
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity!=null&& eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_BRANCH_BY_ID){
            WebRequestResult result = (WebRequestResult)eventEntity.getArg();
            if(result.isSuccess()){
                try {
                    JSONObject jsonObject = new JSONObject(result.getContent());
                    JSONObject content = jsonObject.getJSONObject("data");
                    // A missing code becomes an empty string rather than an error; only a missing
                    // data object throws here.
                    String code = content.optString("code", "");
                    MyResManager.getInstance().branchCode = code;
                    WebOper webOper = new WebOper();
                    webOper.getTableAraeList();
                }catch (JSONException e){
                    if(pd!=null){
                        pd.dismiss();
                    }
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("桌台信息获取失败,原因:"+e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            }else{
                if(pd!=null){
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent(result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }else if(eventEntity!=null&& eventEntity.getEventType() == EventEntity.EVENT_TYPE.TABLE_AREA_LIST){
            // Cleared before parsing so that a refetch replaces the areas rather than appending to
            // them.
            areaList.clear();
            areaNames.clear();
            WebRequestResult result = (WebRequestResult)eventEntity.getArg();
            if(result.isSuccess()){
                try {
                    JSONObject jsonObject = new JSONObject(result.getContent());
                    JSONObject content = jsonObject.getJSONObject("data");
                    //获取台区列表
                    JSONArray rows = content.getJSONArray("rows");
                    // Synthetic first entry with id -1, which changTalbeList treats as no filter.
                    // It must stay at index 0 so that the initial spinner selection shows all
                    // tables.
                    TableArea tableArea = new TableArea();
                    tableArea.setId(-1);
                    tableArea.setName("全部区域");
                    tableArea.setCode("-000");
                    areaList.add(tableArea);
                    areaNames.add("全部区域");
                    for(int i=0;i<rows.length();i++){
                        JSONObject object = (JSONObject)rows.opt(i);
                        TableArea area = new TableArea();
                        // A missing id becomes 0. That value matches tables whose branchAreaId is
                        // also missing, since those default to 0 as well.
                        area.setId(object.optInt("id", 0));
                        area.setCode(object.optString("code", ""));
                        area.setName(object.optString("name", ""));
                        area.setMemo(object.optString("memo", ""));
                        // Deleted areas are parsed but never added. A missing isDeleted counts as
                        // false, so such an area is kept.
                        if(!object.optBoolean("isDeleted")) {
                            areaList.add(area);
                            areaNames.add(area.getName());
                        }
                    }
                    // The cache receives this same list object, which is what lets init skip the
                    // network on the next visit.
                    MyResManager.getInstance().tableAreaList = areaList;
                    if(areaNames == null){
                        areaNames = new ArrayList<>();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinneritem_dialog, areaNames);
                    adapter.setDropDownViewResource(R.layout.spinnerback_dialog);
                    spinner_area.setAdapter(adapter);
                    WebOper webOper = new WebOper();
                    // Next step of the chain: the table request, whose reply arrives as a
                    // TABLE_LIST event.
                    webOper.getTableList("");
                }catch (JSONException e){
                    if(pd!=null){
                        pd.dismiss();
                    }
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("桌台信息获取失败,原因:"+e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            }else{
                if(pd!=null){
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent(result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }else if(eventEntity!=null&& eventEntity.getEventType() == EventEntity.EVENT_TYPE.TABLE_LIST){
            // Last step of the chain, so the progress dialog is closed up front whatever the
            // outcome.
            if(pd!=null){
                pd.dismiss();
            }
            // Both lists are emptied before parsing. tablePartList is refilled only on the next
            // area selection.
            tableList.clear();
            tablePartList.clear();
            WebRequestResult result = (WebRequestResult)eventEntity.getArg();
            if(result.isSuccess()){
                try {
                    JSONObject jsonObject = new JSONObject(result.getContent());
                    JSONObject content = jsonObject.getJSONObject("data");
                    //获取桌台列表
                    JSONArray rows = content.getJSONArray("rows");
                    for(int i=0;i<rows.length();i++){
                        JSONObject object = (JSONObject)rows.opt(i);
                        TableData table = new TableData();
                        table.setId(object.optInt("id",0));
                        table.setBranchAreaId(object.optInt("branchAreaId",0));
                        table.setCode(object.optString("code",""));
                        table.setName(object.optString("name",""));
                        table.setMemo(object.optString("memo",""));
                        table.setNum(object.optInt("num", 0));
                        table.setStatus(object.optInt("status",0));
                        // Type defaults to 1 when absent, whereas the other numeric fields default
                        // to 0.
                        table.setType(object.optInt("type",1));
                        // Only rows whose status is 1 are listed. A row with no status field also
                        // passes, because the default used in this check is 1.
                        if(object.optInt("status", 1)==1) {
                            tableList.add(table);
                        }
                    }
                    MyResManager.getInstance().tableDataList = tableList;
                    // After loading, the grid shows every table, which matches the all-areas entry
                    // selected by default.
                    tableListAdapter = new TableListAdapter(getActivity(),tableList,0);
                    gridView_table.setAdapter(tableListAdapter);
                }catch (JSONException e){
                    if(pd!=null){
                        pd.dismiss();
                    }
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("桌台信息获取失败,原因:"+e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            }else{
                if(pd!=null){
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent(result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
        else if(eventEntity!=null&& eventEntity.getEventType() == EventEntity.EVENT_TYPE.KeyboardHandle) {
            try {
                // The argument is unboxed as an int; anything else throws and is caught, leaving
                // the screen open. The back key closes the whole hosting activity, just as the
                // home button does.
                int keycode = (int)eventEntity.getArg();
                if(keycode == KeyEvent.KEYCODE_BACK){
                    getActivity().finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the uri to the host activity, but only while the fragment is attached.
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
            // The host must implement OnFragmentInteractionListener; otherwise attaching fails
            // with a ClassCastException that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        try{
            EventBusUtil.unRegisterEventBus(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
