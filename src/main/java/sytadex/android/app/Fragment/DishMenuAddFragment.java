/*
 * Builds the screen for creating or editing a dish menu. onCreateView fills a list through
 * DishMenuAddAdapter and seeds it with any existing items. It wires the title bar's save button to
 * post START_ADD_DISH_MENU on the EventBus. Rows 7 and 8 open the branch picker and the dish list,
 * and each gets the adapter as its callback so choices flow back into the adapter's DishMenu.
 * onEventMainThread validates and submits on START_ADD_DISH_MENU, then reports the ADD_DISH_MENU
 * result. setDishMenu and setMenuGoodses only take effect if called before the view is created.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Adapter.DishMenuAddAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class DishMenuAddFragment extends Fragment implements View.OnClickListener {

    private ListView listView;
    private DishMenuAddAdapter adapter;
    private ProgressBarDialog pd;

    public List<MenuGoods> getMenuGoodses() {
        return menuGoodses;
    }

    public void setMenuGoodses(List<MenuGoods> menuGoodses) {
        this.menuGoodses = menuGoodses;
    }

    /**
     * Items of the menu being edited, read once in onCreateView. When null, adapter.setGoodses is
     * never called.
     */
    private List<MenuGoods> menuGoodses;

    public DishMenu getDishMenu() {
        return dishMenu;
    }

    public void setDishMenu(DishMenu dishMenu) {
        this.dishMenu = dishMenu;
    }

    /**
     * Handed to the adapter's constructor and may be null. After that, validation, the branch
     * picker and the submit all read adapter.getDishMenu() instead.
     */
    private DishMenu dishMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_information, container, false);
        // Pairs with the unregister in onDestroy. Both the save request and the web result reach
        // this fragment through onEventMainThread.
        EventBusUtil.registerEventBus(this);
        // The save button does not submit directly. It posts START_ADD_DISH_MENU, which this
        // fragment's own onEventMainThread receives, so validation and submit run on the main
        // thread.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_ADD_DISH_MENU));
            }
        }, 0, R.drawable.icon_save);
        // The adapter is built before the goods are seeded, because the seeding below calls
        // adapter.setGoodses.
        adapter = new DishMenuAddAdapter(getActivity(),dishMenu);
        // Existing items are turned into Goods marked as checked, so the dish list shows them as
        // already selected. The goods id, prices, code and name are copied.
        if(menuGoodses!=null){
            List<Goods> goodses = new ArrayList<>();
            for(int i = 0; i < menuGoodses.size(); i++){
                Goods goods = new Goods();
                goods.setId(menuGoodses.get(i).getGoodsId());
                goods.setSalePrice(menuGoodses.get(i).getSalePrice());
                goods.setVipPrice(menuGoodses.get(i).getVipPrice());
                goods.setVipPrice2(menuGoodses.get(i).getVipPrice2());
                goods.setIsCheck(true);
                goods.setGoodsCode(menuGoodses.get(i).getGoodsCode());
                goods.setGoodsName(menuGoodses.get(i).getGoodsName());
                goodses.add(goods);
            }
            adapter.setGoodses(goodses);
        }
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are fixed: 8 opens the dish list and 7 opens the branch picker.
                // Other rows do nothing here, so these numbers must follow any change in the
                // adapter's row order.
                switch (position) {
                    case 8:
                        DishMenuDishListFragment fragment = new DishMenuDishListFragment();
                        if(adapter.getDishMenu()!=null){
                            fragment.setDishMenu(adapter.getDishMenu());
                        }
                        // The dish list starts from the adapter's current goods. Because the
                        // adapter is its callback, the list's save hands the final selection back
                        // to the adapter.
                        fragment.setGoodsList(adapter.getGoodses());
                        fragment.setCallback(adapter);
                        // Added on top of id_fragment_main with no back stack entry, so this
                        // fragment stays underneath it.
                        getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                        break;
                    case 7:
                        BranchSelectionListFragment branchSelectionListFragment = new BranchSelectionListFragment();
                        if(adapter.getDishMenu()!=null){
                                // Branch ids may be separated by "!#" or by commas. Replacing "!#"
                                // with a comma first lets one split handle both, so "3!#5,7" gives
                                // ["3","5","7"].
                                String[]ids=adapter.getDishMenu().getBranchIds().replace("!#", ",").split(",");
                                branchSelectionListFragment.setIds(ids);
                        }
                        branchSelectionListFragment.setCallback(adapter);
                        getFragmentManager().beginTransaction().add(R.id.id_fragment_main, branchSelectionListFragment).commit();
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The progress dialog is closed on every event, so the ADD_DISH_MENU result closes the one
     * shown before the submit.
     */
    public void onEventMainThread(EventEntity eventEntity) {
        if (pd != null) {
            pd.dismiss();
        }
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.ADD_DISH_MENU) {
            WebRequestResult obj = (WebRequestResult) eventEntity.getArg();
            if (obj.isSuccess()) {
                final CommonDialog dialog = CommonDialog.newInstance(0, false);
                dialog.setContent("添加成功", "好的", "");
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Closing the success dialog also removes the content fragment through
                        // FragmentFactory.
                        FragmentFactory.removeContentFragment(getFragmentManager());
                    }
                }, null);
                dialog.show(getFragmentManager(), "");
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + obj.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.START_ADD_DISH_MENU) {
            // Required fields are checked in order: name, start time, end time, branch ids, goods.
            // Only the first empty one shows its dialog. For example, a named menu with an empty
            // cronStartAt reports only the start time.
            DishMenu dishMenu = adapter.getDishMenu();
            if (dishMenu.getMenuName().length() == 0) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("名称不可为空", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else if (dishMenu.getCronStartAt().length() == 0) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("生效时间不可为空", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else if (dishMenu.getCronEndAt().length() == 0) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("结束时间不可为空", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else if (dishMenu.getBranchIds().length() == 0) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("生效门店不可为空", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else if (dishMenu.getMenuGoodses().size() == 0) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("菜牌明细不可为空", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else {
                // This dialog cannot be cancelled. It stays up until the ADD_DISH_MENU event
                // arrives and the handler above dismisses it.
                pd = ProgressBarDialog.newInstance();
                pd.setCancelable(false);
                pd.show(getFragmentManager(), "");
                (new WebOper()).AddOrUpdateDishMenu(adapter.getDishMenu());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
