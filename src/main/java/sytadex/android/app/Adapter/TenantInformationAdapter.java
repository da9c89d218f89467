/*
 * Lists six fixed label/value rows of the current tenant's profile. The values are read from
 * MyResManager's remoteTenantInformation each time a row is bound. Every getView call inflates a
 * fresh row and fills it by position, so the values reflect the tenant object as it stands when
 * the row is drawn.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

public class TenantInformationAdapter extends BaseAdapter {
    Context context;
    public TenantInformationAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Must match the switch in getView, which handles positions 0 to 5.
        return 6;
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
        // convertView is not reused; a new row is inflated on every call.
        View itemView = View.inflate(context , R.layout.adapter_common_item1 , null);
        TextView tv_title =itemView.findViewById(R.id.tv_title);
        TextView tv_content = itemView.findViewById(R.id.tv_content);
        switch (position){
            case 0:
                tv_title.setText("商户号:");
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getCode());
                break;

            case 1:
                tv_title.setText("商户名称:");
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getName());
                break;

            case 2:
                tv_title.setText("业态:");
                // A business1 value of exactly "1" shows 餐饮; every other value shows 零售 followed
                // by a space.
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getBusiness1().equals("1") ? "餐饮" : "零售 ");
                break;
            case 3:
                tv_title.setText("联系人:");
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getLinkman());
                break;
            case 4:
                tv_title.setText("手机号:");
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getPhoneNumber());
                break;
            case 5:
                tv_title.setText("地址:");
                tv_content.setText(MyResManager.getInstance().remoteTenantInformation.getAddress());
                break;
        }
        return itemView;
    }
}
