/*
 * Covers the side drawer opened by the title bar's left button: its tenant code, name and version
 * texts, and logout. Logout has to clear the stored user, the operator table and the push alias,
 * and start the login screen. A second account then signs in through the real login screen, and
 * the test checks its shell and that the token refresh still works.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.DBController.DatabaseHelper;
import sytadex.android.app.R;
import sytadex.android.app.WebService.AppApi;

@RunWith(RobolectricTestRunner.class)
public class SideDrawerTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void titleButtonOpensDrawerWithTenantAndVersion() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        // isShown is false while the drawer is closed; the same button opens and closes it.
        assertFalse(main.findViewById(R.id.btn_logout).isShown());
        Shell.tap(main, R.id.btn_left);
        assertTrue(main.findViewById(R.id.btn_logout).isShown());
        assertEquals("100001", text(main, R.id.tv_tenant_code));
        assertEquals("好味餐厅总店", text(main, R.id.tv_tenant_name));
        // The version text is v plus the version; DrawerUpdateCheckTest treats this same version
        // as current.
        assertEquals("v1.33.4", text(main, R.id.app_version_info));
        Shell.tap(main, R.id.btn_left);
        assertFalse(main.findViewById(R.id.btn_logout).isShown());
    }

    @Test
    public void logoutClearsTheSessionAndThePushAliasAndTheNextLoginWorks() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertEquals("1@11", JPushInterface.alias);
        Shell.tap(main, R.id.btn_left);
        Shell.tap(main, R.id.btn_logout);
        assertEquals("null@null", JPushInterface.alias);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(DBOper.getUserInformation(main));
        // The system_operate table must be empty after logout; try-with-resources closes the
        // cursor.
        try (Cursor c = new DatabaseHelper(main).getReadableDatabase().rawQuery("SELECT id FROM system_operate", null)) {
            assertEquals(0, c.getCount());
        }

        // Built from the intent logout started, so the second login goes through the screen a user
        // would see.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phoneET)).setText("xinyue");
        ((EditText) login.findViewById(R.id.pwET)).setText("xin123");
        login.findViewById(R.id.btn_login).performClick();
        // Login answers in the background, so the next start is waited for instead of read at
        // once.
        Intent again = AppTestSupport.waitForStart(login, 20);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals("新月小馆总店", Shell.title(second));
        assertEquals("3@31", JPushInterface.alias);
        assertEquals("100003", text(second, R.id.tv_tenant_code));
        // A screen whose token has run out gets a new one from the saved user, as before the logout.
        MyResManager.getInstance().token = "";
        AppApi.refreshToken();
        assertFalse(MyResManager.getInstance().token.isEmpty());
    }
}
