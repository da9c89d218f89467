/*
 * Shows the React Native component PrecisionMarketingPage; ReactActivity resolves it by this
 * returned name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 精准营销
 */

public class PrecisionMarketingActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PrecisionMarketingPage";
    }
}
