/*
 * Shows the React Native component registered as "CreateActivity" as its own Android activity
 * screen.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class CreateActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "CreateActivity";
    }
}
