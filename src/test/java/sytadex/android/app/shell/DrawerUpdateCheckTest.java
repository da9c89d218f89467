/*
 * Checks the drawer's manual update check against the app version held by the backend, which the
 * test rewrites between checks. An equal version gives an up-to-date dialog, and each higher
 * version offers the upgrade. Declining the offer starts nothing; accepting it starts the download
 * service with the backend's download path.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;
import sytadex.android.app.WebService.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class DrawerUpdateCheckTest {
    private static final String OFFER = "检测到新版本是否立即升级？";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void drawerCheckSaysUpToDateOrStartsTheDownload() {
        // This equals the version the drawer shows, so logging in must not raise the upgrade offer
        // either.
        AppTestSupport.backend().object("app").addProperty("version", "1.33.4");
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertFalse(Shell.dialogs().contains(OFFER));
        Shell.tap(main, R.id.btn_left);
        Shell.tap(main, R.id.btn_update);
        // The check answers in the background, so the dialog is polled for rather than read at
        // once.
        AppTestSupport.waitFor(() -> Shell.dialogs().contains("已是最新版本"), 5);
        Shell.answer("已是最新版本", R.id.btn_sure);

        // Per this test, one extra version part is enough to count as newer.
        AppTestSupport.backend().object("app").addProperty("version", "1.33.4.1");
        Shell.tap(main, R.id.btn_update);
        AppTestSupport.waitFor(() -> Shell.dialogs().contains(OFFER), 5);
        Shell.answer(OFFER, R.id.btn_cancel);

        AppTestSupport.backend().object("app").addProperty("version", "1.34.0");
        Shell.tap(main, R.id.btn_update);
        AppTestSupport.waitFor(() -> Shell.dialogs().contains(OFFER), 5);
        Shell.answer(OFFER, R.id.btn_sure);
        // The download runs as a started service that gets the file address in its downloadUrl
        // extra; the path ends as the backend's download route does.
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("downloadUrl").endsWith("/appapi/download/app.apk"));
    }
}
