/*
 * Shows the React Native component "TenantInfomation"; the returned name must match the one the
 * bundle registers.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class TenantInfomationActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "TenantInfomation";
    }
}
