/*
 * Builds the stock menu as a fixed set of prebuilt row views, chosen by the logged-in user's
 * business code and filtered by the user's stock privileges. Each business type has four parallel
 * arrays (privilege keys, titles, descriptions, icons) that share one index. The constructor walks
 * the keys, and for every key present in the privilege map it inflates one row through createView.
 * getCount and getView then serve the list that matches the business code. Business and branch
 * type are read from MyResManager when the adapter is created, so user information must already be
 * loaded at that point.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.SystemPrivilege;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;

public class StockMainListAdapter extends BaseAdapter {
    /**
     * Field initializers run before the constructor body, so business and branchType are fixed
     * from this object at creation and later changes to it are not seen.
     */
    final UserInformation userInformation = MyResManager.getInstance().userInformation;
    String business = userInformation.getBusiness();
    String branchType = userInformation.getBranchType();

    //餐饮的资源id和operateId
    private static final String[] CATERING_RESOURCE_ID_AND_OPERATE_IDS = {"8002_8002", "8003_8003", "8004_8004", "8005_8005", "8006_8006",
            "8007_8007", "8008_8008", "8009_8009", "8010_8010", "8011_8011", "8012_8012", "8013_8013","8014_8014","8015_8015",
            "8016_8016","8017_8017"};
    /**
     * Index-aligned with the catering keys: entry i of every catering array describes the same
     * menu item, and all four arrays hold 16 entries.
     */
    private static final String[] CATERING_TITLES = {"采购进货", "采购退货", "盘点单", "领用入库单", "领用出库单", "库存查询", "要货单", "要货单查询",
            "配送出库单", "配送入库单", "库存流水", "要货单汇总", "库存预警", "单据查询", "损溢单","加工单"};
    private static final String[] CATERING_CONTENTS = {"门店采购进货", "门店采购退货", "进入盘点单", "保存领用入库单", "保存领用出库单", "进入库存查询", "门店要货", "要货单查询",
            "配送出库单新增和修改", "配送入库单新增和修改", "查询库存流水", "查询要货单汇总", "进入库存预警报表", "库存单据查询", "新增损溢单","新增加工单"};
    private static final int[] CATERING_IMAGE_RESOURCES = {R.drawable.icon_cg_in_oder, R.drawable.icon_cg_out_order, R.drawable.icon_pd_order,
            R.drawable.icon_ly_in_order, R.drawable.icon_ly_out_order, R.drawable.icon_store_search, R.drawable.icon_require_goods,
            R.drawable.icon_require_goods_search, R.drawable.icon_ps_out_order, R.drawable.icon_ps_in_order, R.drawable.icon_store_flow_water,
            R.drawable.icon_require_goods_summer, R.drawable.icon_store_warning_report, R.drawable.icon_store_order_search ,
            R.drawable.icon_sy_order,R.drawable.icon_produce_order};

    //新零售的资源id和operateId
    private static final String[] NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {"8002_8002", "8003_8003", "8004_8004", "8005_8005", "8006_8006",
            "8007_8007", "8008_8008", "8009_8009", "8010_8010", "8011_8011", "8012_8012", "8013_8013","8014_8014","8015_8015",
            "8016_8016","8017_8017"};

    /**
     * New retail uses the same 16 keys, titles, texts and icons as catering, in the same order.
     */
    private static final String[] NEW_RETAIL_TITLES = {"采购进货", "采购退货", "盘点单", "领用入库单", "领用出库单", "库存查询", "要货单", "要货单查询",
            "配送出库单", "配送入库单", "库存流水", "要货单汇总", "库存预警", "单据查询","损溢单","加工单"};

    private static final String[] NEW_RETAIL_CONTENTS = {"门店采购进货", "门店采购退货", "进入盘点单", "保存领用入库单", "保存领用出库单", "进入库存查询", "门店要货", "要货单查询",
            "配送出库单新增和修改", "配送入库单新增和修改", "查询库存流水", "查询要货单汇总", "进入库存预警报表", "库存单据查询", "新增损溢单","新增加工单"};

    private static final int[] NEW_RETAIL_IMAGE_RESOURCES = {R.drawable.icon_cg_in_oder, R.drawable.icon_cg_out_order, R.drawable.icon_pd_order,
            R.drawable.icon_ly_in_order, R.drawable.icon_ly_out_order, R.drawable.icon_store_search, R.drawable.icon_require_goods,
            R.drawable.icon_require_goods_search, R.drawable.icon_ps_out_order, R.drawable.icon_ps_in_order, R.drawable.icon_store_flow_water,
            R.drawable.icon_require_goods_summer, R.drawable.icon_store_warning_report, R.drawable.icon_store_order_search,R.drawable.icon_sy_order,
            R.drawable.icon_produce_order};

    //老版零售的资源id和operateId
    private static final String[] OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {"8002_8002", "8003_8003", "8004_8004", "8007_8007","8012_8012",
            "8014_8014","8015_8015","8016_8016","8017_8017"};
    /**
     * Old retail keeps 9 of the 16 items, still index-aligned. For example, index 3 is key
     * "8007_8007" with title 库存查询, the same pairing as index 5 of the catering arrays.
     */
    private static final String[] OLD_RETAIL_TITLES = {"采购进货", "采购退货", "盘点单", "库存查询",  "库存流水", "库存预警", "单据查询", "损溢单","加工单"};
    private static final String[] OLD_RETAIL_CONTENTS = {"门店采购进货", "门店采购退货", "进入盘点单", "进入库存查询", "查询库存流水", "进入库存预警报表", "库存单据查询", "新增损溢单","新增加工单"};
    private static final int[] OLD_RETAIL_IMAGE_RESOURCES = {R.drawable.icon_cg_in_oder, R.drawable.icon_cg_out_order, R.drawable.icon_pd_order,
            R.drawable.icon_store_search,
            R.drawable.icon_store_flow_water, R.drawable.icon_store_warning_report,
            R.drawable.icon_store_order_search,R.drawable.icon_sy_order,R.drawable.icon_produce_order};

    /**
     * Only one of these lists is filled, the one for the current business code; the others stay
     * empty.
     */
    private List<View> CATERING_VIEWS = new ArrayList<>();
    private List<View> NEW_RETAIL_VIEWS = new ArrayList<>();
    private List<View> OLD_RETAIL_VIEWS = new ArrayList<>();

    private Context context;

    public StockMainListAdapter(Context context) {
        this.context = context;
        //根据权限列表初始化listView的view
        Map<String, SystemPrivilege> stockSystemPrivileges = MyResManager.getInstance().stockSystemPrivileges;
        // Business "1" is catering, "5" new retail and "2" old retail, per the array comments. Any
        // other code leaves every list empty.
        if ("1".equals(business)) {
            for (int i = 0, length = CATERING_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                // Keys have the form "resourceId_operateId", e.g. "8007_8007"; a row is built only
                // when the privilege map contains that exact string.
                if (stockSystemPrivileges.containsKey(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View view = createView(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i], CATERING_TITLES[i], CATERING_CONTENTS[i],
                            CATERING_IMAGE_RESOURCES[i]);
                    CATERING_VIEWS.add(view);
                }
            }
        } else if ("5".equals(business)) {
            // Under business "5", a branch type of "5" or "6" skips the loop entirely, so the menu
            // has no rows.
            if (!("5".equals(branchType) || "6".equals(branchType))) {
                for (int i = 0, length = NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                    if (stockSystemPrivileges.containsKey(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View view = createView(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], NEW_RETAIL_TITLES[i], NEW_RETAIL_CONTENTS[i],
                                NEW_RETAIL_IMAGE_RESOURCES[i]);
                        NEW_RETAIL_VIEWS.add(view);
                    }
                }
            }
        } else if ("2".equals(business)) {
            for (int i = 0, length = OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                if (stockSystemPrivileges.containsKey(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View view = createView(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], OLD_RETAIL_TITLES[i], OLD_RETAIL_CONTENTS[i],
                            OLD_RETAIL_IMAGE_RESOURCES[i]);
                    OLD_RETAIL_VIEWS.add(view);
                }
            }
        }
    }

    /**
     * 创建view
     */
    private View createView(String resourceIdAndOperateId, String title, String content, int imageResource) {
        // A new row is inflated for each permitted item; the constructor calls this once per item,
        // and the view is kept for the adapter's lifetime.
        View view = View.inflate(context, R.layout.adapter_common_item2, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView imageView19 = (ImageView) view.findViewById(R.id.imageView19);
        TextView resource_id_and_operate_id = (TextView) view.findViewById(R.id.resource_id_and_operate_id);
        //设置view的内容
        tv_title.setText(title);
        tv_content.setText(content);
        imageView19.setImageResource(imageResource);
        // The privilege key is written into a text view of the row, so the key can be read back
        // from the row view itself.
        resource_id_and_operate_id.setText(resourceIdAndOperateId);
        return view;
    }

    @Override
    public int getCount() {
        // Any business code other than "1" or "5" counts the old retail list. For a code such as
        // "3", that list is empty, the count is 0, and getView is never asked for a row.
        return "1".equals(business) ? CATERING_VIEWS.size() : "5".equals(business) ? NEW_RETAIL_VIEWS.size() : OLD_RETAIL_VIEWS.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because each position already owns its own prebuilt view.
        View view = null;
        if ("1".equals(business)) {
            view = CATERING_VIEWS.get(position);
        } else if ("5".equals(business)) {
            view = NEW_RETAIL_VIEWS.get(position);
        } else if ("2".equals(business)) {
            view = OLD_RETAIL_VIEWS.get(position);
        }
        return view;
    }

}
