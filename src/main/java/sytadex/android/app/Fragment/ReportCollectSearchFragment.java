/*
 * Shows a goods-lookup screen whose list is filled by ReportBusinessCollectSearchAdapter, and
 * fills that adapter's goods from a scanned code. The work runs through event-bus callbacks. A
 * GET_QRCODE_GOODS event puts the code in the adapter's name field and starts a dish search behind
 * a blocking progress dialog. The later SEARCH_DISH event closes that dialog and writes the first
 * matching goods into the adapter. Registration happens in onCreateView and is undone in
 * onDestroy, so events are handled only while the fragment exists.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.ReportBusinessCollectSearchAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.CategoryGoodsSummary;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.SingleGoodsSummary;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class ReportCollectSearchFragment extends Fragment implements View.OnTouchListener{
    private ListView listView;
    private ReportBusinessCollectSearchAdapter adapter;
    private List<SingleGoodsSummary> singleGoodsSummaries=new ArrayList<SingleGoodsSummary>();
    private List<CategoryGoodsSummary> categoryGoodsSummaries=new ArrayList<CategoryGoodsSummary>();
    /**
     * Progress dialog opened after a search request starts; kept in a field so the SEARCH_DISH
     * result can dismiss it.
     */
    private ProgressBarDialog pd;
    private TextView tv_single,tv_cat;
    /**
     * Set from outside through the setter; the search results below use a local variable of the
     * same name, so they never change this field.
     */
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_collect_search, container, false);

        // Registers before the view is returned, so scan and search events posted from now on
        // reach onEventMainThread; paired with the unregister in onDestroy.
        EventBusUtil.registerEventBus(this);


        adapter=new ReportBusinessCollectSearchAdapter(getActivity());
        listView=(ListView)v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        v.setOnTouchListener(this);

        // Clears the shared title bar's right-hand buttons, such as the search button the trend
        // screen installs there.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false,false,null,null,0,0);
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root view, so taps on empty parts of this
        // screen do not reach views lying beneath it in the same container.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBusUtil.unRegisterEventBus(this);
    }


    /**
     * Runs on the main thread for every bus event; only GET_QRCODE_GOODS and SEARCH_DISH are acted
     * on, and any other type passes through with no effect.
     */
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity!=null&&eventEntity.getEventType()== EventEntity.EVENT_TYPE.GET_QRCODE_GOODS){
            try {
                String qrcode=(String)eventEntity.getArg();

                // Shows the raw code at once, so the name field is not empty while the lookup
                // runs.
                adapter.getEt_goodName().setText(qrcode);

                new WebOper().SearchDish("20","1",String.valueOf(MyResManager.getInstance().userInformation.getTenant_id()),qrcode,"0","","","");
                // The dialog is shown only after the request call returns; if that call throws,
                // the catch below shows an error dialog instead and pd keeps its previous value.
                pd= ProgressBarDialog.newInstance();
                pd.setCancelable(false);
                pd.show(getFragmentManager(),"");
            } catch (Exception e) {
                // Any failure while starting the lookup, for example an event argument that is not
                // a String, ends in a dialog quoting the exception message.
                e.printStackTrace();
                CommonDialog commonDialog= CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败:" + e.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }

        }else if(eventEntity!=null&&eventEntity.getEventType()==EventEntity.EVENT_TYPE.SEARCH_DISH){
            // The null check covers a SEARCH_DISH event arriving when no scan has started a search
            // from this screen.
            if (pd!=null)
                pd.dismiss();
            WebRequestResult webRequestResult=(WebRequestResult)eventEntity.getArg();
            if (webRequestResult.isSuccess()){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(webRequestResult.getContent());
                    // getJSONObject and getJSONArray throw JSONException when data or rows is
                    // missing, which lands in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("rows");
                    if (jsonArray!=null){
                        if(jsonArray.length()>0) {
                            // only the first matching goods is used
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Goods goods=new Gson().fromJson(jsonArray.get(i).toString(),Goods.class);
                                adapter.setGoods(goods);
                                // The scanned code shown earlier is replaced by the matched goods'
                                // name.
                                adapter.getEt_goodName().setText(goods.getGoodsName());
                                break;
                            }
                        }else {
                            // An empty rows array means no goods matched the code, so a not-found
                            // notice is shown.
                            CommonDialog commonDialog= CommonDialog.newInstance(0,true);
                            commonDialog.setContent("未找到该商品","好的","");
                            commonDialog.show(getFragmentManager(),"");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog commonDialog= CommonDialog.newInstance(0,true);
                    commonDialog.setContent("操作失败,原因:"+e.getMessage(),"好的","");
                    commonDialog.show(getFragmentManager(),"");
                }
            }else{
                // A failed request shows the message carried by the result.
                CommonDialog commonDialog= CommonDialog.newInstance(0,true);
                commonDialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                commonDialog.show(getFragmentManager(),"");
            }
        }
    }

}
