/*
 * Builds the rows of a settings menu whose entries depend on the logged-in user's business type
 * and branch type, showing only entries whose key is present in the base privilege map. The
 * constructor picks one of five groups of parallel arrays (key, title, description, icon),
 * inflates a row for each permitted entry, and stores it in that group's list. getCount and
 * getView repeat the same business/branch test to read back from that one list. Rows are built
 * once, so the privilege map and user information must already be loaded when the adapter is
 * created.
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

/**
 * 基础设置的适配器
 */
public class BaseMainListAdapter extends BaseAdapter {

    /**
     * Catering entry keys in "resource_operate" form; index i here lines up with index i of
     * CATERING_TITLES, CATERING_CONTENTS and CATERING_IMAGE_RESOURCES, so all four arrays must
     * keep the same length (20) and order.
     */
    private static final String[] CATERING_RESOURCE_ID_AND_OPERATE_IDS = { "8040_8040", "8041_8041", "8042_8042", "8043_8043", "8044_8044", "8045_8045",
            "8046_8046", "8047_8047", "8048_8048", "8049_8049", "8050_8050", "8051_8051", "8052_8052",
            "8053_8053", "8054_8054", "8055_8055", "8056_8056", "8058_8058", "8062_8062", "8069_8069" };
    private static final String[] CATERING_TITLES = { "商品档案", "套餐管理", "菜牌管理", "支付宝支付配置", "微信支付配置", "支付方式", "商品批量设置", "员工档案",
            "赠退原因", "储值规则", "会员制度", "会员档案", "会员类型", "供应商档案", "次卡方案", "优惠券", "精准营销", "会员标签", "快速改价", "终端快捷键" };
    private static final String[] CATERING_CONTENTS = { "添加和维护商品资料", "添加和维护套餐资料", "添加和维护菜牌资料", "配置支付宝支付资料，开通支付宝支付",
            "配置微信支付资料，开通微信支付", "新增和修改支付方式", "进行商品批量设置", "添加和修改员工档案", "赠退原因管理", "储值规则管理", "会员制度管理",
            "会员档案管理", "会员类型管理", "供应商档案管理", "次卡方案管理", "优惠券管理", "选择会员发放优惠券", "管理会员标签", "商品快速改价", "终端快捷键设置" };
    /**
     * Icons follow key order, e.g. index 3 pairs "8043_8043" with 支付宝支付配置 and icon_alipay_config;
     * the loop is bounded by the key array's length, so a shorter array here would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CATERING_IMAGE_RESOURCES = { R.drawable.icon_goods_manager, R.drawable.icon_packager_manager,
            R.drawable.icon_dishmenu, R.drawable.icon_alipay_config, R.drawable.icon_wxpay_config,
            R.drawable.icon_payway_manager, R.drawable.icon_goods_multi_setting, R.drawable.icon_emp_manager, R.drawable.icon_giveback,
            R.drawable.icon_store_rule, R.drawable.icon_integral_rule, R.drawable.icon_vip_document, R.drawable.icon_vip_type,
            R.drawable.icon_supplier_manager, R.drawable.icon_second_card, R.drawable.icon_card_coupons, R.drawable.icon_precision_marketing,
            R.drawable.icon_precision_marketing, R.drawable.icon_goods_manager, R.drawable.icon_business_situation };
    /**
     * Same 20 keys as catering; this group differs only in titles and descriptions at indexes 1
     * and 2 (组合商品 and 上架商品 instead of 套餐管理 and 菜牌管理).
     */
    private static final String[] NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = { "8040_8040", "8041_8041", "8042_8042", "8043_8043", "8044_8044",
            "8045_8045", "8046_8046", "8047_8047", "8048_8048", "8049_8049", "8050_8050", "8051_8051", "8052_8052",
            "8053_8053", "8054_8054", "8055_8055", "8056_8056", "8058_8058", "8062_8062", "8069_8069" };
    private static final String[] NEW_RETAIL_TITLES = { "商品档案", "组合商品", "上架商品", "支付宝支付配置", "微信支付配置", "支付方式", "商品批量设置", "员工档案", "赠退原因", "储值规则", "会员制度",
            "会员档案", "会员类型", "供应商档案", "次卡方案", "优惠券", "精准营销", "会员标签", "快速改价", "终端快捷键" };
    private static final String[] NEW_RETAIL_CONTENTS = { "添加和维护商品资料", "添加和维护组合商品资料", "添加和维护上架商品资料", "配置支付宝支付资料，开通支付宝支付", "配置微信支付资料，开通微信支付",
            "新增和修改支付方式", "进行商品批量设置", "添加和修改员工档案", "赠退原因管理", "储值规则管理", "会员制度管理", "会员档案管理", "会员类型管理", "供应商档案管理", "次卡方案管理", "优惠券管理",
            "选择会员发放优惠券", "管理会员标签", "商品快速改价", "终端快捷键设置" };
    private static final int[] NEW_RETAIL_IMAGE_RESOURCES = { R.drawable.icon_goods_manager, R.drawable.icon_packager_manager,
            R.drawable.icon_dishmenu, R.drawable.icon_alipay_config, R.drawable.icon_wxpay_config,
            R.drawable.icon_payway_manager, R.drawable.icon_goods_multi_setting, R.drawable.icon_emp_manager, R.drawable.icon_giveback,
            R.drawable.icon_store_rule, R.drawable.icon_integral_rule, R.drawable.icon_vip_document, R.drawable.icon_vip_type,
            R.drawable.icon_supplier_manager, R.drawable.icon_second_card, R.drawable.icon_card_coupons, R.drawable.icon_precision_marketing,
            R.drawable.icon_precision_marketing, R.drawable.icon_goods_manager, R.drawable.icon_business_situation };
    /**
     * 16 entries: the catering key list without "8041_8041", "8048_8048", "8062_8062" and
     * "8069_8069", so every later title, description and icon sits at a lower index than in the
     * catering arrays.
     */
    private static final String[] OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = { "8040_8040", "8042_8042", "8043_8043", "8044_8044",
            "8045_8045", "8046_8046", "8047_8047", "8049_8049", "8050_8050", "8051_8051", "8052_8052",
            "8053_8053", "8054_8054", "8055_8055", "8056_8056", "8058_8058" };
    private static final String[] OLD_RETAIL_TITLES = { "商品档案", "上架商品", "支付宝支付配置", "微信支付配置", "支付方式", "商品批量设置", "员工档案", "储值规则", "会员制度",
            "会员档案", "会员类型", "供应商档案", "次卡方案", "优惠券", "精准营销", "会员标签" };
    private static final String[] OLD_RETAIL_CONTENTS = { "添加和维护商品资料", "添加和维护上架商品资料", "配置支付宝支付资料，开通支付宝支付", "配置微信支付资料，开通微信支付", "新增和修改支付方式",
            "进行商品批量设置", "添加和修改员工档案", "储值规则管理", "会员制度管理", "会员档案管理", "会员类型管理", "供应商档案管理", "次卡方案管理", "优惠券管理",
            "选择会员发放优惠券", "管理会员标签" };
    private static final int[] OLD_RETAIL_IMAGE_RESOURCES = { R.drawable.icon_goods_manager, R.drawable.icon_dishmenu,
            R.drawable.icon_alipay_config, R.drawable.icon_wxpay_config, R.drawable.icon_payway_manager,
            R.drawable.icon_goods_multi_setting, R.drawable.icon_emp_manager, R.drawable.icon_store_rule,
            R.drawable.icon_integral_rule, R.drawable.icon_vip_document, R.drawable.icon_vip_type, R.drawable.icon_supplier_manager,
            R.drawable.icon_second_card, R.drawable.icon_card_coupons, R.drawable.icon_precision_marketing, R.drawable.icon_precision_marketing };

    /**
     * 12 entries for branch type "5"; "8066_8066" (档口经营范围) appears only in this group.
     */
    private static final String[] FARM_RESOURCE_ID_AND_OPERATE_IDS = { "8040_8040", "8066_8066", "8045_8045", "8046_8046", "8047_8047", "8048_8048",
            "8049_8049", "8050_8050", "8051_8051", "8052_8052", "8053_8053", "8062_8062" };
    private static final String[] FARM_TITLES = { "商品档案", "档口经营范围", "支付方式", "商品批量设置", "员工档案", "赠退原因", "储值规则", "会员制度", "会员档案", "会员类型",
            "供应商档案", "快速改价" };
    private static final String[] FARM_CONTENTS = { "添加和维护商品资料", "档口经营范围", "新增和修改支付方式", "进行商品批量设置", "添加和修改员工档案", "赠退原因管理", "储值规则管理", "会员制度管理",
            "会员档案管理", "会员类型管理", "供应商档案管理", "商品快速改价" };
    private static final int[] FARM_IMAGE_RESOURCES = { R.drawable.icon_goods_manager, R.drawable.icon_dishmenu,
            R.drawable.icon_payway_manager, R.drawable.icon_goods_multi_setting, R.drawable.icon_emp_manager, R.drawable.icon_giveback,
            R.drawable.icon_store_rule, R.drawable.icon_integral_rule, R.drawable.icon_vip_document, R.drawable.icon_vip_type,
            R.drawable.icon_supplier_manager, R.drawable.icon_goods_manager };
    /**
     * 5 entries for branch type "6", including "8067_8067" and "8065_8065", which no other group
     * lists.
     */
    private static final String[] STALL_RESOURCE_ID_AND_OPERATE_IDS = { "8040_8040", "8067_8067", "8065_8065", "8062_8062", "8069_8069" };
    private static final String[] STALL_TITLES = { "商品档案", "线上商品", "费用单", "快速改价", "终端快捷键" };
    private static final String[] STALL_CONTENTS = { "添加和维护商品资料", "添加和维护线上商品资料", "费用单管理", "商品快速改价", "终端快捷键设置" };
    private static final int[] STALL_IMAGE_RESOURCES = { R.drawable.icon_goods_manager, R.drawable.icon_dishmenu, R.drawable.icon_supplier_manager, R.drawable.icon_goods_multi_setting, R.drawable.icon_business_situation };
    /**
     * One list per group; the constructor fills at most one of them, and the other lists stay
     * empty.
     */
    private List<View> CATERING_VIEWS = new ArrayList<>();
    private List<View> NEW_RETAIL_VIEWS = new ArrayList<>();
    private List<View> OLD_RETAIL_VIEWS = new ArrayList<>();
    private List<View> FARM_VIEWS = new ArrayList<>();
    private List<View> STALL_VIEWS = new ArrayList<>();
    private Context context;
    /**
     * Field initialisers run before the constructor body, so business and branchType are read once
     * per adapter; later changes to the user information do not affect an existing instance.
     */
    private String business = MyResManager.getInstance().userInformation.getBusiness();
    private String branchType = MyResManager.getInstance().userInformation.getBranchType();

    /**
     * Chooses a group by business ("1" catering, "2" old retail, "5" split further by branchType)
     * and keeps the array order, skipping entries without privilege. Any other business value
     * builds no rows.
     */
    public BaseMainListAdapter(Context context) {
        this.context = context;
        Map<String, SystemPrivilege> baseSystemPrivileges = MyResManager.getInstance().baseSystemPrivileges;
        if ("1".equals(business)) {
            for (int i = 0, length = CATERING_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                // Only presence of the key matters; the SystemPrivilege value is not read. E.g. a
                // map holding only "8040_8040" and "8069_8069" gives catering two rows: 商品档案 at
                // position 0 and 终端快捷键 at position 1.
                if (baseSystemPrivileges.containsKey(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View view = createView(CATERING_RESOURCE_ID_AND_OPERATE_IDS[i], CATERING_TITLES[i],
                            CATERING_CONTENTS[i], CATERING_IMAGE_RESOURCES[i]);
                    CATERING_VIEWS.add(view);
                }
            }
        } else if ("5".equals(business)) {
            // Under business "5", branchType "5" selects the farm group and "6" the stall group;
            // any other branchType, including null, falls through to new retail.
            if ("5".equals(branchType)) {
                for (int i = 0, length = FARM_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                    if (baseSystemPrivileges.containsKey(FARM_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View view = createView(FARM_RESOURCE_ID_AND_OPERATE_IDS[i], FARM_TITLES[i],
                                FARM_CONTENTS[i], FARM_IMAGE_RESOURCES[i]);
                        FARM_VIEWS.add(view);
                    }
                }
            } else if ("6".equals(branchType)) {
                for (int i = 0, length = STALL_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                    if (baseSystemPrivileges.containsKey(STALL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View view = createView(STALL_RESOURCE_ID_AND_OPERATE_IDS[i], STALL_TITLES[i],
                                STALL_CONTENTS[i], STALL_IMAGE_RESOURCES[i]);
                        STALL_VIEWS.add(view);
                    }
                }
            } else {
                for (int i = 0, length = NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                    if (baseSystemPrivileges.containsKey(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                        View view = createView(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], NEW_RETAIL_TITLES[i],
                                NEW_RETAIL_CONTENTS[i], NEW_RETAIL_IMAGE_RESOURCES[i]);
                        NEW_RETAIL_VIEWS.add(view);
                    }
                }
            }
        } else if ("2".equals(business)) {
            // Business "2" is the only route that fills OLD_RETAIL_VIEWS.
            for (int i = 0, length = OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length; i < length; i++) {
                if (baseSystemPrivileges.containsKey(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i])) {
                    View view = createView(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[i], OLD_RETAIL_TITLES[i],
                            OLD_RETAIL_CONTENTS[i], OLD_RETAIL_IMAGE_RESOURCES[i]);
                    OLD_RETAIL_VIEWS.add(view);
                }
            }
        }
    }

    /**
     * Inflates one row and writes the four values into it; the key is set as text on the
     * resource_id_and_operate_id view, so it stays with the row.
     */
    private View createView(String resourceIdAndOperateId, String title, String content, int imageResource) {
        // Inflated with a null parent, so the root is not attached anywhere; the ListView attaches
        // it when getView returns it.
        View v = View.inflate(context, R.layout.adapter_common_item2, null);
        TextView titleView = (TextView) v.findViewById(R.id.tv_title);
        TextView contentView = (TextView) v.findViewById(R.id.tv_content);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView19);
        TextView resourceIdAndOperateIdView = (TextView) v.findViewById(R.id.resource_id_and_operate_id);
        titleView.setText(title);
        contentView.setText(content);
        imageView.setImageResource(imageResource);
        resourceIdAndOperateIdView.setText(resourceIdAndOperateId);
        return v;
    }

    @Override
    public int getCount() {
        // Mirrors the constructor's branch order. For a business other than "1" or "5" it returns
        // the old retail size, which is 0 unless business is "2", because only that branch fills
        // the list; the list then shows no rows.
        return "1".equals(business) ? CATERING_VIEWS.size()
                : "5".equals(business) ? ("5".equals(branchType) ? FARM_VIEWS.size() : "6".equals(branchType) ? STALL_VIEWS.size() : NEW_RETAIL_VIEWS.size()) : OLD_RETAIL_VIEWS.size();
    }

    /**
     * Rows are read from the prebuilt view lists instead, so there is no item object to return.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the prebuilt row for the position and ignores convertView, so each position always
     * shows the same View instance and no row is re-bound. Positions come from getCount, which
     * uses the same lists.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null only when business matches none of the branches; getCount is then 0, so this
        // method is not called for such an adapter.
        View view = null;
        if ("1".equals(business)) {
            view = CATERING_VIEWS.get(position);
        } else if ("5".equals(business)) {
            if ("5".equals(branchType)) {
                view = FARM_VIEWS.get(position);
            } else if ("6".equals(branchType)) {
                view = STALL_VIEWS.get(position);
            } else {
                view = NEW_RETAIL_VIEWS.get(position);
            }
        } else if ("2".equals(business)) {
            view = OLD_RETAIL_VIEWS.get(position);
        }
        return view;
    }
}
