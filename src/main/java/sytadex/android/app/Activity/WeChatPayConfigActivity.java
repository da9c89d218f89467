/*
 * Hosts the JavaScript component "WeChatPayConfigurationView"; ReactActivity loads whatever
 * component is registered under this name.
 */
package sytadex.android.app.Activity;

import com.facebook.react.ReactActivity;

import javax.annotation.Nullable;

public class WeChatPayConfigActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "WeChatPayConfigurationView";
    }
}
