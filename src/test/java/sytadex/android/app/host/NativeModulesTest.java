/*
 * Drives the React Native modules that the host screens register, calling their methods directly
 * as JavaScript would. An Answer object stands in for both callbacks and promises and records the
 * value or error each method hands back. Each test opens a real screen, looks up a module from it,
 * and checks the replies, the intents started, the stored user and the events sent to JavaScript.
 */
package sytadex.android.app.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.StandAloneEditionMainActivity;
import sytadex.android.app.Activity.UserInfomationActivity;
import sytadex.android.app.Activity.WeChatPayConfigActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.modules.CustomModule;
import sytadex.android.app.modules.WeiXinNativeModule;
import sytadex.android.app.wxapi.WXEntryActivity;
import sytadex.android.app.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {

    /** What JavaScript would get back: a callback's first argument, a promise's value or rejection. */
    static class Answer implements Callback, Promise {
        /**
         * Holds the last resolved value or first callback argument, and stays null when nothing
         * succeeded.
         */
        Object value;
        /**
         * Holds only the rejection message; the rejection code is dropped.
         */
        String error;

        @Override
        public void invoke(Object... args) {
            // Only the first argument is kept, so a callback invoked with no arguments would throw
            // here.
            value = args[0];
        }

        @Override
        public void resolve(Object v) {
            value = v;
        }

        @Override
        public void reject(String code, String message) {
            error = message;
        }

        Map<String, Object> map() {
            // Works only when the answer was a ReadableMap; any other value fails with
            // ClassCastException.
            return ((ReadableMap) value).toHashMap();
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Builds the activity through its full create, start and resume setup so its native modules
     * exist.
     */
    private static ReactActivity screen(Class<? extends ReactActivity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Returns the first registered module of the given type, or fails the test when the screen has
     * none.
     */
    private static <T> T module(ReactActivity screen, Class<T> type) {
        for (NativeModule module : screen.getNativeModules()) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WritableArray array(String... values) {
        WritableArray array = Arguments.createArray();
        for (String value : values) {
            array.pushString(value);
        }
        return array;
    }

    @Test
    public void userAndEnvironmentInfoComeFromTheSavedUser() {
        AppTestSupport.loginAs("haowei", "haowei123");
        ReactActivity screen = screen(UserInfomationActivity.class);
        List<String> names = new ArrayList<>();
        screen.getNativeModules().forEach(m -> names.add(m.getName()));
        // The list is in registration order, so this also checks that CustomModule comes before
        // WeiXinNativeModule.
        assertEquals(List.of("CustomModule", "WeiXinNativeModule"), names);
        CustomModule custom = module(screen, CustomModule.class);

        String oldToken = MyResManager.getInstance().token;
        // An expiry at the epoch makes the token stale, so the next findUserInfo must log in again
        // and hand back a new token.
        MyResManager.getInstance().tokenExpiresTime = new Date(0);
        Answer ok = new Answer(), err = new Answer();
        custom.findUserInfo(ok, err);
        assertNull(err.value);
        assertEquals("100001", ok.map().get("tenantCode"));
        assertEquals("好味餐厅总店", ok.map().get("branchName"));
        assertEquals(MyResManager.getInstance().token, ok.map().get("accessToken"));
        assertNotEquals(oldToken, MyResManager.getInstance().token);

        Answer promise = new Answer();
        custom.getUserInfo(promise);
        assertEquals("13800000001", promise.map().get("bindMobile"));
        assertEquals("好味餐厅", promise.map().get("tenantName"));
        assertEquals("100001", promise.map().get("tenantNumber"));

        custom.findEnvironmentInfo(ok, err);
        assertEquals("www.pos-backend.example", ok.map().get("ipconfig"));
        assertEquals("appapi", ok.map().get("service"));

        // Changing the stored password makes the silent re-login fail, which drives both methods
        // down their failure paths.
        AppTestSupport.backend().find("users", u -> "haowei".equals(Backend.str(u, "loginName"))).addProperty("password", "changed");
        MyResManager.getInstance().tokenExpiresTime = new Date(0);
        // A fresh success Answer shows nothing was resolved, while err is reused and now holds the
        // error map.
        custom.findUserInfo(ok = new Answer(), err);
        assertNull(ok.value);
        assertEquals("获取用户信息失败！", err.map().get("error"));
        custom.getUserInfo(promise = new Answer());
        assertEquals("获取用户信息失败！", promise.error);
    }

    @Test
    public void menusAreListedAndTickedInTheMenuTable() {
        AppTestSupport.loginAs("haowei", "haowei123");
        CustomModule custom = module(screen(StandAloneEditionMainActivity.class), CustomModule.class);
        Answer ok = new Answer(), err = new Answer();
        // From the checks below, the first array ticks menus and the second unticks them.
        // SalesTrendsComponent, unticked here, later reads checked=false and is missing from the
        // screen. SalesSummaryComponent, unticked here and ticked again below, is shown. The sizes
        // 5 and then 6 match a count of ticked menus out of seven.
        custom.saveMenus(array(), array("SalesTrendsComponent", "SalesSummaryComponent"), ok, err);
        assertEquals(5, ((WritableArray) ok.value).size());
        custom.saveMenus(array("SalesSummaryComponent"), array(), ok, err);
        assertEquals(6, ((WritableArray) ok.value).size());

        custom.findAllMenus(ok, err);
        List<Object> all = ((WritableArray) ok.value).toArrayList();
        assertEquals(7, all.size());
        Map<String, Object> trends = ((ReadableMap) all.get(3)).toHashMap();
        assertEquals("SalesTrendsComponent", trends.get("componentName"));
        assertEquals(false, trends.get("checked"));
        List<String> shown = new ArrayList<>();
        // A new screen is built so that its launch options are read from the menu table after the
        // saves.
        AppTestSupport.collectTexts(screen(StandAloneEditionMainActivity.class).findViewById(android.R.id.content), shown);
        assertTrue(shown.get(0).contains("SalesSummaryComponent"));
        assertFalse(shown.get(0).contains("SalesTrendsComponent"));

        // A null tick list makes the save fail, and the reply goes to the error callback as a map.
        custom.saveMenus(null, array("BusinessDailyComponent"), ok, err);
        assertEquals("保存菜单失败！", err.map().get("error"));
    }

    @Test
    public void downloadFileToCacheSavesEachFileAndAnswersItsPath() throws Exception {
        ReactActivity screen = screen(WeChatPayConfigActivity.class);
        CustomModule custom = module(screen, CustomModule.class);
        WritableMap urls = Arguments.createMap();
        urls.putString("qrCode", "https://www.pos-backend.example/appapi/files/wxpay-qr.png");
        // An empty URL downloads nothing and answers the placeholder uri "empty_image".
        urls.putString("logo", "");
        Answer ok = new Answer(), err = new Answer();
        custom.downloadFileToCache(urls, ok, err);
        ReadableMap qr = (ReadableMap) ok.map().get("qrCode");
        assertEquals("image/png", qr.getString("type"));
        File saved = new File(qr.getString("uri").substring("file://".length()));
        assertEquals(new File(screen.getCacheDir(), "paymentConfiguration/images/" + qr.getString("fileName")), saved);
        // Bytes 1 to 3 of a PNG file are the ASCII letters of its signature, which shows a real
        // image was written.
        assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3, "ISO-8859-1"));
        assertEquals("empty_image", ((ReadableMap) ok.map().get("logo")).getString("uri"));

        // Port 1 makes the connection fail, so the whole call rejects and no success value is set.
        urls.putString("qrCode", "https://www.pos-backend.example:1/appapi/files/wxpay-qr.png");
        custom.downloadFileToCache(urls, ok = new Answer(), err);
        assertNull(ok.value);
        assertEquals("下载图片失败！", err.map().get("error"));
    }

    @Test
    public void logoutClearsTheSavedUserAndOpensLogin() {
        AppTestSupport.loginAs("haowei", "haowei123");
        ReactActivity screen = screen(UserInfomationActivity.class);
        module(screen, CustomModule.class).logout();
        // Logout both starts the login screen and finishes the current one.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(DBOper.getUserInformation(screen));
        // The push alias is reset to the literal "null@null".
        assertEquals("null@null", JPushInterface.alias);
    }

    @Test
    public void homeDialBrowserAndCameraStartTheRightThings() {
        ReactActivity screen = screen(UserInfomationActivity.class);
        CustomModule custom = module(screen, CustomModule.class);
        ShadowActivity shadow = shadowOf(screen);
        custom.callPhone("13800000001");
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        custom.openExplorer("https://www.pos-backend.example/help");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.pos-backend.example/help", view.getDataString());

        // Both camera features must be off for the check to report no camera. Turning
        // FEATURE_CAMERA_ANY back on is enough for true.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        assertFalse(custom.isCameraAvailable());
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        assertTrue(custom.isCameraAvailable());
        custom.checkCameraAuthority();
        // The camera permission is requested with request code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);

        custom.backToHomeScene();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatAnswersUnpaidAndItsResultsReachTheListeners() {
        ReactActivity screen = screen(WeChatPayConfigActivity.class);
        WeiXinNativeModule weiXin = module(screen, WeiXinNativeModule.class);
        Answer answer = new Answer();
        weiXin.isWXAppInstalled(answer);
        // Asking before registerApp rejects with an error instead of answering false.
        assertEquals("必须先注册APP！", answer.error);
        weiXin.registerApp("wx0123456789", answer = new Answer());
        assertEquals(true, answer.value);
        weiXin.isWXAppInstalled(answer = new Answer());
        // After registering, the test environment reports WeChat as not installed.
        assertEquals(false, answer.value);

        WritableMap pay = Arguments.createMap();
        for (String key : new String[]{"partnerId", "prepayId", "nonceStr", "timeStamp", "package"}) {
            pay.putString(key, key + "-1");
        }
        // Without a "sign" key the pay request is rejected. With one it resolves false, since the
        // app is not installed.
        weiXin.sendPayRequest(pay, answer = new Answer());
        assertEquals("支付失败！", answer.error);
        pay.putString("sign", "sign-1");
        weiXin.sendPayRequest(pay, answer = new Answer());
        assertEquals(false, answer.value);

        // The extras take the form of a WeChat SDK response bundle, and the entry activity turns
        // it into an event before finishing.
        Intent back = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2)
                .putExtra("_wxapi_payresp_returnkey", "key-1");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, back).setup().get().isFinishing());
        // Events are recorded in emit order, so index 0 is the pay reply and index 1 the one
        // below.
        List<Object[]> events = screen.getReactContext().emittedEvents;
        assertEquals("WeiXin_Resp", events.get(0)[0]);
        Map<String, Object> resp = ((ReadableMap) events.get(0)[1]).toHashMap();
        assertEquals(-2, resp.get("errCode"));
        assertEquals("PayReq_Resp", resp.get("type"));
        assertEquals("key-1", resp.get("returnKey"));

        back = new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", -4);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, back).setup().get().isFinishing());
        resp = ((ReadableMap) events.get(1)[1]).toHashMap();
        assertEquals(-4, resp.get("errCode"));
        // A response from the plain entry activity carries no "type" key, unlike the pay reply.
        assertFalse(resp.containsKey("type"));
    }
}
