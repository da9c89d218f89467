/*
 * Second page of package creation: it lists the package's groups and their goods through a
 * PackageAddDetailAdapter. The user can add required dishes, add optional groups, or delete
 * checked goods. The adapter is built on the first view creation. It uses groups and goods handed
 * in from the first page if they were set, and otherwise a single default main group. It is kept
 * when the view is created again, so edits survive. Title bar buttons are installed by
 * setRightButton and installed again whenever dish selection returns through onClickTheSure or
 * onClickBack. The first page reads the edited lists back through getAdapter when saving.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Adapter.PackageAddDetailAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.ListPopView;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.Entity.PackageGroup;
import sytadex.android.app.R;
import sytadex.android.app.Util.StringUtil;

/**
 * 添加套餐第二页Fragment
 */
public class PackageAddDetailFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog, DishSelectionFragment.OnClickButtonListener {
    private List<PackageGoods> packageGoodses;
    private List<PackageGroup> packageGroups;

    public List<PackageGoods> getPackageGoodses() {
        return packageGoodses;
    }

    /**
     * Only takes effect if called before the first onCreateView, because the handed-in lists are
     * read only while the adapter is still null.
     */
    public void setPackageGoodses(List<PackageGoods> packageGoodses) {
        this.packageGoodses = packageGoodses;
    }

    public List<PackageGroup> getPackageGroups() {
        return packageGroups;
    }

    /**
     * Same timing rule as setPackageGoodses: groups set after the adapter exists are never used.
     */
    public void setPackageGroups(List<PackageGroup> packageGroups) {
        this.packageGroups = packageGroups;
    }

    public PackageAddDetailAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PackageAddDetailAdapter adapter) {
        this.adapter = adapter;
    }

    private ListView listView;
    private PackageAddDetailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_add_detail, container, false);
        setRightButton();

        // Reusing an existing adapter when the view is recreated keeps goods and groups added
        // earlier. The fallback group built below is a main group (isMain 1) with id 10, the same
        // id that onClickTheSure gives every dish it adds.
        if (adapter == null) {
            List<PackageGroup> packageGroups = new ArrayList<PackageGroup>();
            PackageGroup packageGroup = new PackageGroup();
            packageGroup.setCode("000000");
            packageGroup.setSelected(0);
            packageGroup.setIsMain(1);
            packageGroup.setTotal(3);
            packageGroup.setId(10L);
            packageGroups.add(packageGroup);

            // Server-loaded groups, when present, replace the default group entirely; the adapter
            // takes their main group and goods apart when it is built.
            adapter = new PackageAddDetailAdapter(this.packageGroups != null ? this.packageGroups : packageGroups,
                    packageGoodses != null ? packageGoodses : new ArrayList<PackageGoods>(), getActivity());
        }
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        return view;
    }

    void setRightButton() {
        // Passes two listeners and two icons to the title bar: the first listener removes checked
        // goods, the second opens the add menu.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goods whose isChecked is nonzero are dropped, both from the full list
                        // and from the main-group list, so the two lists stay consistent.
                        List<PackageGoods> allgoods = new ArrayList<PackageGoods>();
                        for (int k = 0; k < adapter.getAllPackageGoodses().size(); k++) {
                            if (adapter.getAllPackageGoodses().get(k).getIsChecked() == 0) {
                                allgoods.add(adapter.getAllPackageGoodses().get(k));
                            }
                        }
                        adapter.setAllPackageGoodses(allgoods);
                        List<PackageGoods> mainGoods = new ArrayList<PackageGoods>();
                        for (int k = 0; k < adapter.getMainPackageGoodses().size(); k++) {
                            if (adapter.getMainPackageGoodses().get(k).getIsChecked() == 0) {
                                mainGoods.add(adapter.getMainPackageGoodses().get(k));
                            }
                        }

                        adapter.setMainPackageGoodses(mainGoods);
                        // Groups are filtered after the goods, against the already filtered list,
                        // so a group survives only if some remaining goods carries its id. For
                        // example, groups 10 and 57 with goods only in group 10 leave just group
                        // 10, so an empty optional group that was just added is also removed by a
                        // delete.
                        List<PackageGroup> allgroup = new ArrayList<PackageGroup>();
                        for (int k = 0; k < adapter.getPackageGroups().size(); k++) {
                            for (int q = 0; q < adapter.getAllPackageGoodses().size(); q++) {
                                if (adapter.getAllPackageGoodses().get(q).getGroupId() == adapter.getPackageGroups().get(k).getId()) {
                                    allgroup.add(adapter.getPackageGroups().get(k));
                                    break;
                                }
                            }
                        }

                        adapter.setPackageGroups(allgroup);
                        adapter.notifyDataSetChanged();
                    }
                }
                ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> titles = new ArrayList<String>();
                        titles.add("必选菜品");
                        titles.add("可选组");
                        // The popup offers two items: position 0 opens dish selection for required
                        // dishes, and position 1 appends a new, empty optional group.
                        ListPopView listPopView = new ListPopView(View.inflate(getActivity(), R.layout.title_pop_view, null), getActivity(), 0, 0, titles);
                        listPopView.setListViewOnItemListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    DishSelectionFragment dishSelectionFragment = new DishSelectionFragment();
                                    dishSelectionFragment.setBackType(1);
                                    // Registering this fragment as callback routes the picked
                                    // goods to onClickTheSure and a return without picking to
                                    // onClickBack.
                                    dishSelectionFragment.setCallback(PackageAddDetailFragment.this);
                                    getFragmentManager().beginTransaction().add(R.id.id_fragment_main, dishSelectionFragment).commit();
                                } else if (position == 1) {
                                    PackageGroup packageGroup = new PackageGroup();
                                    packageGroup.setCode("000000");
                                    packageGroup.setSelected(0);
                                    packageGroup.setIsMain(0);
                                    packageGroup.setTotal(0);
                                    // Draws random ids until the adapter reports one that no other
                                    // group uses, so goods can be matched to their group by id
                                    // without collision.
                                    do {
                                        packageGroup.setId(StringUtil.randomInt(10000));
                                    } while (adapter.isGroupIdUsed(packageGroup.getId()));
                                    adapter.getPackageGroups().add(packageGroup);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }).show();
                    }
                },
                R.drawable.icon_del, R.drawable.ic_menu_add);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickTheSure(List<Goods> goods) {

        for (int i = 0; i < goods.size(); i++) {
            PackageGoods packageGoods = new PackageGoods();
            packageGoods.setSelected(0);
            packageGoods.setGoodsId(goods.get(i).getId());
            packageGoods.setCode(goods.get(i).getGoodsCode());
            packageGoods.setPrice(Float.parseFloat(goods.get(i).getSalePrice()));
            packageGoods.setName(goods.get(i).getGoodsName());
            packageGoods.setGroupId(10L);
            packageGoods.setIsChecked(0);
            packageGoods.setIsMainGroupGoods(true);
            adapter.getMainPackageGoodses().add(packageGoods);
            adapter.getAllPackageGoodses().add(packageGoods);
        }
        adapter.notifyDataSetChanged();
        // Installs this page's title buttons again after returning from dish selection.
        setRightButton();

    }

    public void onEventMainThread(EventEntity entity) {

    }


    @Override
    public void onClickBack() {
        // A return from dish selection without picking also puts this page's title buttons back.
        setRightButton();
    }

    @Override
    public void OnClickRegisterSure() {

    }
}
