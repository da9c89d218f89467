/*
 * Shows the React Native component registered as "ActivityList" as its own Android activity
 * screen.
 */
package sytadex.android.app.Activity;

import android.support.annotation.Nullable;

import com.facebook.react.ReactActivity;

public class ActivityListActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "ActivityList";
    }
}
