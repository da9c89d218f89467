/*
 * Hosts the React Native component registered under the name EmployeeList as a full screen.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class EmployeeListActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "EmployeeList";
    }
}
