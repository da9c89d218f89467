/*
 * Shows the React Native component registered as PackageReportList; ReactActivity looks it up by
 * this name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 销售总览
 */

public class PackageReportActivity extends ReactActivity {


    @Nullable
    @Override
    protected String getMainComponentName() {
        return "PackageReportList";
    }

}
