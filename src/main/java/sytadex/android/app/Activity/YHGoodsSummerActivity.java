/*
 * Opens the React Native component "YHGoodsSummerPage" through ReactActivity's default delegate.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

public class YHGoodsSummerActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "YHGoodsSummerPage";
    }
}
