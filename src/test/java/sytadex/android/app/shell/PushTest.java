/*
 * Tests the handler for opened push notifications. open fakes the top running activity and
 * broadcasts the library's notification-opened action, then returns the activity the application
 * started, or null. Before login, with the login screen on top, the login screen is started again
 * carrying the same extras. When signed in, a bill notification opens the bills screen unless that
 * screen is already on top, and other types start nothing.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sytadex.android.app.Activity.BillOrderActivity;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private Intent open(String extras, Class<?> top) {
        // The only running task is given the chosen activity on top, so the receiver sees that
        // screen as the foreground one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("sytadex.android.app")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        ShadowLooper.idleMainLooper();
        // Reading the next started activity consumes it, so each open call sees only what its own
        // broadcast started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedBillNotificationOpensBillsWhenSignedInElseTheLoginScreen() {
        Intent login = open("{\"type\":\"bill\"}", LoginActivity.class);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("{\"type\":\"bill\"}", login.getStringExtra(JPushInterface.EXTRA_EXTRA));

        // Signing in is what the remaining cases need before a bill notification leads to the
        // bills screen.
        AppTestSupport.loginAs("haowei", "haowei123");
        assertEquals(BillOrderActivity.class.getName(), open("{\"type\":\"bill\"}", MainActivity.class).getComponent().getClassName());
        assertNull(open("{\"type\":\"bill\"}", BillOrderActivity.class));
        assertNull(open("{\"type\":\"other\"}", MainActivity.class));
    }
}
