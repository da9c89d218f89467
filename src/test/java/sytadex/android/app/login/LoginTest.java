/*
 * Runs owner, employee and automatic logins through the real screens against the test backend and
 * checks the stored user, the screen opened next and the failure dialogs. The submit helper fills
 * the login form and taps login. The later asserts then wait for the asynchronous outcome, such as
 * an activity start or a dialog text.
 */
package sytadex.android.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.waitFor;
import static sytadex.android.app.AppTestSupport.waitForStart;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.WelcomeActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * A non-null employee switches the form to employee mode first. The account field then takes
     * the tenant code, as in the employee test.
     */
    private static LoginActivity submit(String account, String employee, String password) {
        LoginActivity login = AppTestSupport.openLogin();
        if (employee != null) {
            // The mode switch must come before typing, since it shows the employee number field.
            login.findViewById(R.id.btn_loginsw).performClick();
            ((EditText) login.findViewById(R.id.emcodeET)).setText(employee);
        }
        ((EditText) login.findViewById(R.id.phoneET)).setText(account);
        ((EditText) login.findViewById(R.id.pwET)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void ownerLoginOpensMainWithBranchTitleAndStoresUser() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertEquals("好味餐厅总店", ((TextView) main.findViewById(R.id.maintitle)).getText().toString());
        UserInformation saved = DBOper.getUserInformation(main);
        assertEquals("haowei", saved.getNow_login_name());
        assertEquals("haowei123", saved.getUser_password());
        // The branch id is stored as text, not a number.
        assertEquals("11", saved.getBranch_id());
        assertEquals("100001", saved.getTenant_code());
    }

    @Test
    public void employeeLoginAndEmployeeNumber0000LogsInAsOwner() {
        LoginActivity login = submit("100001", "001", "li001");
        Intent next = waitForStart(login, 20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInformation saved = DBOper.getUserInformation(login);
        // For an employee, the saved login name joins employee number and tenant code, here
        // "001:100001".
        assertEquals("001:100001", saved.getNow_login_name());
        assertEquals("001", saved.getUser_code());
        assertEquals("李收银", saved.getUser_name());
        assertEquals("3", saved.getUserType());

        // Deleting the saved user and clearing the cached state makes the second login start from
        // scratch, not reuse the first.
        DBOper.deleteAllUserInformations(login);
        MyResManager.invalidate();
        // Employee number 0000 with the owner's password logs in as the owner, shown by the
        // owner's name being stored.
        login = submit("100001", "0000", "haowei123");
        assertEquals(MainActivity.class.getName(), waitForStart(login, 20).getComponent().getClassName());
        assertEquals("王好味", DBOper.getUserInformation(login).getUser_name());
    }

    @Test
    public void savedUserLogsInByItselfAtStart() {
        AppTestSupport.loginAs("haowei", "haowei123");
        // Clearing the in-memory state forces the welcome screen to log in from the user stored in
        // the database.
        MyResManager.invalidate();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = waitForStart(welcome, 20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("好味餐厅总店", MyResManager.getInstance().userInformation.getBranch_name());
    }

    @Test
    public void wrongPasswordShowsFailureAndStaysOnLogin() {
        LoginActivity login = submit("haowei", null, "haowei124");
        assertTrue(waitFor(() -> "登录失败：账号或密码错误".equals(dialogText()), 20));
        // No started activity means the form stayed open, and no stored user means nothing was
        // saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DBOper.getUserInformation(login));
    }

    @Test
    public void expiredTenantIsRefusedAndSentBackToLogin() {
        LoginActivity login = submit("jiushiguang", null, "jiu123");
        assertTrue(waitFor(() -> "产品已过期，请及时续费！".equals(dialogText()), 20));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Confirming the expiry dialog restarts the login screen and finishes this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(DBOper.getUserInformation(login));
    }
}
