/*
 * Shows the React Native component "BillOrder" and passes the launching Intent's extras to it as
 * initial props, using ReactActivityDelegateWrapper.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

import sytadex.android.app.ReactActivityDelegateWrapper;

public class BillOrderActivity extends ReactActivity {
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "BillOrder";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // MyReceiver passes the opened notification's extras; they reach JavaScript as launch options.
        ReactActivityDelegateWrapper rn = new ReactActivityDelegateWrapper(this, getMainComponentName());
        // If the Intent carries no extras, getExtras() returns null, and the component then starts
        // without launch options.
        rn.setLaunchOptions(getIntent().getExtras());
        return rn;
    }
}
