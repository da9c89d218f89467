/*
 * Runs at startup to prepare shared state and pick the next screen. It stores the connectivity
 * service, initializes MyResManager, copies a device code from an incoming link, and then either
 * logs in again with the saved credentials or opens LoginActivity. Because the link is read first,
 * any captured code is already in MyResManager when LoginHandler starts.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.ApplicationHandler;
import sytadex.android.app.handlers.LoginHandler;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is kept in a static field of ApplicationHandler and is set again on every
        // launch, before any login work.
        ApplicationHandler.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        MyResManager.getInstance().init(getApplicationContext());
        UserInformation userInformation = DBOper.getUserInformation(this);
        Intent otherApp = getIntent();
        String scheme = otherApp.getScheme();
        Uri uri = otherApp.getData();
        if (uri != null) {
            // A code is taken only when the link's acn parameter is missing or is anything other
            // than "open"; a link with acn=open skips this block.
            if (uri.getQueryParameter("acn") == null || !"open".equals(uri.getQueryParameter("acn"))) {
                if (uri.getQueryParameter("arg1") == null || "".equals(uri.getQueryParameter("arg1"))) {
                    Toast.makeText(getApplicationContext(), "未收到参数", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "已获得设备信息,正尝试注册", Toast.LENGTH_LONG).show();
                    MyResManager.getInstance().tryRegisterDeviceCode = uri.getQueryParameter("arg1");
                    Log.i("tryRegisterDeviceCode1", MyResManager.getInstance().tryRegisterDeviceCode + "");
                }
            }
        }

        if (userInformation != null) {
            String userType = userInformation.getUserType();
            LoginHandler loginHandler = new LoginHandler(this);
            // The saved name and password are replayed; unlike the branch below, this activity is
            // not finished here.
            loginHandler.login(userInformation.getNow_login_name(), userInformation.getUser_password(), 0);
        } else {
            // With no stored user, control goes to manual login, and finishing means Back will not
            // return to this screen.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
