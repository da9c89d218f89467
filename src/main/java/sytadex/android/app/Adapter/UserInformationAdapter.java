/*
 * Lists five fixed label/value rows about one user: name, store, role, staff code and bound mobile
 * number. The rows come from the UserInformation given to the constructor. Each getView call
 * inflates a fresh row and fills it by position. The getters are read at bind time, so edits to
 * that object appear once the list redraws.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;

public class UserInformationAdapter extends BaseAdapter {
    Context context;
    /**
     * The adapter keeps the caller's object rather than a copy of its fields.
     */
    UserInformation userInformation;
    public UserInformationAdapter(Context context , UserInformation userInformation){
        this.context = context;
        this.userInformation = userInformation;
    }
    @Override
    public int getCount() {
        // Must match the switch in getView, which handles positions 0 to 4.
        return 5;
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
                tv_title.setText("姓名:");
                tv_content.setText(userInformation.getUser_name());
                break;

            case 1:
                tv_title.setText("所属门店:");
                tv_content.setText(userInformation.getBranch_name());
                break;

            case 2:
                tv_title.setText("角色:");
                tv_content.setText(userInformation.getRole_name());
                break;
            case 3:
                tv_title.setText("工号:");
                tv_content.setText(userInformation.getUser_code());
                break;
            case 4:
                tv_title.setText("手机号:");
                tv_content.setText(userInformation.getBindMobile());
                break;
        }
        return itemView;
    }
}
