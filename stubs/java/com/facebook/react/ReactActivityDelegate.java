// Stand-in for React Native's ReactActivityDelegate: holds the component name and the launch options.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import javax.annotation.Nullable;

/**
 * React Native's delegate keeps the activity; this one ignores it.
 */
public class ReactActivityDelegate {

    final @Nullable String mainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    public ReactActivityDelegate(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        this((Activity) fragmentActivity, mainComponentName);
    }

    protected @Nullable Bundle getLaunchOptions() {
        return null;
    }
}
