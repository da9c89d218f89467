/*
 * Hosts the React Native component "standardReport"; the lowercase name must match the one the
 * bundle registers.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class StandardReportActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "standardReport";
    }
}
