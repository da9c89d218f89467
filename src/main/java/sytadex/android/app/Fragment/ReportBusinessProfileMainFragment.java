/*
 * Shows today's business report in a list and refreshes it when a GET_BUSINESS_REPORT result
 * arrives over the event bus. The adapter starts with MyResManager's todayBusinessReport. A
 * successful result is parsed from data.map into a BusinessReport and swapped into the adapter,
 * while a failed one opens a dialog with the server message. The title bar's right button becomes
 * a search icon that adds ReportBusinessProfileSearchFragment over id_fragment_main. Registration
 * happens in onCreateView and is undone in onDestroy.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import org.json.JSONObject;

import sytadex.android.app.Adapter.BusinessProfileMainAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.BusinessReport;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class ReportBusinessProfileMainFragment extends Fragment implements View.OnClickListener {
    private ListView listView;
    private BusinessProfileMainAdapter adapter;
    public ReportBusinessProfileMainFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_business_profile_main, container, false);
        EventBusUtil.registerEventBus(this);
        listView=(ListView)view.findViewById(R.id.listView);
        adapter=new BusinessProfileMainAdapter(getActivity(), MyResManager.getInstance().todayBusinessReport);
        listView.setAdapter(adapter);
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new ReportBusinessProfileSearchFragment()).commit();
                // Right after adding the search fragment, the right button is reset with the same
                // arguments the search fragment itself passes.
                FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
            }
        }, 0, R.drawable.img_search);
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    public void onEventMainThread(EventEntity eventEntity) {
        // Null events and other event types are ignored.
        if(eventEntity!=null&& eventEntity.getEventType()==EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT){
            WebRequestResult result=(WebRequestResult)eventEntity.getArg();
            if(result.isSuccess()){
                try {
                   // Expects content shaped like {"data":{"map":{...}}}. A missing key or bad JSON
                   // throws, is caught below and only printed, and the adapter keeps its old
                   // report.
                   JSONObject dataJon= new JSONObject(result.getContent()).getJSONObject("data").getJSONObject("map");
                    Gson gson=new Gson();
                    BusinessReport businessReport=gson.fromJson(dataJon.toString(),BusinessReport.class);
                    adapter.setBusinessReport(businessReport);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                CommonDialog dialog=CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
