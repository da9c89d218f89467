/*
 * Opens the React Native component "VipScoreReport"; the returned name differs from the class name
 * and must match the bundle.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class VipScoreRecordActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "VipScoreReport";
    }
}
