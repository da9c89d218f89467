/*
 * Edits the list of dishes on a menu. onCreateView binds goodsList to DishMenuDishListAdapter, and
 * for a menu with a non-zero id it loads the stored items through GetDishMenuDetail, replacing the
 * list with checked Goods. The title bar's add button opens DishSelectionFragment with this
 * fragment as its callback. onClickTheSure swaps in the chosen goods, and onClickBack leaves the
 * list alone. Both restore this screen's title and right buttons. Save passes goodsList to
 * callback.onClickListSure and removes the fragment.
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

import sytadex.android.app.Adapter.DishMenuDishListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class DishMenuDishListFragment extends Fragment implements View.OnClickListener, DishSelectionFragment.OnClickButtonListener {

    private ListView listView;
    private DishMenuDishListAdapter adapter;
    private ProgressBarDialog pd;
    private DishMenu dishMenu;

    public DishMenu getDishMenu() {
        return dishMenu;
    }

    public void setDishMenu(DishMenu dishMenu) {
        this.dishMenu = dishMenu;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Starts as an empty list. setGoodsList swaps in the caller's list object, so the clear() in
     * the load handler and the adapter both act on that object until onClickTheSure replaces the
     * reference.
     */
    private List<Goods>goodsList=new ArrayList<Goods>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dish_menu_dish, container, false);
        EventBusUtil.registerEventBus(this);
        setRightButton();
        // The adapter is built on the same list object, which is why the load handler can refill
        // it and just call notifyDataSetChanged.
        adapter=new DishMenuDishListAdapter(goodsList, getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // An id of 0 counts as an unsaved menu, so nothing is loaded and the list shows only what
        // the caller passed in.
        if(dishMenu!=null && dishMenu.getId()!=0){
                pd = ProgressBarDialog.newInstance();
                pd.setCancelable(false);
                pd.show(getFragmentManager(), "");
                (new WebOper()).GetDishMenuDetail(dishMenu.getId());
            }
        return rootView;
    }

    /**
     * Re-applied after the selection screen returns, because that screen owns the title bar while
     * it is open.
     */
    void setRightButton(){
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishSelectionFragment fragment = new DishSelectionFragment();
                // The selection screen reports back through onClickTheSure or onClickBack on this
                // fragment.
                fragment.setCallback(DishMenuDishListFragment.this);
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    // With no callback set the selection is simply dropped, but the fragment is
                    // still removed and the add screen title restored.
                    callback.onClickListSure(goodsList);
                }
                FragmentFactory.removeContentFragment(DishMenuDishListFragment.this, "添加菜牌", 1);
            }
        }, R.drawable.ic_menu_add, R.drawable.icon_save);
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onClickTheSure(List<Goods> selectGoodses) {
        // Replaces the reference rather than copying, so the caller's original list is no longer
        // touched, and a later save returns this new list.
        goodsList=selectGoodses;
        adapter.setGoodses(goodsList);
        adapter.notifyDataSetChanged();
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setTitleAndLeftButton("菜牌明细", 1);
        setRightButton();
    }
    @Override
    public void onClickBack() {
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setTitleAndLeftButton("菜牌明细", 1);
        setRightButton();
    }

    public void onEventMainThread(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_DISH_MENU_DETAIL) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult obj = (WebRequestResult) eventEntity.getArg();
            if (obj.isSuccess()) {
                try {
                    // When a saved menu loads, any goods passed in through setGoodsList are
                    // discarded and replaced by the server's items. For a menu with id 12, the
                    // caller's list is emptied and then refilled from data.menuGoods.
                    goodsList.clear();
                    JSONObject jsonObject = new JSONObject(obj.getContent());
                    JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("menuGoods");
                    if(jsonArray!=null){
                        if(jsonArray.length()>0){
                            for(int i=0; i<jsonArray.length(); i++){
                                // Each MenuGoods becomes a Goods marked as checked, with the same
                                // id, prices, code and name mapping as the add screen uses.
                                MenuGoods item =(new Gson()).fromJson(jsonArray.get(i).toString(), MenuGoods.class);
                                Goods goods=new Goods();
                                goods.setId(item.getGoodsId());
                                goods.setSalePrice(item.getSalePrice());
                                goods.setVipPrice(item.getVipPrice());
                                goods.setVipPrice2(item.getVipPrice2());
                                goods.setIsCheck(true);
                                goods.setGoodsCode(item.getGoodsCode());
                                goods.setGoodsName(item.getGoodsName());
                                goodsList.add(goods);
                            }
                        }
                        // An empty array still reaches here and leaves the list empty. Missing
                        // keys throw JSONException and show the failure dialog.
                        adapter.setGoodses(goodsList);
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
        }
    }


   /**
    * Callback implemented by whoever opens this list. This class calls only onClickListSure, on
    * save.
    */
   public interface OnClickButtonListener{
        public void onClickBack();
        public void onClickListSure(List<Goods> selectGoodses);
    }
   OnClickButtonListener callback; // Member variable for listener

    public OnClickButtonListener getCallback() {
        return callback;
    }

    public void setCallback(OnClickButtonListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreateView, so a destroyed fragment
        // receives no more detail results.
        EventBusUtil.unRegisterEventBus(this);
    }
}
