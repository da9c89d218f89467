/*
 * Opens the React Native component "LyInOrder" with orderType "1" in its launch options. The
 * delegate is a ReactActivityDelegateWrapper built from getMainComponentName, so both use the same
 * component name.
 */
package sytadex.android.app.Activity;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

import sytadex.android.app.ReactActivityDelegateWrapper;

public class LyInOrderActivity extends ReactActivity {
  @Nullable
  @Override
  protected String getMainComponentName() {
    return "LyInOrder";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    Bundle bundle = new Bundle();
    bundle.putString("orderType", "1");
    ReactActivityDelegateWrapper rn = new ReactActivityDelegateWrapper(this, getMainComponentName());
    rn.setLaunchOptions(bundle);
    return rn;
  }
}
