/*
 * Renders one BusinessReport as a fixed 14-row list. A summary row comes first, then a store
 * section and a micro-restaurant section, each with a title and three amount/count rows, split by
 * header rows, and last a stored-value section. Every row is inflated fresh by position, so the
 * layout depends only on the index. When no report is set the list is empty and getView is never
 * asked for a row.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import sytadex.android.app.Entity.BusinessReport;
import sytadex.android.app.R;

/**
 * 营业信息主页面Adapter
 */

public class BusinessProfileMainAdapter extends BaseAdapter {

    private Context context;

    /**
     * May be null; getCount then returns 0, which keeps getView from dereferencing it.
     */
    private BusinessReport businessReport;

    public BusinessReport getBusinessReport() {
        return businessReport;
    }

    /**
     * Does not refresh the list, so callers must call notifyDataSetChanged afterwards.
     */
    public void setBusinessReport(BusinessReport businessReport) {
        this.businessReport = businessReport;
    }

    public BusinessProfileMainAdapter(Context context, BusinessReport businessReport) {
        this.context = context;
        this.businessReport = businessReport;
    }

    @Override
    public int getCount() {
        return businessReport == null ? 0 : 14;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each case inflates its own layout and ignores the recycled view, since the rows use four
        // different layouts.
        switch (i) {
            case 0:
                // Row 0 repeats the store sale amount and count shown in row 2 and adds the
                // average price, one value per button under its label.
                view = View.inflate(context, R.layout.adapter_business_profile_top_listitem, null);//营业总况
                Button btn_yye = (Button) view.findViewById(R.id.btn_yye);
                btn_yye.setText("营业额:\n" + businessReport.getPosSaleAmount());

                Button btn_kds = (Button) view.findViewById(R.id.btn_kds);
                btn_kds.setText("客单数:\n" + businessReport.getPosSaleCount());

                Button btn_kdj = (Button) view.findViewById(R.id.btn_kdj);
                btn_kdj.setText("客单价:\n" + businessReport.getAveragePrice());

                break;

            case 1:
                view = View.inflate(context, R.layout.adapter_business_profile_title_item, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("店铺营业状况");
                break;

            case 2:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("销售金额");
                // tv_content1 and tv_content2 are declared in this case and only assigned in later
                // cases. This compiles because the whole switch is one scope, so moving case 2 or
                // wrapping it in braces would stop cases 3 to 9 compiling.
                TextView tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getPosSaleAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("销售单数");
                TextView tv_content2 = ((TextView) view.findViewById(R.id.tv_content2));
                tv_content2.setText(businessReport.getPosSaleCount());

                break;

            // Rows 2 to 4 use the Pos fields (sale, refund, discount) and rows 7 to 9 the matching
            // Wx fields. Each row pairs an amount on the left with a count on the right.
            case 3:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("退货金额");
                tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getPosRefundAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("退货单数");
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                tv_content2.setText(businessReport.getPosRefundCount());
                break;

            case 4:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("优惠金额");
                tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getPosDisAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("优惠单数");
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                tv_content2.setText(businessReport.getPosDisCount());
                break;

            // Rows 5 and 10 are bare list_header layouts that split the sections.
            case 5:
                view = View.inflate(context, R.layout.list_header, null);
                break;

            case 6:
                view = View.inflate(context, R.layout.adapter_business_profile_title_item, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("微餐厅营业状况");
                break;

            case 7:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("销售金额");
                tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getWxSaleAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("销售单数");
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                tv_content2.setText(businessReport.getWxSaleCount());

                break;

            case 8:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("退货金额");
                tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getWxRefundAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("退货单数");
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                tv_content2.setText(businessReport.getWxRefundCount());

                break;

            case 9:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("优惠金额");
                tv_content1 = ((TextView) view.findViewById(R.id.tv_content1));
                tv_content1.setText(businessReport.getWxDisAmount());


                ((TextView) view.findViewById(R.id.tv_title2)).setText("优惠单数");
                tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                tv_content2.setText(businessReport.getWxDisCount());

                break;

            case 10:
                view = View.inflate(context, R.layout.list_header, null);
                break;

            // Row 11 reuses the store title text above the stored-value rows.
            case 11:
                view = View.inflate(context, R.layout.adapter_business_profile_title_item, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("店铺营业状况");
                break;

            // Row 12 shows fixed rule text rather than report data. INVISIBLE hides the right
            // column but keeps its space, so the left column stays where it is in the other rows.
            case 12:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("储值规则");
                (((TextView) view.findViewById(R.id.tv_content1))).setText("冲100送20");


                ((TextView) view.findViewById(R.id.tv_title2)).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.tv_content2)).setVisibility(View.INVISIBLE);
                break;

            // Row 13 sets only the two labels, so both content views keep whatever text the layout
            // defines.
            case 13:
                view = View.inflate(context, R.layout.adapter_business_profile_middle_item, null);

                (((TextView) view.findViewById(R.id.tv_title1))).setText("储值消费");
                (((TextView) view.findViewById(R.id.tv_title2))).setText("储值余额");
                break;
        }
        return view;
    }

}
