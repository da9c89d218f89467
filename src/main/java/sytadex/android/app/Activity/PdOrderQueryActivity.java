/*
 * Mounts the React Native component registered as PdOrderQueryPage; the name must match the
 * JavaScript registration.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 商品生产收货单
 */

public class PdOrderQueryActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PdOrderQueryPage";
    }
}
