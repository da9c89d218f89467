/*
 * Mounts the React Native component named OrderingTableViewActivity; ReactActivity looks it up by
 * this returned name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 订单列表(表格)
 */

public class OrderingTableViewActivity extends ReactActivity {


    @Nullable
    @Override
    protected String getMainComponentName() {
        return "OrderingTableViewActivity";
    }
}
