/*
 * Shows a list of sales-menu entries that depends on the user's business and branch type and on
 * which permission keys they hold. The user fields read at construction pick one of five parallel
 * table sets: ids, titles, descriptions and icons. The constructor then inflates one row View for
 * each id found in MyResManager's sale privileges and stores these Views in that set's list.
 * getCount and getView repeat the same branching to read from that list, so the three must choose
 * the set the same way.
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
import sytadex.android.app.R;

public class SaleMainListAdapter extends BaseAdapter {

    private Context context;

    // 餐饮
    private static final String[] CATERING_RESOURCE_ID_AND_OPERATE_IDS = {
            "8020_8020","8021_8021",
            "8022_8022", "8038_8038",
            "8023_8023","8024_8024",
            "8025_8025","8026_8026",
            "8060_8060"
    };
    /**
     * Titles, descriptions and icons are indexed in parallel with the id array above. The loops
     * run over the id array's length, so each companion array must have at least that many
     * entries, in the same order.
     */
    private static final String[] CATERING_TITLES = {
            "POS管理","交易流水","收款员对账","收款日对账","点餐","订单管理","创建活动","活动查询","储值对账"};
    private static final String[] CATERING_CONTENTS = {
            "进入POS管理页面","查看每一笔交易的流水","查看时间段内收银的情况","收款日对账查询","点击进入点餐界面","点击进入订单管理","点击进入创建活动","点击进入活动查询","点击进入储值对账"};
    private static final int[] CATERING_IMAGE_RESOURCES = {
            R.drawable.icon_posmanager,R.drawable.icon_store_flow_water,R.drawable.icon_recive_report,R.drawable.icon_collection_day_report
            ,R.drawable.icon_appordering,R.drawable.icon_order_manager,R.drawable.icon_create_action,R.drawable.icon_action_manager,R.drawable.icon_create_action
    };
    /**
     * Holds the prebuilt rows for this set. The constructor fills at most one of the five lists,
     * and the others stay empty.
     */
    private List<View> CATERING_VIEWS = new ArrayList<>();

    // 新零售
    private static final String[] NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {
            "8020_8020","8021_8021",
            "8022_8022","8038_8038",
            "8024_8024","8025_8025",
            "8026_8026","8060_8060"
    };
    private static final String[] NEW_RETAIL_TITLES = {
            "POS管理","交易流水","收款员对账","收款日对账","订单管理","创建活动","活动查询","储值对账"};
    private static final String[] NEW_RETAIL_CONTENTS = {
            "为门店添加、停用POS","查看每一笔交易的流水","查看时间段内收银的情况","收款日对账查询","点击进入订单管理","点击进入创建活动","点击进入活动查询","点击进入储值对账"};
    private static final int[] NEW_RETAIL_IMAGE_RESOURCES = {
            R.drawable.icon_posmanager,R.drawable.icon_store_flow_water,R.drawable.icon_recive_report,R.drawable.icon_collection_day_report
            ,R.drawable.icon_order_manager,R.drawable.icon_create_action,R.drawable.icon_action_manager,R.drawable.icon_create_action
    };
    private List<View> NEW_RETAIL_VIEWS = new ArrayList<>();

    //老零售
    private static final String[] OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {
            "8020_8020","8021_8021",
            "8022_8022","8025_8025",
            "8026_8026"
    };
    private static final String[] OLD_RETAIL_TITLES = {
            "POS管理","交易流水","收款员对账","创建活动","活动查询"};
    private static final String[] OLD_RETAIL_CONTENTS = {
            "为门店添加、停用POS","查看每一笔交易的流水","查看时间段内收银的情况","点击进入创建活动","点击进入活动查询"};
    private static final int[] OLD_RETAIL_IMAGE_RESOURCES = {
            R.drawable.icon_posmanager,R.drawable.icon_store_flow_water,R.drawable.icon_recive_report
            ,R.drawable.icon_create_action,R.drawable.icon_action_manager,R.drawable.icon_action_manager
    };
    private List<View> OLD_RETAIL_VIEWS = new ArrayList<>();

    // 农业
    private static final String[] FARM_RESOURCE_ID_AND_OPERATE_IDS = {
            "8020_8020", "8021_8021", "8022_8022",
            "8038_8038","8060_8060"
    };
    private static final String[] FARM_TITLES = {
            "POS管理", "交易流水", "收款员对账", "收款日对账", "储值对账"
    };
    private static final String[] FARM_CONTENTS = {
            "为门店添加、停用POS", "查看每一笔交易的流水","查看时间段内收银的情况","收款日对账查询","点击进入储值对账"
    };
    private static final int[] FARM_IMAGE_RESOURCES = {
            R.drawable.icon_posmanager, R.drawable.icon_store_flow_water, R.drawable.icon_recive_report,
            R.drawable.icon_collection_day_report,R.drawable.icon_create_action
    };
    private List<View> FARM_VIEWS = new ArrayList<>();

    // 摊主
    private static final String[] STALL_RESOURCE_ID_AND_OPERATE_IDS = {
            "8021_8021","8022_8022",
            "8038_8038","8060_8060"
    };
    private static final String[] STALL_TITLES = {
            "交易流水","收款员对账","收款日对账","储值对账"};
    private static final String[] STALL_CONTENTS = {
            "查看每一笔交易的流水","查看时间段内收银的情况","收款日对账查询","点击进入储值对账"};
    private static final int[] STALL_IMAGE_RESOURCES = {
            R.drawable.icon_store_flow_water,R.drawable.icon_recive_report,R.drawable.icon_collection_day_report
            ,R.drawable.icon_create_action
    };
    private List<View> STALL_VIEWS = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so these two values are captured once,
     * when the adapter is created. Later changes to the user information do not affect this
     * adapter; a new adapter has to be built.
     */
    private String business = MyResManager.getInstance().userInformation.getBusiness();
    private String branchType = MyResManager.getInstance().userInformation.getBranchType();

    public SaleMainListAdapter(Context context) {
        this.context = context;

        // Only the key set of this map is used. An entry's value is never read; a key being
        // present is enough to show the row.
        Map<String,SystemPrivilege> privileges = MyResManager.getInstance().saleSystemPrivileges;
        // Business "1" picks the catering set, "5" then splits on branchType, and "2" picks the
        // old-retail set. Any other business value builds no rows, so the list is empty.
        if ("1".equals(business)) {
            // 餐饮
            for (int i=0,length=CATERING_RESOURCE_ID_AND_OPERATE_IDS.length; i<length; i++) {
                // Filtering keeps the table order. For example, if only "8021_8021" and
                // "8060_8060" are granted, the catering list has two rows: 交易流水 and then 储值对账.
                if (privileges.containsKey(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View grid = createView(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i], CATERING_TITLES[i], CATERING_CONTENTS[i], CATERING_IMAGE_RESOURCES[i]);
                    CATERING_VIEWS.add(grid);
                }
            }

        } else if ("5".equals(business)) {
            // 新零售
            if ("5".equals(branchType)) {
                // 自提田
                for (int i=0,length=FARM_RESOURCE_ID_AND_OPERATE_IDS.length; i<length; i++) {
                    if (privileges.containsKey(FARM_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View grid = createView(FARM_RESOURCE_ID_AND_OPERATE_IDS[i], FARM_TITLES[i], FARM_CONTENTS[i], FARM_IMAGE_RESOURCES[i]);
                        FARM_VIEWS.add(grid);
                    }
                }
            } else if ("6".equals(branchType)) {
                // A branchType of "6" selects the stall set, which has no POS-management entry.
                for (int i=0,length=STALL_RESOURCE_ID_AND_OPERATE_IDS.length; i<length; i++) {
                    if (privileges.containsKey(STALL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View grid = createView(STALL_RESOURCE_ID_AND_OPERATE_IDS[i], STALL_TITLES[i], STALL_CONTENTS[i], STALL_IMAGE_RESOURCES[i]);
                        STALL_VIEWS.add(grid);
                    }
                }
            } else {
                // Any other branchType, including null, falls back to the full new-retail set.
                for (int i=0,length=NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i<length; i++) {
                    if (privileges.containsKey(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View grid = createView(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], NEW_RETAIL_TITLES[i], NEW_RETAIL_CONTENTS[i], NEW_RETAIL_IMAGE_RESOURCES[i]);
                        NEW_RETAIL_VIEWS.add(grid);
                    }
                }
            }
        } else if ("2".equals(business)) {
            // 老零售
            for (int i=0,length=OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i<length; i++) {
                if (privileges.containsKey(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View grid = createView(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], OLD_RETAIL_TITLES[i], OLD_RETAIL_CONTENTS[i], OLD_RETAIL_IMAGE_RESOURCES[i]);
                    OLD_RETAIL_VIEWS.add(grid);
                }
            }
        }
    }

    /**
     * Inflates a new row with no parent for each entry. It also writes the id string into the
     * row's resource_id_and_operate_id TextView, so the permission key stays attached to the row
     * View.
     */
    private View createView(String resourceIdAndOperateId, String title, String content, int imgResource) {
        View v = View.inflate(this.context, R.layout.adapter_common_item2, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_content = v.findViewById(R.id.tv_content);
        ImageView img = v.findViewById(R.id.imageView19);
        TextView tv_resource_id_and_operate_ids = v.findViewById(R.id.resource_id_and_operate_id);

        tv_title.setText(title);
        tv_content.setText(content);
        img.setImageResource(imgResource);
        tv_resource_id_and_operate_ids.setText(resourceIdAndOperateId);

        return v;
    }

    @Override
    public int getCount() {
        // Mirrors the constructor's branching. Any business other than "1" or "5" reads the
        // old-retail list, which is filled only when business is "2", so other values give a count
        // of 0.
        return "1".equals(business) ? CATERING_VIEWS.size() :
                ( "5".equals(business) ? ("5".equals(branchType) ? FARM_VIEWS.size() : ("6".equals(branchType) ? STALL_VIEWS.size(): NEW_RETAIL_VIEWS.size())) :
                        OLD_RETAIL_VIEWS.size());
    }

    /**
     * Rows are identified only by position. Item objects and ids are not provided.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Ignores the recycled view and returns the same prebuilt row object for each position. For a
     * business other than "1", "5" or "2" it would return null, but getCount is 0 in that case, so
     * there are no positions to ask for.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = null;

        if ("1".equals(business)) {
            v = CATERING_VIEWS.get(i);
        } else if ("5".equals(business)) {
            v = "5".equals(branchType) ? FARM_VIEWS.get(i) : ("6".equals(branchType) ? STALL_VIEWS.get(i) : NEW_RETAIL_VIEWS.get(i));
        } else if ("2".equals(business)) {
            v = OLD_RETAIL_VIEWS.get(i);
        }

        return v;
    }
}
