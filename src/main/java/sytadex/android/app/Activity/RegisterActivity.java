package sytadex.android.app.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import sytadex.android.app.Fragment.RegisterContentFragment;
import sytadex.android.app.Fragment.RegisterPhoneFragment;
import sytadex.android.app.Fragment.RegisterTitleFragment;
import sytadex.android.app.R;

/**
 * Hosts the registration pages: extra type "RST" starts the password reset by SMS code, any other
 * type the new-tenant registration.
 */
public class RegisterActivity extends Activity {
    private RegisterTitleFragment titleFragment;
    private boolean reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        reset = "RST".equals(getIntent().getStringExtra("type"));
        if (savedInstanceState == null) {
            titleFragment = new RegisterTitleFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.id_fragment_title, titleFragment)
                    .add(R.id.id_fragment_content, reset ? new RegisterContentFragment() : new RegisterPhoneFragment())
                    .commit();
        } else {
            titleFragment = (RegisterTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title view exists only once the fragments' views are created, after onCreate.
        titleFragment.setTitle(reset ? "找回密码" : "注册");
    }
}
