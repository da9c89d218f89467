/*
 * Shows the tenant's goods in a paged, swipeable list backed by goodsList, which every web reply
 * reshapes. Requests go out through WebOper, and the replies come back as EventEntity objects to
 * onEventMainThread, which dismisses the progress dialog, merges or replaces goodsList, recomputes
 * the next page in nowIndex and refreshes the adapter. Loading more, searching, scanning a code,
 * deleting and adding all end in that handler, and delete and add restart from page 1. Row taps
 * and the title bar buttons open detail, edit, add and search fragments on top of this one in the
 * main container.
 */
package sytadex.android.app.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Adapter.BaseDishListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Common.swipemenulistview.SwipeMenu;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuCreator;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuItem;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuListView;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.SortUtil;
import sytadex.android.app.Util.ViewUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

/**
 * 商品菜品列表
 */

public class BaseDishListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeMenuListView listView;
    private EditText et_search;
    private BaseDishListAdapter adapter;
    /**
     * Holds only the most recently shown progress dialog, and the GET_DISH_LIST and DELETE_DISH
     * branches dismiss that one.
     */
    private ProgressBarDialog pd;
    /**
     * Row positions from the list and swipe menu callbacks index straight into this list, so it
     * must match what the adapter shows.
     */
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * Page number that getDishList sends; it starts at 1 and is reset to 1 whenever goodsList is
     * cleared.
     */
    int nowIndex = 1;
    private XRefreshView mSwipeLayout;
    /**
     * Fixed text required by BaseFragment; nothing in this class reads it.
     */
    public String initContent() {
        String content = "这是关注我界面";
        return content;
    }

    /**
     * initView runs first because the reply handler uses adapter without a null check, and
     * registration comes before getDishList so the GET_DISH_LIST reply has a receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_list, null);
        initView(view);

        EventBusUtil.registerEventBus(this);
        getDishList();
        return view;
    }

    /**
     * Callbacks set up here read goodsList when they fire, so they see whatever the latest event
     * left in it.
     */
    void initView(View view) {

        Button btn_name = (Button) view.findViewById(R.id.btn_name);
        Button btn_price = (Button) view.findViewById(R.id.btn_price);
        Button btn_amount = (Button) view.findViewById(R.id.btn_amount);
        Button btn_code = (Button) view.findViewById(R.id.btn_code);
        btn_name.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        btn_amount.setOnClickListener(this);
        btn_code.setOnClickListener(this);

        mSwipeLayout = (XRefreshView) view.findViewById(R.id.xrefreshView);
        // Only pull-up loading is on; pulling down does nothing, because refresh is disabled and
        // the onRefresh below is empty.
        mSwipeLayout.setPullLoadEnable(true);
        mSwipeLayout.setPullRefreshEnable(false);
        mSwipeLayout.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Requests page nowIndex, as last advanced by a GET_DISH_LIST reply.
                getDishList();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        et_search = (EditText) view.findViewById(R.id.name_et);
        Button btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the box text on page 1 with DISH_ROW rows under the current tenant id,
                // without a progress dialog; the SEARCH_DISH branch of onEventMainThread is the
                // one that replaces goodsList.
                WebOper wo = new WebOper();
                wo.SearchDish(String.valueOf(AppConfig.DISH_ROW), "1", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()), et_search.getText().toString(), "", "", "", "");
            }
        });

        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        adapter = new BaseDishListAdapter(getActivity());
        listView.setAdapter(adapter);

        // The first listener opens the add form and hides both right buttons, and the second opens
        // the search page, which hides them in its own onCreateView. add leaves this fragment
        // underneath in the container.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new BaseDishDetailAddFragment()).commit();
                        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new BaseDishSearchFragment()).commit();
                    }
                }, R.drawable.ic_menu_add, R.drawable.img_search);


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are added edit first, then delete, and that order is the index onMenuItemClick
            // switches on, so reordering them here swaps the actions.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(R.color.blue_color_1);
                // set item width
                openItem.setWidth(ViewUtil.dp2px(90, getActivity()));
                // set item title
                openItem.setTitle("修改");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(ViewUtil.dp2px(80, getActivity()));
                // set item title
                deleteItem.setTitle("删除");

                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Edit reuses the add form, preloaded with the goods at the swiped row.
                    case 0:
                        BaseDishDetailAddFragment baseDishDetailAddFragment=new BaseDishDetailAddFragment();
                        baseDishDetailAddFragment.setGoods(goodsList.get(position));
                        getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, baseDishDetailAddFragment).commit();
                        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
                        break;
                    case 1:
                        // Delete sends the row's id and keeps a non-cancelable dialog up until the
                        // DELETE_DISH reply dismisses it.
                        pd = ProgressBarDialog.newInstance();
                        pd.setCancelable(false);
                        pd.show(getFragmentManager(), "");
                        WebOper wo = new WebOper();
                        wo.DeleteDish(String.valueOf(goodsList.get(position).getId()));
                        break;

                }
            }
        });

        listView.setCloseInterpolator(new BounceInterpolator());

        // set item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens BaseDishDetailFragment for the tapped row's goods, added over this
                // fragment.
                BaseDishDetailFragment baseDishDetailFragment = new BaseDishDetailFragment();
                baseDishDetailFragment.setGoods(goodsList.get(position));
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, baseDishDetailFragment).commit();
            }
        });
    }

    /**
     * Each page load blocks the screen with a non-cancelable dialog; the GET_DISH_LIST branch
     * dismisses it and merges the returned rows.
     */
    void getDishList() {
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        WebOper wo = new WebOper();
        wo.GetDishList(nowIndex);
    }

    /**
     * Only the price and scan buttons have cases. The price button's arrow text holds the sort
     * state: while it shows ▼ a click sorts with mode 1 and flips the text to ▲, otherwise it
     * sorts with mode 0 and flips back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_price:
                if (((Button) v).getText().equals("零售价▼")) {
                    ((Button) v).setText("零售价▲");
                    SortUtil.sortGoods(1, goodsList);
                } else {
                    ((Button) v).setText("零售价▼");
                    SortUtil.sortGoods(0, goodsList);
                }
                // The adapter is handed goodsList again and notified so the rows redraw in the
                // sorted order.
                adapter.setGoodsList(goodsList);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_code:
                // Starts the scanner with type goods and request code 1; the GET_QRCODE_GOODS
                // branch below expects the scanned code as a String argument.
                Intent intent4 = new Intent(getActivity(), CaptureActivity.class);
                intent4.putExtra("type", "goods");
                startActivityForResult(intent4, 1);
                break;
        }
    }

    /**
     * Loads the next page rather than restarting, since nowIndex is left as it is.
     */
    @Override
    public void onRefresh() {
        getDishList();
    }

    /**
     * Dispatches on the event type; null events and other types are ignored, and each branch casts
     * getArg to what its type carries.
     */
    public void onEventMainThread(EventEntity event) {
        if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_DISH_LIST) {
            if (pd != null)
                pd.dismiss();
            if (mSwipeLayout != null)
                mSwipeLayout.stopLoadMore();
            WebRequestResult result = ((WebRequestResult) event.getArg());
            if (result.isSuccess()) {
                try {
                    JSONArray rows = null;
                    JSONObject re = new JSONObject(((WebRequestResult) event.getArg()).getContent());
                    // Expects the content shaped as data then rows; a missing key makes
                    // getJSONObject or getJSONArray throw, and the catch shows the reason in a
                    // dialog.
                    rows = re.getJSONObject("data").getJSONArray("rows");
                    if (rows != null) {
                        // An empty page leaves goodsList, nowIndex and the adapter untouched, so
                        // the next load-more asks for the same page. Otherwise, with a page size
                        // of 10, 25 held goods give 25/10 = 2, so page 3 comes next, while 7 give
                        // 0 and page 1 is asked for again, with its repeats skipped.
                        if (rows.length() > 0) {
                            for (int i = 0; i < rows.length(); i++) {
                                Goods goods = new Gson().fromJson(rows.get(i).toString(), Goods.class);
                                if(goods!=null){
                                    // skip goods already in the list
                                    boolean add=true;
                                    for(int j=0;j<goodsList.size();j++){
                                        if(goodsList.get(j).getId()==goods.getId()){
                                            add=false;
                                            break;
                                        }
                                    }
                                    if(add)
                                        goodsList.add(goods);
                                }
                            }
                            // next page to load, derived from the number of loaded goods
                            nowIndex = goodsList.size() / AppConfig.DISH_ROW > 0 ? goodsList.size() / AppConfig.DISH_ROW + 1 : 1;
                            adapter.setGoodsList(goodsList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog cd = CommonDialog.newInstance(0, true);
                    cd.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    cd.show(getFragmentManager(), "");
                }
                // Logged after parsing, whether or not parsing succeeded.
                Log.i("isSuccess1", ((WebRequestResult) event.getArg()).getContent() + "");
            } else {
                // On failure the server message is shown, and goodsList and nowIndex stay as they
                // were.
                CommonDialog cd = CommonDialog.newInstance(0, true);
                cd.setContent("操作失败,原因:" + ((WebRequestResult) event.getArg()).getMessage(), "好的", "");
                cd.show(getFragmentManager(), "");
            }
        }else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.DELETE_DISH){
            if (pd != null)
                pd.dismiss();
            WebRequestResult result = ((WebRequestResult) event.getArg());
            if (result.isSuccess()) {
                try {
                    // getString throws when data, delCount, noDelCount or message is absent, which
                    // sends the reply to the catch dialog.
                    String delCount=new JSONObject(((WebRequestResult) event.getArg()).getContent()).getJSONObject("data").getString("delCount");
                    String noDelCount=new JSONObject(((WebRequestResult) event.getArg()).getContent()).getJSONObject("data").getString("noDelCount");
                    String message=new JSONObject(((WebRequestResult) event.getArg()).getContent()).getString("message");
                    if(delCount!=null){
                        // The whole list is reloaded from page 1 instead of one row being removed,
                        // so positions match the server again; the reload shows its own progress
                        // dialog next to the result dialog.
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                        nowIndex = 1;
                        getDishList();
                        CommonDialog cd = CommonDialog.newInstance(0, true);
                        cd.setContent("操作成功,删除成功"+delCount+"条记录，删除失败"+noDelCount+"条记录,"+message, "好的", "");
                        cd.show(getFragmentManager(), "");
                    }else{
                        String error=new JSONObject(((WebRequestResult) event.getArg()).getContent()).getString("message");
                        CommonDialog cd = CommonDialog.newInstance(0, true);
                        cd.setContent("操作异常,原因:" + error+",请稍后再试", "好的", "");
                        cd.show(getFragmentManager(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog cd = CommonDialog.newInstance(0, true);
                    cd.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    cd.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog cd = CommonDialog.newInstance(0, true);
                cd.setContent("操作失败,原因:" + ((WebRequestResult)event.getArg()).getMessage(), "好的", "");
                cd.show(getFragmentManager(), "");
            }
        } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.ADD_DISH) {
            // This branch shows no dialog; a failed add is ignored and the list stays as it was.
            WebRequestResult result = ((WebRequestResult) event.getArg());
            if (result.isSuccess()) {
                // Reloads from page 1, so an edited goods shows its new data.
                goodsList.clear();
                nowIndex = 1;
                getDishList();
            }
        } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.SEARCH_DISH) {
            // Clearing and page reset happen before the success check, so a failed search also
            // empties the list and shows no dialog.
            goodsList.clear();
            adapter.notifyDataSetChanged();
            nowIndex = 1;
            WebRequestResult result = ((WebRequestResult) event.getArg());
            if (result.isSuccess()) {
                try {
                    JSONArray rows = null;
                    JSONObject re = new JSONObject(((WebRequestResult) event.getArg()).getContent());
                    rows = re.getJSONObject("data").getJSONArray("rows");
                    if (rows != null) {
                        if (rows.length() > 0) {
                            for (int i = 0; i < rows.length(); i++) {
                                Goods goods = new Gson().fromJson(rows.get(i).toString(), Goods.class);
                                if(goods!=null){
                                    boolean add=true;
                                    for(int j=0;j<goodsList.size();j++){
                                        if(goodsList.get(j).getId()==goods.getId()){
                                            add=false;
                                            break;
                                        }
                                    }
                                    if(add)
                                        goodsList.add(goods);
                                }
                            }
                        }
                        // Unlike the page load there is no +1 here: 25 results give 25/10 = 2, and
                        // fewer than 20 give 1. An empty result still reaches the adapter, so the
                        // emptied list is drawn.
                        nowIndex = goodsList.size() / 10 > 0 ? goodsList.size() / 10 : 1;
                        adapter.setGoodsList(goodsList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog cd = CommonDialog.newInstance(0, true);
                    cd.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    cd.show(getFragmentManager(), "");
                }
            }
        }else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_QRCODE_GOODS) {
            // A scanned code clears the list and searches with that code as the search text, on
            // page 1 with DISH_ROW rows, without a progress dialog.
            goodsList.clear();
            nowIndex = 1;
            String code=(String)event.getArg();
            WebOper wo = new WebOper();
            wo.SearchDish(String.valueOf(AppConfig.DISH_ROW), String.valueOf(nowIndex), String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()), code, "", "", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
