package sytadex.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Common.MyResManager;

/** Test helpers: the backend replacement (one per JVM, on 443) and waiting while replies come back. */
public final class AppTestSupport {
    private static Backend backend;
    private static final StringBuffer log = new StringBuffer();

    private AppTestSupport() {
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
            shadowOf(Looper.getMainLooper()).idle();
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
    }

    /** Types the account into the owner login form as a user would and returns the main screen it reaches. */
    public static MainActivity loginAs(String account, String password) {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
}
