/*
 * Opens the React Native component named "QuickPriceChange" through ReactActivity's default
 * delegate, with no launch options.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class QuickPriceChangeActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "QuickPriceChange";
    }
}
