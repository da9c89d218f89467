/*
 * Activity that hands its launching intent to WeiXinNativeModule.handleIntent, then finishes at
 * once without showing any interface.
 */
package sytadex.android.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import sytadex.android.app.modules.WeiXinNativeModule;

public class WXEntryActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeiXinNativeModule.handleIntent(getIntent());

        finish();
    }

}
