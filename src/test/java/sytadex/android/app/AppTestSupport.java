package sytadex.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import de.greenrobot.event.EventBus;
import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.WelcomeActivity;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.Zxing.camera.CameraManager;

/**
 * Test helpers: the backend replacement (one per JVM, on 443), waiting while replies come back, and the screen helpers
 * every area shares (the area helpers extend this class).
 */
public class AppTestSupport {
    private static Backend backend;
    private static final StringBuffer log = new StringBuffer();

    protected AppTestSupport() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    log.append(line).append('\n');
                    super.println(line);
                }
            });
            try {
                backend = Backend.start(443);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (replies arrive from background threads). */
    public static boolean waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.maintitle)).getText().toString();
    }

    /** The screen in the main content area (R.id.id_fragment_main). */
    public static Fragment content(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.id_fragment_main);
    }

    public static ListView list(Activity main) {
        return content(main).getView().findViewById(R.id.listView);
    }

    /** Each row's shown texts joined with "|", as the adapter draws them. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, (ViewGroup) list)));
        }
        return out;
    }

    /** The view's shown texts joined with "|" (empty when it is not visible). */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> parts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                parts.add(t);
            }
        }
        return String.join("|", parts);
    }

    /** Taps the first row whose texts start with start, once the list shows it. */
    public static void tap(AdapterView<?> list, String start) {
        waitFor(() -> rows(list).stream().anyMatch(r -> r.startsWith(start)), 10);
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent waitForStart(Activity activity, int seconds) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    public static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The message of the last dialog (CommonDialog's tv_content) while it is showing, else null. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
        return t == null ? null : t.getText().toString();
    }

    /** The showing dialog with a message (CommonDialog's tv_content) that was shown last, else null. */
    public static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_content) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Confirms the message dialog shown last. */
    public static void okDialog() {
        click(messageDialog().findViewById(R.id.btn_sure));
    }

    /** The last SMS code the backend logged for the phone, as a user would read it off the phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + " .*code (\\d{6})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Fresh backend data and a fresh app state for the next test. */
    public static void reset() {
        try {
            backend().reset();
            log.setLength(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MyResManager.invalidate();
        // Screens of earlier tests stay subscribed to the default bus; a fresh bus leaves them behind.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Starts the app at its launcher, which sets up what requests need; without a saved user it opens the login form. */
    public static LoginActivity openLogin() {
        backend();
        Intent form = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, form).setup().get();
    }

    /** Types the account into the owner login form as a user would and returns the main screen it reaches. */
    public static MainActivity loginAs(String account, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.phoneET)).setText(account);
        ((EditText) login.findViewById(R.id.pwET)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = waitForStart(login, 20);
        if (main == null) {
            throw new AssertionError("login as " + account + " did not reach the main screen");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> false, 1);
        return activity;
    }

    /** Opens the scanner from its intent once its surface exists (camera open), as the screen does. */
    public static ActivityController<CaptureActivity> openScanner(Intent intent) {
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        SurfaceView preview = c.get().findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return c;
    }

    /** Hands the open camera a 640x480 NV21 preview frame showing text as a QR code (null: a blank frame). */
    public static void showFrame(String text) throws Exception {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    frame[(y + 40) * 640 + x + 120] = m.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame);
    }

    /** Scans text with the scanner the intent opens, then closes the scanner. */
    public static CaptureActivity scan(Intent intent, String text) throws Exception {
        ActivityController<CaptureActivity> c = openScanner(intent);
        showFrame(text);
        c.pause().stop().destroy();
        return c.get();
    }
}
