/*
 * Shows one Pos record as a fixed list of title and value rows, one row per field, with an
 * optional button row at the end. getCount decides how many rows exist from the record's token and
 * version, and getView picks each row's content purely from its position.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import sytadex.android.app.Entity.Pos;
import sytadex.android.app.R;

public class PosDetailListAdapter extends BaseAdapter {

    private Pos pos;

    private Context context;

    public PosDetailListAdapter(Pos pos, Context context) {
        super();
        this.pos = pos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no record the list is empty, so getView, which reads pos without a null check, is
        // not reached.
        if (pos == null)
            return 0;
        // The button row at position 6 is counted only when the access token is null or the app
        // version is null or empty. For example, a token with version "1.0" gives 6 rows (0 to 5),
        // while a null token gives 7.
        if (pos.getAccessToken() != null && pos.getAppVersion() != null && !pos.getAppVersion().equals("")) {
            return 6;
        } else
            return 7;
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
        // A fresh row is inflated on every call instead of reusing convertView, so a position can
        // switch between the plain layout and the button layout.
        View view = View.inflate(context, R.layout.adapter_common_item1, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        switch (position) {
            case 0:
                tv_title.setText("编码");
                tv_content.setText(pos.getPosCode());
                break;
            case 1:
                tv_title.setText("门店");
                if (pos.getBranchName() == null || pos.getBranchName().equals(""))
                    tv_content.setText("");
                else
                    tv_content.setText(pos.getBranchName());
                break;
            case 2:
                tv_title.setText("注册日期");
                if (pos.getCreateAt() == null || pos.getCreateAt().equals(""))
                    tv_content.setText("");
                else
                    tv_content.setText(pos.getCreateAt());
                break;

            case 3:
                tv_title.setText("注册版本");
                // The version is shown only beside a non-empty app name; with an empty name the
                // row stays blank even if a version is set.
                if (pos.getAppName() == null || pos.getAppName().equals(""))
                    tv_content.setText("");
                else
                    tv_content.setText(pos.getAppName() + " " + pos.getAppVersion());
                break;

            case 4:
                tv_title.setText("状态");

                // Only status 1 shows the first label; every other value shows the second.
                tv_content.setText(pos.getStatus() == 1 ? "正常" : "停用");
                break;
            case 5:
                tv_title.setText("设备码");
                if (pos.getDeviceCode() == null || pos.getDeviceCode().equals(""))
                    tv_content.setText("");
                else
                    tv_content.setText(pos.getDeviceCode());
                break;
            case 6:
                // The last row replaces the plain row inflated above with a single-button layout,
                // so tv_title and tv_content go unused for it.
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button brn_next = (Button) view.findViewById(R.id.brn_next);
                brn_next.setText("注册设备");
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
        }

        return view;
    }
}
