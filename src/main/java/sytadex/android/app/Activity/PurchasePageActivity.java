/*
 * Mounts the React Native component registered as PurchasePage; the JavaScript bundle must
 * register this same name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 开单(进货单)
 */

public class PurchasePageActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PurchasePage";
    }

}
