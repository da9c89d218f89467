/*
 * Mounts the React Native component OrganizationReportView; the returned name must match the
 * JavaScript registration exactly.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

/**
 * 机构统计报表
 */

public class OrganizationReportActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "OrganizationReportView";
    }
}
