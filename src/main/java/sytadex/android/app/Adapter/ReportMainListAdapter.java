/*
 * Builds the report menu list for the logged-in user. At construction it picks one of four sets of
 * parallel arrays from the user's business and branch type. It keeps only the entries whose
 * combined key is present in the report privilege map, and inflates one row view for each kept
 * entry. getCount and getView repeat the same business and branch choice to read from the matching
 * prebuilt list, so rows are built once and handed back as they are. getItem and getItemId return
 * fixed placeholders.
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
 * 报表主页adadpter
 */
public class ReportMainListAdapter extends BaseAdapter{
    /**
     * Both values are read from the shared manager when the instance is created, before the
     * constructor body runs. They stay fixed for the adapter's life, so a change of user needs a
     * new adapter.
     */
    private String business = MyResManager.getInstance().userInformation.getBusiness();
    private String branchType = MyResManager.getInstance().userInformation.getBranchType();
    private Context context;
    /**
     * At most one of these four lists is ever filled, chosen by the same branch the constructor
     * takes.
     */
    private List<View> CATERING_VIEWS = new ArrayList();//餐馆报表
    private List<View> NEW_RETAIL_VIEWS = new ArrayList();//新零售报表
    private List<View> OLD_RETAIL_VIEWS = new ArrayList();//老零售报表
    private List<View> FARM_VIEWS = new ArrayList();//档口报表

    //报表类型
    private static final String[] CATERING_RESOURCE_ID_AND_OPERATE_IDS = {"8028_8028", "8029_8029", "8030_8030", "8031_8031", "8032_8032" , "8034_8034","8035_8035","8036_8036","8037_8037","8063_8063","8064_8064","8057_8057","8061_8061","8068_8068"};
    /**
     * The four catering arrays are indexed together: position i in the keys, titles, contents and
     * images describes one row. All four must keep the same length (14) and order, or rows get
     * mismatched labels or an index error.
     */
    private static final String[] CATERING_TITLES = {"营业概况", "销售汇总", "销售趋势", "商品毛利分析", "机构经营汇总","会员消费台账","套餐销售汇总","会员积分台账","会员储值台账","会员次卡台账","会员次卡统计","规格销售汇总","机构支付方式汇总","支付方式汇总"};
    private static final String[] CATERING_CONTENTS = {"销售数据及收入情况概览", "按单品、按分类进行销售汇总分析", "按天、按月、按小时分析销售趋势情况", "进入商品毛利分析", "进入机构经营汇总","进入会员消费台账","套餐销售情况汇总","查询会员积分台账","查询会员储值台账","查询会员次卡台账","查询会员次卡统计","规格销售汇总查询","机构支付方式汇总查询","支付方式汇总查询"};
    private static final int[] CATERING_IMAGE_RESOURCES = {R.drawable.icon_business_situation, R.drawable.icon_sale_summer, R.drawable.icon_sale_tred_report, R.drawable.icon_goods_gross_profit, R.drawable.icon_branch_business_sumber, R.drawable.icon_vip_sale_report,R.drawable.icon_packager_sale_report,R.drawable.icon_vip_score_recodr,R.drawable.vip_store_record,R.drawable.icon_sale_tred_report,R.drawable.icon_business_situation,R.drawable.icon_standard_report,R.drawable.icon_standard_report,R.drawable.icon_standard_report};

    private static final String[] NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {"8028_8028", "8029_8029", "8030_8030", "8031_8031", "8032_8032","8034_8034","8035_8035","8036_8036","8037_8037","8063_8063","8064_8064","8057_8057","8061_8061","8068_8068"};
    /**
     * These keys are the same as the catering set; only the title and text at index 6 differ.
     */
    private static final String[] NEW_RETAIL_TITLES = {"营业概况", "销售汇总", "销售趋势", "商品毛利分析", "机构经营汇总","会员消费台账","组合商品销售汇总","会员积分台账","会员储值台账","会员次卡台账","会员次卡统计","规格销售汇总","机构支付方式汇总","支付方式汇总"};
    private static final String[] NEW_RETAIL_CONTENTS = {"销售数据及收入情况概览", "按单品、按分类进行销售汇总分析", "按天、按月、按小时分析销售趋势情况", "进入商品毛利分析", "进入机构经营汇总","进入会员消费台账","组合商品销售情况汇总","查询会员积分台账","查询会员储值台账","查询会员次卡台账","查询会员次卡统计","规格销售汇总查询","机构支付方式汇总查询","支付方式汇总查询"};
    private static final int[] NEW_RETAIL_IMAGE_RESOURCES = {R.drawable.icon_business_situation, R.drawable.icon_sale_summer, R.drawable.icon_sale_tred_report, R.drawable.icon_goods_gross_profit, R.drawable.icon_branch_business_sumber, R.drawable.icon_vip_sale_report,R.drawable.icon_packager_sale_report,R.drawable.icon_vip_score_recodr,R.drawable.vip_store_record,R.drawable.icon_sale_tred_report,R.drawable.icon_business_situation,R.drawable.icon_standard_report,R.drawable.icon_standard_report,R.drawable.icon_standard_report};

    private static final String[] OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS = {"8028_8028", "8029_8029", "8030_8030","8034_8034","8057_8057"};
    private static final String[] OLD_RETAIL_TITLES = {"营业概况", "销售汇总", "销售趋势", "会员消费台账","规格销售汇总"};
    private static final String[] OLD_RETAIL_CONTENTS = {"销售数据及收入情况概览", "按单品、按分类进行销售汇总分析", "按天、按月、按小时分析销售趋势情况", "进入会员消费台账","规格销售汇总查询"};
    private static final int[] OLD_RETAIL_IMAGE_RESOURCES = {R.drawable.icon_business_situation, R.drawable.icon_sale_summer, R.drawable.icon_sale_tred_report, R.drawable.icon_vip_sale_report,R.drawable.icon_collection_day_report};

    private static final String[] FARM_RESOURCE_ID_AND_OPERATE_IDS = {"8029_8029", "8030_8030", "8031_8031", "8032_8032","8034_8034","8035_8035","8036_8036","8037_8037","8057_8057","8061_8061","8068_8068"};
    /**
     * The stall set has 11 entries and lacks 8028, 8063 and 8064, so those reports never appear
     * for these branch types even if privileged.
     */
    private static final String[] FARM_TITLES = {"销售汇总", "销售趋势", "商品毛利分析", "档口经营汇总", "会员消费台账","组合商品销售汇总","会员积分台账","会员储值台账","规格销售汇总","机构支付方式汇总","支付方式汇总"};
    private static final String[] FARM_CONTENTS = {"按单品、按分类进行销售汇总分析", "按天、按月、按小时分析销售趋势情况", "进入商品毛利分析", "进入档口经营汇总","进入会员消费台账","组合商品销售情况汇总","查询会员积分台账","查询会员储值台账","规格销售汇总查询","机构支付方式汇总查询","支付方式汇总查询"};
    private static final int[] FARM_IMAGE_RESOURCES = {R.drawable.icon_sale_summer, R.drawable.icon_sale_tred_report, R.drawable.icon_goods_gross_profit, R.drawable.icon_branch_business_sumber, R.drawable.icon_vip_sale_report,R.drawable.icon_packager_sale_report,R.drawable.icon_vip_score_recodr,R.drawable.vip_store_record,R.drawable.icon_standard_report,R.drawable.icon_standard_report,R.drawable.icon_standard_report};

    public ReportMainListAdapter(Context context){
        this.context = context;
        // Only the presence of a key in this map matters here; the SystemPrivilege values are
        // never read.
        Map<String, SystemPrivilege> report = MyResManager.getInstance().reportSystemPrivileges;
        report.keySet();
        // Business "1" is catering, and "2" is old retail. Business "5" is stall when branchType
        // is "5" or "6", and new retail otherwise. Any other business fills no list. Example:
        // business "5", branchType "6", with a map holding "8029_8029" and "8068_8068" keeps
        // indexes 0 and 10, giving rows 销售汇总 then 支付方式汇总.
        if("1".equals(business)){
            int countOfReportType = CATERING_RESOURCE_ID_AND_OPERATE_IDS.length;
            for(int index = 0;index < countOfReportType;index++){

                // Rows follow array order, not map order, because the loop walks the array and
                // only tests membership.
                if(report.containsKey(CATERING_RESOURCE_ID_AND_OPERATE_IDS[index])){
                    View view = createView(CATERING_RESOURCE_ID_AND_OPERATE_IDS[index],CATERING_TITLES[index],CATERING_CONTENTS[index],CATERING_IMAGE_RESOURCES[index]);
                    CATERING_VIEWS.add(view);
                }
            }
        }else if("5".equals(business)){
            // branchType is consulted only inside business "5"; the other business types ignore
            // it.
            if("5".equals(branchType)||"6".equals(branchType)){
                int countOfReportType = FARM_RESOURCE_ID_AND_OPERATE_IDS.length;
                for(int index = 0;index < countOfReportType;index++){
                    if(report.containsKey(FARM_RESOURCE_ID_AND_OPERATE_IDS[index])){
                        View view = createView(FARM_RESOURCE_ID_AND_OPERATE_IDS[index],FARM_TITLES[index],FARM_CONTENTS[index],FARM_IMAGE_RESOURCES[index]);
                        FARM_VIEWS.add(view);
                    }
                }
            }else {
                int countOfReportType = NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length;
                for(int index = 0;index < countOfReportType;index++){
                    if(report.containsKey(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[index])){
                        View view = createView(NEW_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[index],NEW_RETAIL_TITLES[index],NEW_RETAIL_CONTENTS[index],NEW_RETAIL_IMAGE_RESOURCES[index]);
                        NEW_RETAIL_VIEWS.add(view);
                    }
                }
            }
        }else if ("2".equals(business)){
            int countOfReportType = OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS.length;
            for(int index = 0;index < countOfReportType;index++){
                if(report.containsKey(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[index])){
                    View view = createView(OLD_RETAIL_RESOURCE_ID_AND_OPERATE_IDS[index],OLD_RETAIL_TITLES[index],OLD_RETAIL_CONTENTS[index],OLD_RETAIL_IMAGE_RESOURCES[index]);
                    OLD_RETAIL_VIEWS.add(view);
                }
            }
        }
    }

    /**
     * Inflates a fresh row with no parent, then fills its title, description, icon and a text view
     * holding the combined key. This puts the key on the row itself, since getItem gives callers
     * nothing to look it up by.
     */
    private View createView(String resource_id_and_operate_id,String titleString,String contentString,int imageResouceId){
        View itemView = View.inflate(context, R.layout.adapter_common_item2, null);
        //报表标题
        final TextView title = (TextView) itemView.findViewById(R.id.tv_title);
        //报表内容
        final TextView content = (TextView) itemView.findViewById(R.id.tv_content);
        //报表图片
        ImageView img = (ImageView) itemView.findViewById(R.id.imageView19);
        //报表id和权限id组合
        TextView resource_id_and_operate_id_TextView = (TextView) itemView.findViewById(R.id.resource_id_and_operate_id);
        title.setText(titleString);
        content.setText(contentString);
        img.setImageResource(imageResouceId);
        resource_id_and_operate_id_TextView.setText(resource_id_and_operate_id);
        return itemView;
    }
    @Override
    public int getCount() {
        // Must mirror the constructor's branch exactly. When business is none of "1", "5" or "2",
        // this falls to the old-retail list, which stays empty in that case, so the count is 0.
        return "1".equals(business) ? CATERING_VIEWS.size():("5".equals(business)?(("5".equals(branchType)||"6".equals(branchType))? FARM_VIEWS.size() : NEW_RETAIL_VIEWS.size()) : OLD_RETAIL_VIEWS.size());
    }

    @Override
    public Object getItem(int i) {
        // No data object is exposed by position; a row's report key lives only in its own view.
        return null;
    }

    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is ignored. Each position always returns the same prebuilt view instance, so
        // all rows stay in memory for the adapter's life.
        View view = null;
        // The branches here match getCount. view can stay null only for an unknown business, and
        // then getCount is 0, so this method is not asked for a row.
        if("1".equals(business)){
            view = CATERING_VIEWS.get(i);
        }else if("5".equals(business)){
            if("5".equals(branchType)||"6".equals(branchType)){
                view = FARM_VIEWS.get(i);
            }else {
                view = NEW_RETAIL_VIEWS.get(i);
            }
        }else if("2".equals(business)){
            // The old-retail list is indexed directly; a position past its size would throw, so
            // callers rely on getCount to bound i.
            view = OLD_RETAIL_VIEWS.get(i);
        }
        return view;
    }
}
