/*
 * Checks the expiry reminder dialog after login for two seeded accounts, one whose branch limit
 * date is ten days away and one far off.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ExpiryReminderTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void tenDaysLeftIsRemindedOnTheMainScreen() {
        // The seed puts the limit 10 days after loading; a second later less than 10 whole days are left.
        AppTestSupport.waitFor(() -> false, 1);
        AppTestSupport.loginAs("xinyue", "xin123");
        AppTestSupport.waitFor(() -> Shell.dialogs().contains("产品还有10天过期，请及时续费！"), 5);
        assertTrue(Shell.dialogs().toString(), Shell.dialogs().contains("产品还有10天过期，请及时续费！"));
    }

    @Test
    public void noReminderWithMoreThanThirtyDaysLeft() {
        AppTestSupport.loginAs("haowei", "haowei123");
        // A condition that never holds makes waitFor simply let time pass, so any reminder has had
        // its chance to appear before the dialogs are read.
        AppTestSupport.waitFor(() -> false, 2);
        for (String text : Shell.dialogs()) {
            assertFalse(text, text.contains("天过期"));
        }
    }
}
