/*
 * Extends ReactActivityDelegate so that a caller can supply the Bundle React Native gives the root
 * component as initial props. The base delegate's default supplies none.
 */
package sytadex.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    public ReactActivityDelegateWrapper(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    public ReactActivityDelegateWrapper(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        super(fragmentActivity, mainComponentName);
    }

    /**
     * Stays null until setLaunchOptions is called. A null value means the component starts without
     * initial props.
     */
    private Bundle launchOptions;
    @Nullable
    @Override
    protected Bundle getLaunchOptions(){
        return launchOptions;
    }

    /**
     * Call this before the delegate's onCreate starts the React app, because the launch options
     * are read at that point.
     */
    public void setLaunchOptions(Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }
}
