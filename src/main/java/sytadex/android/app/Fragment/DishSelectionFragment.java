/*
 * Loads the dish goods page by page through WebOper.GetDishList and lets the user pick some of
 * them. Each GET_DISH_LIST event merges its rows into goodses and rebuilds the adapter. While
 * pages come back full, it also asks for the next one. The check state lives on each Goods object,
 * so the select-all and save buttons both read and write goodses directly. On save, the checked
 * goods go to the callback and the fragment removes itself from the content area.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.DishSelectionAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

/**
 * Lists the goods of GetDishList, page after page. The user can check any of them, and the checked goods
 * are handed to the callback on save.
 */
public class DishSelectionFragment extends Fragment implements View.OnClickListener {

    private DishSelectionAdapter adapter;
    /**
     * Created in onCreateView and shared with every adapter built on it. Goods keep their check
     * state across page loads because a row already present by id is not replaced.
     */
    private List<Goods> goodses;
    private ListView listView;
    private ProgressBarDialog pd;

    private int backType = 0;

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    /**
     * Set by the page that opens this one; onClickTheSure gets the checked goods in list order.
     */
    public interface OnClickButtonListener {
        void onClickTheSure(List<Goods> goodses);
        void onClickBack();
    }

    /**
     * May be null, in which case saving only closes the page.
     */
    private OnClickButtonListener callback;

    public OnClickButtonListener getCallback() {
        return callback;
    }

    public void setCallback(OnClickButtonListener callback) {
        this.callback = callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_selection, container, false);
        // Registered before the first request goes out so the GET_DISH_LIST answer is not missed;
        // unregistered in onDestroy.
        EventBusUtil.registerEventBus(this);

        goodses = new ArrayList<Goods>();
        adapter = new DishSelectionAdapter(getActivity(),goodses);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        Button btn_all=(Button)view.findViewById(R.id.btn_all);
        btn_all.setOnClickListener(this);

        Button btn_save=(Button)view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        setRightButton();
        getDishList();

        return view;
    }

    void getDishList() {

        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");

        WebOper webOper = new WebOper();
        // Page numbers start at 1; later pages are requested from the event handler.
        webOper.GetDishList(1);
    }

    void setRightButton(){
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false,false,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        },R.drawable.ic_menu_add, R.drawable.img_search);
    }

    @Override
    public void onClick(View v) {

        // Any progress dialog still showing is closed before either button acts.
        if (pd != null) {
            pd.dismiss();
        }

        switch (v.getId())
        {
            case R.id.btn_all:
                // Checks only the goods loaded so far; goods from pages that arrive later are not
                // touched.
                for(int i=0;i<goodses.size();i++){
                    goodses.get(i).setIsCheck(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_save:

                if(callback!=null) {

                    List<Goods> arg=new ArrayList<Goods>();

                    // Keeps list order; an empty selection still calls the callback, with an empty
                    // list.
                    for(int i=0;i<goodses.size();i++){
                        if(goodses.get(i).isCheck()){
                            arg.add(goodses.get(i));
                        }
                    }

                    callback.onClickTheSure(arg);
                }

                // Type 1 matches no case in removeContentFragment, so the title bar's right
                // buttons stay as they are and only the title and left button change.
                FragmentFactory.removeContentFragment(this, "", 1);

                break;
        }
    }

    public void onEventMainThread(EventEntity event) {

        if(event!=null && event.getEventType()== EventEntity.EVENT_TYPE.GET_DISH_LIST) {

            // Only the first page shows a dialog; the later pages requested from this handler load
            // without one.
            if (pd != null) {
                pd.dismiss();
            }

            final WebRequestResult result = (WebRequestResult) event.getArg();
            if (result.isSuccess()) {

                try {
                    // Expects an object "data" holding an array "rows"; a missing key throws
                    // JSONException and shows the error dialog.
                    JSONObject jsonObject1 = new JSONObject(result.getContent());
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    JSONArray jsonArray = jsonObject2.getJSONArray("rows");
                    if(jsonArray!=null && jsonArray.length()>0){
                        for(int i=0;i<jsonArray.length();i++){
                            Goods goods = new Gson().fromJson(jsonArray.get(i).toString(),Goods.class);
                            if(goods!=null){
                                boolean isExists=false;
                                // A row whose id is already in the list is skipped, so the earlier
                                // object and its check mark stay.
                                for(int j=0;j<goodses.size();j++){
                                    if(goodses.get(j).getId()==goods.getId()){
                                        isExists=true;
                                        break;
                                    }
                                }
                                if(!isExists){
                                    goodses.add(goods);
                                }
                            }
                        }

                        // A fresh adapter over the same list replaces the old one after each page.
                        // Next-page example, if DISH_ROW were 20: two full pages give 40 goods and
                        // 40 / 20 + 1 = 3. A short page or an empty one ends the chain.
                        adapter=new DishSelectionAdapter(getActivity(),goodses);
                        listView.setAdapter(adapter);
                        // A full page asks for the next one, so every goods can be chosen.
                        if (jsonArray.length() == AppConfig.DISH_ROW)
                            new WebOper().GetDishList(goodses.size() / AppConfig.DISH_ROW + 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }

            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + result.getMessage(), "好的", "");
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
}
