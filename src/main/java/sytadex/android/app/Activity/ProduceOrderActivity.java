/*
 * Mounts the React Native component registered as ProduceOrder; the JavaScript side must use this
 * exact name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 生产订单
 */

public class ProduceOrderActivity extends ReactActivity{
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "ProduceOrder";
    }
}
