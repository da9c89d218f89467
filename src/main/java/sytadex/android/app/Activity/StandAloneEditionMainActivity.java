/*
 * Opens the JavaScript component "StandAloneEditionMainView" with launch options built from native
 * state: the branch name of the signed-in user and the checked menu rows, serialized to JSON.
 * ReactActivity builds these options when it asks for its delegate, so the user information in
 * MyResManager must already be loaded by then.
 */
package sytadex.android.app.Activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.MenuDao;
import sytadex.android.app.ReactActivityDelegateWrapper;
import sytadex.android.app.Util.GsonUtils;

public class StandAloneEditionMainActivity extends ReactActivity {

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "StandAloneEditionMainView";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        Bundle bundle = new Bundle();
        bundle.putString("branchName", MyResManager.getInstance().userInformation.getBranch_name());
        MenuDao menuDao = new MenuDao(this);
        // Only rows returned by findAllByChecked(1) are sent, and the React side receives them as
        // one JSON string, not as a structured array.
        bundle.putString("menus", GsonUtils.toJson(menuDao.findAllByChecked(1)));
        ReactActivityDelegateWrapper wrapper = new ReactActivityDelegateWrapper(this, getMainComponentName());
        wrapper.setLaunchOptions(bundle);
        return wrapper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background and the event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*
             *回到后台
             */
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
