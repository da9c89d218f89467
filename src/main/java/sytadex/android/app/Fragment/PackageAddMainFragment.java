/*
 * First page of adding or editing a package: it shows the package's own goods fields through a
 * PackageAddMainAdapter, opens PackageAddDetailFragment for groups and goods, and submits
 * everything through WebOper.AddPackage. When packageId is nonzero, a detail request is sent on
 * view creation. Its GET_PACKAGE_DETAIL event then fills the groups, the group goods and the
 * package goods. Web results and returns from other pages arrive as EventEntity events in
 * onEventMainThread, while the fragment is registered with the event bus between onCreateView and
 * onDestroy. The goods' specId field holds the count of package goods, and the save check requires
 * it to be nonzero.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.PackageAddDetailAdapter;
import sytadex.android.app.Adapter.PackageAddMainAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.Entity.PackageGroup;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.ClassCastUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 添加套餐第一页Fragment
 */
public class PackageAddMainFragment extends Fragment implements View.OnClickListener {
    private PackageAddMainAdapter adapter;
    private PackageAddDetailFragment detailFragment;
    private ListView listView;
    private ProgressBarDialog pd;
    private List<PackageGroup> groups;
    private List<PackageGoods> packageGoodsList;
    /**
     * A value of 0 means a new package; set it before the view is created to edit an existing
     * package.
     */
    private int packageId = 0;
    /**
     * Package goods as parsed from the detail response; the adapter is given this same object.
     */
    private Goods goods;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_add_main, container, false);

        //修改套餐,功能
        if (packageId != 0) {
            // The progress dialog cannot be cancelled and is dismissed when the GET_PACKAGE_DETAIL
            // event arrives, whatever the result.
            pd = ProgressBarDialog.newInstance();
            pd.setCancelable(false);
            pd.show(getFragmentManager(), "");
            new WebOper().GetPackageDetail(packageId);
        }
        setRightButton();
        // Registration follows the request, and the response is handled in onEventMainThread.
        EventBusUtil.registerEventBus(this);
        adapter = new PackageAddMainAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the row at position 8 opens the detail page. The detail fragment is created
                // once and re-added on later taps, so its adapter and the edits in it persist.
                // Server-loaded lists are passed to it only when it is first created.
                if (i == 8) {
                    if (detailFragment == null) {
                        detailFragment = new PackageAddDetailFragment();
                        if (packageGoodsList != null) {
                            detailFragment.setPackageGoodses(packageGoodsList);
                        }
                        if (packageGoodsList != null) {
                            detailFragment.setPackageGroups(groups);
                        }
                    }

                    getFragmentManager().beginTransaction().add(R.id.id_fragment_main, detailFragment).commit();
                }
            }
        });
        return view;
    }

    void setRightButton() {
        MainTitleFragment mainTitleFragment = FragmentFactory.getMainTitleFragment(getActivity());
        mainTitleFragment.setTitleAndLeftButton("添加套餐", 1);
        mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order and the first failing one shows its message: sale
                        // price, member price, name, unit, and then at least one package goods.
                        if (adapter.getGoods().getSalePrice().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("操作失败,售價不能為空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (adapter.getGoods().getVipPrice().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("操作失败,會員價不能為空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (adapter.getGoods().getGoodsName().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("操作失败,商品名不能為空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (adapter.getGoods().getGoodsUnitName() == null || adapter.getGoods().getGoodsUnitName().equals("")) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("操作失败,單位不能為空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else {
                            // Here specId holds the number of package goods, set either from the
                            // detail response or from the detail page's goods count.
                            if (adapter.getGoods().getSpecId() == 0) {
                                CommonDialog dialog = CommonDialog.newInstance(0, true);
                                dialog.setContent("必須選擇套餐商品", "好的", "");
                                dialog.show(getFragmentManager(), "");
                            } else {

                                // If the detail page was never opened, the lists from the detail
                                // response are submitted as loaded. Otherwise the detail adapter's
                                // current lists are submitted, including any edits and deletions.
                                if (detailFragment == null) {
                                    new WebOper().AddPackage(groups, packageGoodsList, ClassCastUtil.getSubmitPackageGoodsByGoods(adapter.getGoods()));
                                } else {

                                    PackageAddDetailAdapter packageAddDetailAdapter = detailFragment.getAdapter();
                                    new WebOper().AddPackage(packageAddDetailAdapter.getPackageGroups(), packageAddDetailAdapter.getAllPackageGoodses(), ClassCastUtil.getSubmitPackageGoodsByGoods(adapter.getGoods()));

                                }
                                // This dialog is dismissed when the ADD_PACKAGE event arrives.
                                pd = ProgressBarDialog.newInstance();
                                pd.setCancelable(false);
                                pd.show(getFragmentManager(), "");
                            }
                        }
                    }
                }
                ,
                0, R.drawable.icon_save);
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(EventEntity entity) {

        // Coming back restores this page's title and buttons and refreshes the goods count. For
        // example, three goods left on the detail page give specId 3, which lets saving pass the
        // goods check.
        if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.BACK_TO_PACKAGEADDMAIN) {
            // The event also comes from the unit picker and the search page, before any detail
            // page was opened; the goods count is then left as it is.
            if (adapter.getGoods() == null) {
                adapter.setGoods(new Goods());
            }
            setRightButton();
            if (detailFragment != null)
                adapter.getGoods().setSpecId(detailFragment.getAdapter().getAllPackageGoodses().size());
            adapter.notifyDataSetChanged();

        } else if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.ADD_PACKAGE) {
            // For ADD_PACKAGE, success shows a dialog whose button removes the content fragment
            // through FragmentFactory.removeContentFragment, and failure shows the server's
            // message.
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult result = (WebRequestResult) entity.getArg();
            if (result.isSuccess()) {
                final CommonDialog dialog = CommonDialog.newInstance(0, false);
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "套餐管理", 1);
                        dialog.dismiss();
                    }
                }, null);
                dialog.setContent("操作成功!", "好的", "");
                dialog.show(getFragmentManager(), "");
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }

        } else if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.GET_PACKAGE_DETAIL) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult result = (WebRequestResult) entity.getArg();
            if (result.isSuccess()) {
                try {
                    // Both lists are replaced before parsing, so a JSONException, which is only
                    // printed, leaves them holding whatever was parsed up to that point.
                    groups = new ArrayList<PackageGroup>();
                    packageGoodsList = new ArrayList<PackageGoods>();
                    // The response holds data.groups, where each entry has a group object and its
                    // groupGoods array, plus data.packageGoods for the package itself.
                    JSONArray groupArray = new JSONObject(result.getContent()).getJSONObject("data").getJSONArray("groups");

                    for (int i = 0; i < groupArray.length(); i++) {
                        JSONObject jsonObject = groupArray.getJSONObject(i);
                        JSONObject groupJson = jsonObject.getJSONObject("group");
                        PackageGroup group = new PackageGroup();
                        group.setCode(groupJson.getString("code"));
                        group.setIsMain(groupJson.getBoolean("isMain") ? 1 : 0);
                        group.setTotal(groupJson.optInt("total", 0));
                        // The group's selected count starts equal to its total. For example, a
                        // group with total 2 gets total 2 and selected 2, and optInt gives 0 to
                        // both when the key is absent.
                        group.setSelected(groupJson.optInt("total", 0));
                        group.setId(groupJson.getInt("id"));
                        groups.add(group);
                        JSONArray groupGoodsJsonArray = jsonObject.getJSONArray("groupGoods");
                        for (int j = 0; j < groupGoodsJsonArray.length(); j++) {
                            JSONObject groupGoodsJsonObject = groupGoodsJsonArray.getJSONObject(j);
                            PackageGoods packageGoods = new PackageGoods();
                            packageGoods.setCode(groupGoodsJsonObject.getString("goodsCode"));
                            // A goods quantity (shown as its selected count) comes from that goods
                            // entry's own total key, defaulting to 0.
                            packageGoods.setSelected(groupGoodsJsonObject.optInt("total", 0));
                            packageGoods.setPrice((float) groupGoodsJsonObject.getDouble("salePrice"));
                            packageGoods.setGoodsId(groupGoodsJsonObject.getInt("id"));
                            // Each goods inherits the id and main flag of the group it was listed
                            // under.
                            packageGoods.setIsMainGroupGoods(group.getIsMain() == 1);
                            packageGoods.setName(groupGoodsJsonObject.getString("goodsName"));
                            packageGoods.setGroupId(group.getId());

                            packageGoodsList.add(packageGoods);
                        }
                    }

                    Gson gson = new Gson();
                    // Gson maps the data.packageGoods object onto Goods, and specId is then
                    // overwritten with the goods count; for example, two groups of 2 and 3 goods
                    // give 5.
                    goods = gson.fromJson(new JSONObject(result.getContent()).getJSONObject("data").getJSONObject("packageGoods").toString(), Goods.class);
                    goods.setSpecId(packageGoodsList.size());
                    adapter.setGoods(goods);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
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
        // Unregistering stops events from reaching a destroyed fragment.
        EventBusUtil.unRegisterEventBus(this);
    }
}
