/*
 * Tests registering a new POS device by its device code, both through the scanner and through a
 * link opened before login. openPosScanner starts from the home page's plus button and returns the
 * scanner intent it launched. assertNewDeviceRegisteredAs waits for the new row, opens its detail
 * and checks the device code it was registered with. The refusal test scans a code with no device
 * code, one with an unusable value and one already registered, and each gives its own message.
 */
package sytadex.android.app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sytadex.android.app.AppTestSupport.dialogText;
import static sytadex.android.app.AppTestSupport.scan;
import static sytadex.android.app.AppTestSupport.waitFor;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.WelcomeActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Fragment.PosManagerFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class PosRegisterTest {
    /**
     * Row text of the device added next: its code, the branch name and the status, joined
     * together.
     */
    static final String NEW_ROW = "100001004好味餐厅总店正常";

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** The title's scan button on the home page opens POS管理 and, over it, the POS scanner. */
    static Intent openPosScanner(MainActivity main) {
        Screen.click(main.findViewById(R.id.btn_plus));
        // The plus button switches the content to the POS list first and then opens the scanner
        // over it.
        assertTrue(Screen.content(main) instanceof PosManagerFragment);
        assertEquals("POS管理", Screen.title(main));
        Intent scanner = Screen.started(main, CaptureActivity.class);
        assertEquals("pos", scanner.getStringExtra("type"));
        return scanner;
    }

    /** Waits for the new device in the list and opens it: its detail shows the device code it was registered with. */
    static void assertNewDeviceRegisteredAs(MainActivity main, String deviceCode) {
        assertTrue(waitFor(() -> Screen.rows(Screen.list(main)).contains(NEW_ROW), 10));
        // Taps by code prefix, because the row text also carries the branch and status.
        Screen.tapRow(Screen.list(main), "100001004");
        assertTrue(Screen.rows(Screen.list(main)).contains("设备码" + deviceCode));
    }

    @Test
    public void scannedDeviceCodeRegistersThePosAndTheListShowsIt() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        // A link whose devicecode query value is what the detail page later shows.
        scan(openPosScanner(main), "https://www.pos-backend.example/pos/init?devicecode=NEW-DEV-0042");
        // The toast comes before the list updates, so the row is awaited separately.
        assertTrue(waitFor(() -> "扫码成功,POS正在初始化,请查看POS设备".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertNewDeviceRegisteredAs(main, "NEW-DEV-0042");
    }

    @Test
    public void codesWithoutAUsableDeviceCodeOrAKnownDeviceAreRefused() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Intent scanner = openPosScanner(main);
        scan(scanner, "https://www.pos-backend.example/pos/init");
        assertEquals("二维码无效，请扫描正确的POS二维码(1)", ShadowToast.getTextOfLatestToast());
        // A bare parameter with this value is refused with a different message from the
        // missing-parameter case.
        scan(scanner, "devicecode=AB1");
        assertEquals("二维码无效，请扫描正确的POS二维码(3)", ShadowToast.getTextOfLatestToast());
        // A code already bound to a device gets its refusal as a dialog, not a toast.
        scan(scanner, "devicecode=HW-DEV-7001");
        assertTrue(waitFor(() -> "操作失败,原因:该设备已注册为POS 100001001".equals(dialogText()), 10));
    }

    @Test
    public void linkWithDeviceCodeIsKeptThroughLoginAndRegistersThePos() {
        // Opens the app through a custom-scheme view intent whose arg1 carries the device code,
        // before anyone has logged in.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sytadex://app?acn=pos&arg1=LINK-DEV-0042"))).setup().get();
        // With no session, the welcome screen goes to login, and the code must survive that step.
        Screen.started(welcome, LoginActivity.class);
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        assertTrue(Screen.content(main) instanceof PosManagerFragment);
        // After registering, the pending code held in MyResManager is emptied, so a later login
        // won't register it again.
        assertEquals("", MyResManager.getInstance().tryRegisterDeviceCode);
        assertNewDeviceRegisteredAs(main, "LINK-DEV-0042");
    }
}
