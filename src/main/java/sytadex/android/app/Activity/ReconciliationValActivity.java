/*
 * Hosts the JavaScript component "Reconciliation"; ReactActivity looks it up by the name returned
 * here.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class ReconciliationValActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "Reconciliation";
    }
}
