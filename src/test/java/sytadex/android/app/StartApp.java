/*
 * Builds the launcher activity, then repeatedly builds whichever activity the current screen
 * starts until none starts within eight seconds. If an account property is set and that screen has
 * a password field, it fills the form and repeats the same hopping. It then pumps the main looper
 * a little longer and prints the shown texts of the final screen and of any still-showing dialog.
 * Finally it renders that screen's decor view into target/screen.png.
 */
package sytadex.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.WelcomeActivity;

/**
 * The start command (see README): starts the backend replacement, launches the launcher activity under
 * Robolectric (the host), follows the screens it opens, optionally logs in with -Dstart.account and
 * -Dstart.password as a user would, then prints the visible texts of the screen reached and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starting the backend first means it is listening before the launcher's first request
        // goes out, and the output log is already being collected.
        AppTestSupport.backend();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screen = follow(screen);
        String account = System.getProperty("start.account", "");
        // With the empty default, login is skipped; the pwET check limits form filling to the case
        // where the screen reached is the login form.
        if (account.length() > 0 && screen.findViewById(R.id.pwET) != null) {
            ((EditText) screen.findViewById(R.id.phoneET)).setText(account);
            ((EditText) screen.findViewById(R.id.pwET)).setText(System.getProperty("start.password", ""));
            // No idle here: follow's waitForStart runs the main looper, which processes the login
            // reply and the start of the next screen.
            screen.findViewById(R.id.btn_login).performClick();
            screen = follow(screen);
        }
        // A condition that never holds makes waitFor simply pump the main looper for three
        // seconds, so late replies can reach the screen before its texts are read.
        AppTestSupport.waitFor(() -> false, 3);
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(root, texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            AppTestSupport.collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("DIALOG: " + dialogTexts);
        }
        // The bitmap takes the decor view's laid-out size; native graphics mode is what makes draw
        // produce real pixels rather than an empty image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath());
    }

    /**
     * Returns the last screen in the chain: each loop waits up to eight seconds for the current
     * screen to start another one.
     */
    private static Activity follow(Activity screen) {
        Intent next;
        while ((next = AppTestSupport.waitForStart(screen, 8)) != null) {
            Class<? extends Activity> type;
            try {
                // The class is loaded from the intent's component name, so the next screen is
                // built from exactly the class the app asked for.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // setup() takes the activity through create, start and resume, so on the next pass its
            // own started intents can be read.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        return screen;
    }
}
