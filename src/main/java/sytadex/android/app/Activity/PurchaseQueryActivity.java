/*
 * Shows the React Native component PurchaseQueryPage; ReactActivity loads it by the name returned
 * here.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 进货查询
 */

public class PurchaseQueryActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PurchaseQueryPage";
    }
}
