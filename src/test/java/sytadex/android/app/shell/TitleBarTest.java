/*
 * Checks the title bar's right button on the home tab. It swaps the content to POS management,
 * hides the bottom bar and starts the camera screen with type pos. The left button then brings
 * back the home content. The right button shows only on the home tab.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.GlobalFragment;
import sytadex.android.app.Fragment.PosManagerFragment;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void scanButtonOpensPosManagementBackReturnsHomeAndOnlyHomeHasIt() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        // This single tap both switches the content fragment and starts the capture activity.
        Shell.tap(main, R.id.btn_plus);
        assertTrue(Shell.content(main) instanceof PosManagerFragment);
        assertEquals("POS管理", Shell.title(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottomLL).getVisibility());
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("pos", camera.getStringExtra("type"));

        // On POS management the left button goes back, while on home it opens the drawer, as
        // SideDrawerTest shows.
        Shell.tap(main, R.id.btn_left);
        assertTrue(Shell.content(main) instanceof GlobalFragment);
        assertEquals("好味餐厅总店", Shell.title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomLL).getVisibility());

        Shell.tap(main, R.id.tab4);
        // INVISIBLE rather than GONE, so the button keeps its place in the title bar.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_plus).getVisibility());
        Shell.tap(main, R.id.tab1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_plus).getVisibility());
    }
}
