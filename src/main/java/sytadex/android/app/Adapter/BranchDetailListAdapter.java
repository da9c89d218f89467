/*
 * Shows one RemoteBranch as a fixed, read-only list of rows, with each list position mapped to one
 * field by the switch in getView. getCount decides how many of those positions exist. The basic
 * store rows (0–6) always appear, and the service and delivery rows (7–11) appear only when the
 * tinyhall flag is set. Every row is inflated afresh from its layout on each call, so the recycled
 * view handed in is never reused. getItem and getItemId carry no data.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.R;

public class BranchDetailListAdapter extends BaseAdapter {

    /**
     * Used only to inflate each row's layout.
     */
    private Context context;
    /**
     * Branch whose fields fill the rows. It may be null, in which case getCount reports zero rows
     * and getView is never asked for one.
     */
    private RemoteBranch remoteBranch;

    public BranchDetailListAdapter(Context context, RemoteBranch remoteBranch) {
        this.context = context;
        this.remoteBranch = remoteBranch;
    }

    @Override
    public int getCount() {
        // A null branch gives an empty list. getView reads remoteBranch with no null checks, so
        // this guard is what keeps it from being dereferenced.
        if (null == remoteBranch) return 0;
        // 12 rows cover positions 0–11. 7 rows stop at position 6, the status row, so a branch
        // without the flag shows only its basic fields plus the black "not opened" status.
        return remoteBranch.isTinyhall() ? 12 : 7;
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

        // Each position builds its own view. A position outside 0–11 matches no case, and the
        // incoming convertView is returned unchanged.
        switch (position) {

            case 0://门店标题
                convertView=View.inflate(context, R.layout.adapter_branch_detail_title_listitem,null);
                TextView tv_title= (TextView) convertView.findViewById(R.id.tv_title);
                // Name followed by the code in parentheses; for example, name A and code 01 give
                // A(01).
                tv_title.setText(remoteBranch.getName() + "(" + remoteBranch.getCode() + ")");
                break;
            case 1://所在区域
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content1 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title1.setText("所在区域:");
                tv_content1.setText(remoteBranch.getAreaName());
                break;
            case 2://联系人
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content2 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title2.setText("联系人:");
                tv_content2.setText(remoteBranch.getContacts());
                break;
            case 3://联系电话
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content3 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title3.setText("联系电话:");
                tv_content3.setText(remoteBranch.getPhone());
                break;
            case 4://地址
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title5 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content5 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title5.setText("地址:");
                tv_content5.setText(remoteBranch.getAddress());
                break;
            case 5://分隔头
                // Plain separator between the contact block and the status block; it shows no
                // branch data.
                convertView = View.inflate(context, R.layout.list_header, null);
                break;
            case 6://微餐厅开通状态
                convertView=View.inflate(context,R.layout.adapter_branch_detail_title_listitem,null);
                TextView tv_title4=(TextView) convertView.findViewById(R.id.tv_title);
                // The label and the colour both follow the tinyhall flag: the opened label in
                // green when set, the not-opened label in black otherwise.
                tv_title4.setText("微餐厅开通状态 "+(remoteBranch.isTinyhall()?"已开通":"未开通"));
                if (remoteBranch.isTinyhall()) {
                    tv_title4.setTextColor(Color.GREEN);
                } else {
                    tv_title4.setTextColor(Color.BLACK);
                }
                break;
            case 7://到店自取、自助点餐、外卖
                convertView=View.inflate(context,R.layout.adapter_branch_detail_title_listitem,null);
                TextView tv_title10=(TextView) convertView.findViewById(R.id.tv_title);
                // Joins the labels of the set service flags in a fixed order: pickup, then buffet,
                // then takeout, each followed by a space. For example, pickup and takeout set with
                // buffet unset gives the two labels with a trailing space, and no flag set leaves
                // the row blank.
                String str="";
                if(remoteBranch.isInvite()){
                    str=str+"到店自取 ";
                }
                if(remoteBranch.isBuffet()){
                    str=str+"自助点餐 ";
                }
                if(remoteBranch.isTakeout()){
                    str=str+"是否接受网络订单外卖 ";
                }
                tv_title10.setText(str);
                break;
            case 8://起送金额:
                // Rows 8–11 show the delivery settings exactly as stored on the branch; nothing is
                // formatted or converted here.
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title6 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content6 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title6.setText("起送金额:");
                tv_content6.setText(remoteBranch.getAmount());
                break;
            case 9://起送半径:
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title7 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content7 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title7.setText("起送半径:");
                tv_content7.setText(remoteBranch.getTakeoutRange());
                break;
            case 10://送餐费:
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title8 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content8 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title8.setText("送餐费:");
                tv_content8.setText(remoteBranch.getTakeoutAmount());
                break;
            case 11://送餐时间:
                convertView = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title9 = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content9 = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title9.setText("送餐时间:");
                tv_content9.setText(remoteBranch.getTakeoutTime());
                break;
        }

        return convertView;
    }

}
