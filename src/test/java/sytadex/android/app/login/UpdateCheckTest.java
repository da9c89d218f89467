/*
 * Drives the app's update prompt under Robolectric, where logging in as the test owner leads to an
 * upgrade question. One test accepts, runs the UpdateService that the tap started, and checks the
 * downloaded file and the install intent. The other test declines and confirms "don't remind",
 * checks that the offered version is stored locally, and then restarts through the welcome screen,
 * expecting no prompt. Each test starts from AppTestSupport.reset, so a stored version or dialog
 * from an earlier test can't leak in.
 */
package sytadex.android.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.WelcomeActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.R;
import sytadex.android.app.WebService.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The exact prompt text. dialogText is compared against it to tell the upgrade question apart
     * from the follow-up question.
     */
    private static final String ASK = "检测到新版本是否立即升级？";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Clicks a button in whichever dialog was shown last, so call it only after waitFor has seen
     * that dialog's text.
     */
    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void newerVersionIsOfferedAndYesDownloadsItIntoAppStorage() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertTrue(waitFor(() -> ASK.equals(dialogText()), 10));
        tap(R.id.btn_sure);
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric doesn't run a started service by itself, so the service is built from the
        // captured intent and its start command is delivered by hand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The one-element array lets the lambda pass the captured install intent out of waitFor.
        assertTrue(waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        File apk = new File(main.getFilesDir(), "update.apk");
        assertEquals("APK 1.34.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The installer gets the file through the app's provider, with leave to read it.
        assertEquals("content://sytadex.android.app.fileprovider/update/update.apk", install[0].getData().toString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noAndDontRemindStoresTheVersionSoTheNextStartDoesNotAsk() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertTrue(waitFor(() -> ASK.equals(dialogText()), 10));
        tap(R.id.btn_cancel);
        assertTrue(waitFor(() -> "本次更新不再提醒？".equals(dialogText()), 5));
        tap(R.id.btn_sure);
        // Saying yes to the second question writes the offered version into the local user record,
        // and the restart below relies on it.
        assertEquals("1.34.0", DBOper.getUserInformation(main).getVersion());

        MyResManager.invalidate();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen's start intent for MainActivity is captured and used to build it, as
        // a cold start with the stored login would.
        Robolectric.buildActivity(MainActivity.class, AppTestSupport.waitForStart(welcome, 20)).setup();
        // assertFalse over three seconds means the prompt must stay away for the whole wait, not
        // just at one moment.
        assertFalse(waitFor(() -> ASK.equals(dialogText()), 3));
    }
}
