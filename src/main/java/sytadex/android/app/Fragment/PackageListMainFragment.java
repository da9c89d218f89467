/*
 * Lists packages page by page in a swipe-menu list, with a name search, a price sort and per-row
 * edit and delete. Requests go out through WebOper, and their replies are handled as EventEntity
 * events in onEventMainThread, so the fragment registers on the event bus in onCreateView and
 * unregisters in onDestroy. goodsList is shared with the adapter: each list reply appends rows
 * whose id is not yet present, and nowIndex, the next page to ask for, is recomputed from the list
 * size. Deletes, saves from the add page and searches clear the list and reload it from page 1.
 */
package sytadex.android.app.Fragment;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.PackageMainListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Common.swipemenulistview.SwipeMenu;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuCreator;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuItem;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuListView;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.PackageSearchPara;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.SortUtil;
import sytadex.android.app.Util.ViewUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class PackageListMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One-based page number sent with each list request; every successful list reply overwrites it
     * from goodsList's size.
     */
    private int nowIndex = 1;
    private SwipeMenuListView listView;
    private PackageMainListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so rows added or cleared here show after
     * notifyDataSetChanged or setAdapter.
     */
    private List<Goods> goodsList;
    private XRefreshView xRefreshView;
    /**
     * Shown before each request from getPageData or a delete; any incoming event dismisses it.
     */
    private ProgressBarDialog pd;
    /**
     * Filter from the search page; null means unfiltered. While it is set, the typed name is not
     * sent.
     */
    private PackageSearchPara para;
    /**
     * Sent as the name filter only while para is null, including on later load-more pages.
     */
    private String searchName = "";

    @Override
    public String initContent() {
        return "这是关注我界面";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_list, null);

        // Registers before the first request below is sent, so that request's reply can reach
        // onEventMainThread.
        EventBusUtil.registerEventBus(this);

        goodsList = new ArrayList<>();

        final EditText name_et = (EditText) view.findViewById(R.id.name_et);
        Button btn_search = (Button) view.findViewById(R.id.btn_search);
        // The search button stays hidden; btn_code takes over its role with the search icon.
        btn_search.setVisibility(View.INVISIBLE);
        Button btn_code = (Button) view.findViewById(R.id.btn_code);
        btn_code.setBackgroundResource(R.drawable.img_search);
        // Searches by the typed name on page 1; the list then shows only the matches.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsList.clear();
                searchName = name_et.getText().toString();
                // Clearing para makes this and every following load-more request use the typed
                // name instead of the stored filter.
                para = null;
                WebOper webOper = new WebOper();
                // Page 1 is requested directly without touching nowIndex; the reply recomputes
                // nowIndex from the refilled list.
                webOper.GetPackageList("1", searchName, "", "", "");
            }
        });
        setRightButton();

        Button btn_name = (Button) view.findViewById(R.id.btn_name);
        Button btn_price = (Button) view.findViewById(R.id.btn_price);
        btn_price.setText("套餐售价");
        Button btn_amount = (Button) view.findViewById(R.id.btn_amount);
        btn_amount.setText("菜品总价");

        btn_name.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        btn_amount.setOnClickListener(this);

        // Loads page nowIndex (1 at creation); the reply fills goodsList and refreshes the adapter
        // created below.
        getPageData();

        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        adapter = new PackageMainListAdapter(getActivity(), goodsList);
        listView.setAdapter(adapter);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshView);
        // Only pull-up paging is used; pull-down refresh is off, and its callback does nothing.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for page nowIndex; the event handler stops the load-more animation once any
                // event arrives.
                getPageData();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Adds the edit item first and the delete item second, so their indices are 0 and 1 in
            // onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(R.color.blue_color_1);
                openItem.setWidth(ViewUtil.dp2px(90, getActivity()));
                openItem.setTitle("改");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setTitle("删");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255,
                        0, 0)));
                deleteItem.setWidth(ViewUtil.dp2px(90, getActivity()));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the position of the tapped item in the order create added them: 0 edit,
                // 1 delete.
                switch (index) {
                    case 0:
                        PackageAddMainFragment fragmentAdd = new PackageAddMainFragment();
                        // Passing the row's id opens the add page on that existing package; it is
                        // added over this list, not in its place.
                        fragmentAdd.setPackageId(goodsList.get(position).getId());
                        getFragmentManager().beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
                                .add(R.id.id_fragment_main, fragmentAdd)
                                .commit();
                        break;
                    case 1:
                        pd = ProgressBarDialog.newInstance();
                        pd.setCancelable(false);
                        pd.show(getFragmentManager(), "");
                        WebOper ddOper = new WebOper();
                        // The reply arrives as a DELETE_PACKAGE event, which shows the result and
                        // reloads from page 1.
                        ddOper.DelPackage(goodsList.get(position).getId());
                        break;
                }
            }
        });

        listView.setCloseInterpolator(new BounceInterpolator());
        return view;
    }

    /**
     * Puts this list's two right-hand title buttons back: the first opens an empty add page for a
     * new package, the second opens the search page. It runs again after add and search events
     * because those pages change the title bar.
     */
    void setRightButton(){
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
                        .add(R.id.id_fragment_main, new PackageAddMainFragment())
                        .commit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().beginTransaction()
                        .add(R.id.id_fragment_main, new PackageSearchFragment())
                        .commit();
            }
        }, R.drawable.ic_menu_add, R.drawable.img_search);
    }

    /**
     * Asks for page nowIndex. A stored search para adds the status (goodsStatus 0 正常, 1 停用) and
     * price range; with no para, no filter is sent.
     */
    void getPageData() {
        // Blocks the screen until onEventMainThread dismisses the dialog.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");

        if(para == null)
           new WebOper().GetPackageList(String.valueOf(nowIndex), searchName, "", "", "");
        else
            new WebOper().GetPackageList(String.valueOf(nowIndex), "", para.getIsActive() == 1 ? "0" : "1", para.getLowPrice(), para.getUpPrice());
    }


    /**
     * Only the price header sorts; the name and amount headers just flip their arrow text. The
     * price button starts as plain "套餐售价", so the first tap goes to the else branch, shows ▼ and
     * sorts with 0; the next tap shows ▲ and sorts with 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_name:
                if (((Button) v).getText().equals("名称▼")) {
                    ((Button) v).setText("名称▲");
                } else {
                    ((Button) v).setText("名称▼");
                }
                break;
            case R.id.btn_price:
                if (((Button) v).getText().equals("套餐售价▼")) {
                    ((Button) v).setText("套餐售价▲");
                    SortUtil.sortGoods(1, goodsList);
                } else {
                    ((Button) v).setText("套餐售价▼");
                    SortUtil.sortGoods(0, goodsList);
                }
                // Setting the adapter again makes the list redraw in the new order.
                adapter.setGoodsList(goodsList);
                listView.setAdapter(adapter);
                break;
            case R.id.btn_amount:
                if (((Button) v).getText().equals("菜品总价▼")) {
                    ((Button) v).setText("菜品总价▲");
                } else {
                    ((Button) v).setText("菜品总价▼");
                }
                break;
        }
    }


    /**
     * Dismisses the dialog and stops load-more for every event type, including ones not handled
     * below.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (pd != null)
            pd.dismiss();
        if (xRefreshView != null)
            xRefreshView.stopLoadMore();
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_PACKAGE_LIST) {
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                // 转换成对象
                try {
                    // Expects the body shaped as {"data":{"rows":[...]}}; a missing key throws
                    // JSONException, which lands in the failure dialog.
                    JSONArray jrs = (new JSONObject(webRequestResult.getContent())).getJSONObject("data").getJSONArray("rows");
                    if (jrs != null && jrs.length() > 0) {
                        Goods goodsTmp;
                        for (int i = 0; i < jrs.length(); i++) {
                            goodsTmp = new Gson().fromJson(jrs.get(i).toString(), Goods.class);
                            if (goodsTmp != null) {
                                boolean isFind = false;
                                // Linear scan by id: a row already in the list is skipped, so a
                                // page that overlaps earlier rows adds no duplicates.
                                for (int j = 0; j < goodsList.size(); j++) {
                                    if (goodsList.get(j).getId() == goodsTmp.getId()) {
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    goodsList.add(goodsTmp);
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + ex.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }
                //-- 赋值下标
                nowIndex = goodsList.size() / AppConfig.PACKAGE_ROW > 0 ? goodsList.size() / AppConfig.PACKAGE_ROW + 1 : 1;
                adapter.setGoodsList(goodsList);
                adapter.notifyDataSetChanged();

                Log.i("isSuccess1", "" + webRequestResult.getContent());
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }
        // This is a separate if from the list branch, but each event has one type, so at most one
        // branch runs.
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_PACKAGE) {
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("删除成功", "好的", "");
                commonDialog.show(getFragmentManager(), "");

                // The list is rebuilt from page 1 rather than removing one row, so paging restarts
                // in step with the server.
                goodsList.clear();
                nowIndex = 1;
                getPageData();
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + webRequestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.ADD_PACKAGE) {
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                // Reloaded from page 1, so edited rows show their new data; the closed add page's
                // save button gives way to this list's buttons.
                goodsList.clear();
                nowIndex = 1;
                getPageData();
                setRightButton();
            }
        } else
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.SEARCH_PACKAGE) {
            // para comes from the search page; the reload sends its status and price range and no
            // name.
            goodsList.clear();
            nowIndex = 1;
            para = (PackageSearchPara) eventEntity.getArg();
            getPageData();
            setRightButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops replies from reaching this fragment after it is destroyed.
        EventBusUtil.unRegisterEventBus(this);
    }
}
