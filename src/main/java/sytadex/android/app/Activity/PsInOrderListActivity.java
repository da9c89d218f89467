/*
 * Shows the React Native component PsInOrderListView; ReactActivity looks the component up by this
 * name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 盘点盈亏查询
 */

public class PsInOrderListActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PsInOrderListView";
    }
}
