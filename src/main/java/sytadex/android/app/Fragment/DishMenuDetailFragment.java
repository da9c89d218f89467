/*
 * Shows one dish menu's detail and offers delete and edit from the title bar. onCreateView binds
 * DishMenuDetailAdapter and requests the detail through WebOper.GetDishMenuDetail. The result
 * comes back over the EventBus to onEventMainThread. GET_DISH_MENU_DETAIL parses data.menuGoods
 * into MenuGoods for display and into MenuGoodsSubmit objects stored on the DishMenu.
 * DELETE_DISH_MENU reports the outcome, and on success returns to the menu list title bar.
 * setDishMenu must supply a non-null menu before the view is created, because its id drives both
 * the load and the delete.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.DishMenuDetailAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.Entity.MenuGoodsSubmit;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.ClassCastUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class DishMenuDetailFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog {
    private DishMenuDetailAdapter adapter;
    private ListView listView;
    private ProgressBarDialog pd;
    private DishMenu dishMenu;
    /**
     * Kept in step with menuGoodsSubmits. Both are cleared and refilled together on each load, so
     * index i holds the same item in each.
     */
    private List<MenuGoods> menuGoodses = new ArrayList<MenuGoods>();
    private List<MenuGoodsSubmit> menuGoodsSubmits = new ArrayList<>();

    public DishMenu getDishMenu() {
        return dishMenu;
    }

    public void setDishMenu(DishMenu goods) {
        this.dishMenu = goods;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dish_menu_detail, container, false);
        EventBusUtil.registerEventBus(this);
        // The first listener is delete, paired with icon_del. The second is edit, paired with
        // icon_change.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) { //删除
                // The dialog cannot be cancelled and stays up until the DELETE_DISH_MENU handler
                // dismisses it.
                pd = ProgressBarDialog.newInstance();
                pd.setCancelable(false);
                pd.show(getFragmentManager(), "");
                (new WebOper()).DeleteDishMenu(dishMenu.getId());
            }
        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//修改
                        DishMenuAddFragment dishMenuAddFragment = new DishMenuAddFragment();
                        // The edit screen receives this same DishMenu object, whose menuGoodses
                        // holds the submit forms from the last load, along with the displayed
                        // MenuGoods list. If the detail has not loaded yet, that list is empty.
                        dishMenuAddFragment.setDishMenu(dishMenu);
                        dishMenuAddFragment.setMenuGoodses(menuGoodses);
                        // One transaction adds the edit screen and removes this fragment, and it
                        // goes on the back stack, so Back restores the detail.
                        getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, dishMenuAddFragment).remove(DishMenuDetailFragment.this).addToBackStack(null).commit();
                    }
                }
                , R.drawable.icon_del, R.drawable.icon_change);
        adapter = new DishMenuDetailAdapter(dishMenu, getActivity());
        // The adapter gets the list object that each later load clears and refills in place.
        adapter.setMenuGoodses(menuGoodses);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        getPageData();
        return rootView;
    }

    /**
     * Shows a progress dialog that cannot be cancelled. Only the GET_DISH_MENU_DETAIL branch of
     * onEventMainThread dismisses it.
     */
    void getPageData() {
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        (new WebOper()).GetDishMenuDetail(dishMenu.getId());
    }

    @Override
    public void onClick(View v) {
    }

    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_DISH_MENU_DETAIL) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult obj = (WebRequestResult) eventEntity.getArg();
            if (obj.isSuccess()) {
                try {
                    // Both lists are emptied first so that a repeated load replaces the items
                    // instead of appending duplicates.
                    menuGoodses.clear();
                    menuGoodsSubmits.clear();
                    JSONObject jsonObject = new JSONObject(obj.getContent());
                    // The response must have the shape {"data":{"menuGoods":[...]}}. A missing key
                    // or bad JSON throws JSONException, which shows the failure dialog with the
                    // exception message.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("menuGoods");
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MenuGoods item = (new Gson()).fromJson(jsonArray.get(i).toString(), MenuGoods.class);
                                menuGoodses.add(item);
                                // Each parsed item is also converted by ClassCastUtil so the
                                // DishMenu carries items in submit form. The edit screen's
                                // non-empty goods check reads this list.
                                MenuGoodsSubmit menuGoodsSubmit = ClassCastUtil.getMenuGoodsSubmitByMenuGoods(item);
                                menuGoodsSubmits.add(menuGoodsSubmit);
                            }
                        }
                        dishMenu.setMenuGoodses(menuGoodsSubmits);
                        // The adapter gets the updated menu and list, and notifyDataSetChanged
                        // redraws the rows. An empty array still reaches here and shows no items.
                        adapter.setDishMenu(dishMenu);
                        adapter.setMenuGoodses(menuGoodses);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + obj.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.DELETE_DISH_MENU) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult obj = (WebRequestResult) eventEntity.getArg();
            if (obj.isSuccess()) {
                final CommonDialog dialog = CommonDialog.newInstance(0, false);
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // This fragment is removed and the menu list title restored. The title
                        // bar's add and search buttons are then rebuilt through the activity held
                        // by MyResManager, not through this fragment's activity.
                        FragmentFactory.removeContentFragment(DishMenuDetailFragment.this, "菜牌管理", 1);
                        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(true, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Add opens a fresh DishMenuAddFragment with no menu or goods set.
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new DishMenuAddFragment()).commit();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new DishMenuSearchFragment()).commit();
                            }
                        }, R.drawable.ic_menu_add, R.drawable.img_search);
                    }
                }, null);
                // The dialog cannot be dismissed by cancelling, so the navigation in its OK
                // handler is the only way out.
                dialog.setCancelable(false);
                dialog.setContent("操作成功", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + obj.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void OnClickRegisterSure() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreateView, so a destroyed fragment
        // stops receiving events.
        EventBusUtil.unRegisterEventBus(this);
    }
}
