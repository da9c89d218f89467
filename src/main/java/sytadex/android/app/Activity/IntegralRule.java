/*
 * Hosts the React Native component registered as IntegralRule, the same name the activity class
 * carries.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class IntegralRule extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "IntegralRule";
    }
}
