/*
 * Small view helpers that convert dp to pixels, pick switch and checkbox backgrounds from 0/1
 * state ints, and size a nested ListView to its full content height.
 */
package sytadex.android.app.Util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import sytadex.android.app.R;

/**
 * 视图工具
 */
public class ViewUtil {

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before the truncating cast rounds to nearest: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, stored as 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 开关: 1 = on (switch_2), 0 = off (switch_1).
     */
    public static void switchButton(int state, Button btn) {
        // Any state other than 0 shows the on drawable.
        btn.setBackgroundResource(state == 0 ? R.drawable.switch_1 : R.drawable.switch_2);
    }

    /**
     * 勾选框: 1 = checked (checkbox_2), 0 = unchecked (checkbox_1).
     */
    public static void checkButton(int isChecked, Button btn) {
        // Here any value other than 1 shows the unchecked drawable.
        btn.setBackgroundResource(isChecked == 1 ? R.drawable.checkbox_2 : R.drawable.checkbox_1);
    }

    /**
     * Gives a ListView inside another list the height of all its rows, so it needs no scrolling.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView and measured without limits to get its
            // natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers count only between rows: 3 rows of 50 px with 2 px dividers give 150 + 2 * 2 =
        // 154; for an empty adapter, max keeps the divider count at 0 instead of -1.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
