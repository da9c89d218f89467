/*
 * Hosts the React Native component registered as GrossProfitReportView; only the component name is
 * defined here.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 功能描述： 毛利报表
 */
public class GrossProfitReportActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "GrossProfitReportView";
    }
}
