/*
 * Builds a form for adding a dish, with the list view filled only after the spec list arrives.
 * onCreateView shows a blocking progress dialog and requests the specs, and the title bar's save
 * button validates the adapter's goods, joins the selected spec properties and sends an add
 * request. Both requests answer asynchronously as EventEntity objects on the event bus, which
 * onEventMainThread handles by event type. The shared pd field links each request to its result,
 * since the handler dismisses whatever dialog pd holds. Registration on the bus happens in
 * onCreateView and is undone in onDestroy.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.util.Log;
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

import sytadex.android.app.Adapter.BaseDishAddListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsSpec;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class BaseDishDetailAddFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by the spec load and the save click: each save replaces it, and the next event of any
     * type dismisses the instance held at that moment.
     */
    public ProgressBarDialog pd;
    private ListView listView;
    public BaseDishAddListAdapter adapter;
    /**
     * Only reaches the adapter if set before onCreateView; a later setGoods call updates this
     * field alone.
     */
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_dish_detail_add, container, false);
        EventBusUtil.registerEventBus(this);
        listView = (ListView) parentView.findViewById(R.id.listView);
        adapter = new BaseDishAddListAdapter(getActivity());
        // When goods is null the adapter keeps its own goods object, which the save handler later
        // reads through adapter.getGoods().
        if (goods != null) {
            adapter.setGoods(goods);
        }
        // Non-cancelable so the form can't be used before the spec list returns; onEventMainThread
        // dismisses it.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        // The adapter isn't attached to listView here; that happens only when the GET_SPEC_LST
        // result is handled.
        getSpec();
        setRightButton();
        return parentView;
    }

    @Override
    public String initContent() {
        return null;
    }

    /**
     * The handler reads the adapter, so this must run after the adapter is created in
     * onCreateView.
     */
    public void setRightButton() {
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Goods goods = adapter.getGoods();
                        // Fields are checked in a fixed order and only the first empty one is
                        // reported, in a dialog, with nothing sent.
                        if (goods.getGoodsCode().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("编码不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getGoodsName().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("商品名不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getPurchasingPrice().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("进货价不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getSalePrice().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("零售价不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getVipPrice().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("会员价不能为空", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getCategoryName().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("请选择分类", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else if (goods.getGoodsUnitName() == null || goods.getGoodsUnitName().length() == 0) {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("请选择单位", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        } else {
                            // Replaces pd so the ADD_DISH result (or any other incoming event)
                            // dismisses this new dialog.
                            pd = ProgressBarDialog.newInstance();
                            pd.setCancelable(false);
                            pd.show(getFragmentManager(), "");
                            String goodsSpec = "";
                            // specPresses is indexed in parallel with getGoodsSpecs; for specs
                            // with properties A, B, C and presses true, false, true the result is
                            // "A,C", and with none pressed it stays "".
                            for (int i = 0; i < adapter.getGoodsSpecs().size(); i++) {
                                if (adapter.getSpecPresses().get(i)) {
                                    // Only the first property is added without a comma, so no
                                    // leading separator appears.
                                    if (goodsSpec.equals("")) {
                                        goodsSpec += adapter.getGoodsSpecs().get(i).getProperty();
                                    } else {
                                        goodsSpec += "," + adapter.getGoodsSpecs().get(i).getProperty();
                                    }

                                }
                            }
                            // goods is the same object returned by adapter.getGoods() above, so
                            // the spec string set here is part of what AddDish receives.
                            goods.setGoodsSpec(goodsSpec);
                            WebOper webOper = new WebOper();
                            // The outcome arrives later as an ADD_DISH event.
                            webOper.AddDish(adapter.getGoods());
                        }
                    }
                }, 0, R.drawable.icon_save);
    }

    @Override
    public void onClick(View view) {

    }

    //获取口味
    public void getSpec() {
        WebOper webOper = new WebOper();
        // The result comes back as a GET_SPEC_LST event.
        webOper.GetSpecList("1");
    }

    /**
     * Receives every event posted to the bus while registered; the progress dialog is dismissed
     * first for every event, before the type is checked.
     */
    public void onEventMainThread(EventEntity entity) {
        if (pd != null) {
            pd.dismiss();
        }
        if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.GET_SPEC_LST) {
            WebRequestResult result = (WebRequestResult) entity.getArg();
            if (result.isSuccess()) {

                try {
                    // Expects the content to hold data.rows as an array; a missing key throws
                    // JSONException and shows the failure dialog instead of filling the list.
                    JSONObject jsonObject = new JSONObject(result.getContent());
                    JSONArray spec = jsonObject.getJSONObject("data").getJSONArray("rows");

                    if (spec != null) {
                        List<GoodsSpec> goodsSpecs = new ArrayList<>();
                        for (int i = 0; i < spec.length(); i++) {
                            Gson gson = new Gson();
                            // Each row is taken back out as a JSON string and mapped by Gson onto
                            // GoodsSpec.
                            GoodsSpec goodsSpec = gson.fromJson(spec.getString(i), GoodsSpec.class);
                            goodsSpecs.add(goodsSpec);
                        }
                        adapter.setGoodsSpecs(goodsSpecs);
                        // Set again on every reload, so a spec change replaces the list contents
                        // with the new specs.
                        listView.setAdapter(adapter);

                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("口味获取失败,原因:" + err.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
                // Logged for both a parsed result and a JSON failure.
                Log.i("isSuccess1", "" + result.getContent());
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("口味获取失败,原因:" + result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }

        } else if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.ADD_OR_CHANGE_SPEC) {
            // A spec change reloads the list, without showing a new progress dialog.
            getSpec();
        } else if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.GET_QRCODE_GOODS) {
            try {
                // The argument must be the scanned code as a String; a failed cast is caught below
                // and reported in a dialog.
                String code = (String) entity.getArg();
                adapter.getGoods().setGoodsCode(code);
                // Refreshes the rows so the code field shows the new value.
                adapter.notifyDataSetChanged();
            } catch (Exception err) {
                err.printStackTrace();
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败:" + err.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (entity != null && entity.getEventType() == EventEntity.EVENT_TYPE.ADD_DISH) {
            WebRequestResult result = (WebRequestResult) entity.getArg();
            if (result.isSuccess()) {

                try {
                    // The success dialog gets a click listener, unlike the other dialogs here,
                    // which only show a message.
                    final CommonDialog dialog = CommonDialog.newInstance(0, false);
                    dialog.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The fragment closes only after the user confirms the success dialog,
                            // as the title back button closes it, so the list gets its buttons back.
                            getActivity().findViewById(R.id.btn_left).performClick();
                        }
                    }, null);
                    dialog.setContent("菜品添加成功", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } catch (Exception err) {
                    err.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("菜品添加失败,原因:" + err.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("菜品添加失败,原因:" + result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registration in onCreateView; the handler keeps receiving events until this
        // runs.
        EventBusUtil.unRegisterEventBus(this);
    }
}
