/*
 * Robolectric tests of the welcome and login screens. They check where a start with no saved user
 * leads and the order of the empty-field checks on both login forms. They also check how a deep
 * link without a device code is handled.
 */
package sytadex.android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void startWithoutSavedUserOpensOwnerLoginForm() {
        // setup() drives the activity through create, start and resume, so any activity
        // WelcomeActivity starts at launch is recorded by its shadow.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.phoneET));
        assertNotNull(login.findViewById(R.id.pwET));
        // findViewById returns null for a view absent from the layout, so no emcodeET shows the
        // owner form is the one on screen.
        assertNull(login.findViewById(R.id.emcodeET));
    }

    @Test
    public void loginFormsRefuseEmptyFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run field by field and stop at the first empty one, so each click shows one
        // toast, and filling a field moves on to the next check.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phoneET)).setText("owner");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // btn_loginsw switches to the form that has the employee field.
        login.findViewById(R.id.btn_loginsw).performClick();
        assertNotNull(login.findViewById(R.id.emcodeET));
        ((EditText) login.findViewById(R.id.phoneET)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("商户号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phoneET)).setText("T0001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("工号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.emcodeET)).setText("0001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A link with a device code is kept and registers the POS: PosRegisterTest follows it through login. */
    @Test
    public void startFromLinkWithoutDeviceCodeSaysNoParameter() {
        Intent noArg = new Intent(Intent.ACTION_VIEW, Uri.parse("sytadex://app?acn=pos"));
        Robolectric.buildActivity(WelcomeActivity.class, noArg).setup();
        // Runs pending main-thread tasks, so anything WelcomeActivity posted has happened before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("未收到参数", ShadowToast.getTextOfLatestToast());
        // The field stays empty, showing that no device code was kept for registration.
        assertEquals("", MyResManager.getInstance().tryRegisterDeviceCode);
    }
}
