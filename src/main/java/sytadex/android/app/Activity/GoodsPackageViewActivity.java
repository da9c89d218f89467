/*
 * Hosts the React Native component registered as GoodsPackageView; everything else comes from
 * ReactActivity.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class GoodsPackageViewActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "GoodsPackageView";
    }
}
