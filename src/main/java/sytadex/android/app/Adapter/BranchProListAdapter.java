/*
 * Lists BranchInfo entries by name and limit date, reusing row views when the list offers them. A
 * row whose limit date equals one fixed timestamp string shows "无限期" and the hint colour on its
 * name. Any other row shows the date itself and the name's original colours.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.BranchInfo;
import sytadex.android.app.R;

public class BranchProListAdapter extends BaseAdapter {
    private Context cxt;
    private List<BranchInfo> pgList;
    private int nowSelectedIndex = 0;

    public BranchProListAdapter(Context cx, List<BranchInfo> pgList, int nowSelectedIndex) {
        cxt = cx;
        this.pgList = pgList;
        this.nowSelectedIndex = nowSelectedIndex;
    }

    /**
     * Stores the argument as nowSelectedIndex and returns that same value.
     */
    public int getNowSelectedIndex(int nowSelectedIndex) {
        this.nowSelectedIndex = nowSelectedIndex;
        return nowSelectedIndex;
    }

    @Override
    public int getCount() {
        return pgList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //绘制布局
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(cxt, R.layout.adapter_branch_pro_list, null);
        }
        TextView text_name = (TextView) view.findViewById(R.id.textView17);
        // The name view's original colours are saved in its tag the first time the view is seen,
        // before anything recolours it, so the else branch below can restore them.
        if (text_name.getTag() == null) {
            text_name.setTag(text_name.getTextColors());
        }
        TextView text_time = (TextView) view.findViewById(R.id.textView25);
        // getLimitDate must not be null here. Only an exact string match counts; the same moment
        // written in another format falls through to the else branch.
        if (pgList.get(i).getLimitDate().equals("1900-01-01 00:00:00")) {
            text_name.setTextColor(cxt.getResources().getColor(R.color.hint_color_1));
            text_time.setText("无限期");
        } else {
            // Restoring is needed because a reused row may still carry the hint colour from a
            // previous entry.
            text_name.setTextColor((ColorStateList) text_name.getTag());
            text_time.setText(pgList.get(i).getLimitDate());
        }
        text_name.setText(pgList.get(i).getName());
        return view;
    }
}
