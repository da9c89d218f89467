/*
 * Covers the scanner activity itself; where each scan type's result goes is tested elsewhere. The
 * first test feeds frames through showFrame and checks that only a frame holding a code finishes
 * the activity with that code. The second checks the flash button with no open camera and with
 * one, and that the scanner closes itself after a long idle time. Each controller is paused,
 * stopped and destroyed at the end, and the last assertion checks that this releases the camera.
 */
package sytadex.android.app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.openScanner;
import static sytadex.android.app.AppTestSupport.showFrame;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.Zxing.camera.CameraManager;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Builds the scanner's start intent; the type extra tells the scanner which flow the result is
     * for.
     */
    static Intent scanner(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("type", type);
    }

    /** Where each scan type's result goes is tested by its screen (goods, member, card and POS tests). */
    @Test
    public void aFrameIsDecodedOnlyWhenItHoldsACodeAndTheResultClosesTheScanner() throws Exception {
        ActivityController<CaptureActivity> goods = openScanner(scanner("goods"));
        // A frame with no code must leave the activity open.
        showFrame(null);
        assertFalse(goods.get().isFinishing());
        showFrame("6901234567892");
        assertTrue(goods.get().isFinishing());
        // The decoded text comes back in the content extra of the result intent.
        assertEquals("6901234567892", shadowOf(goods.get()).getResultIntent().getStringExtra("content"));
        goods.pause().stop().destroy();
    }

    @Test
    public void flashLightsTheOpenCameraOrSaysThereIsNoneAndAnIdleScannerCloses() {
        // Built with setup only, so no camera is opened and the flash button reports that there is
        // no camera.
        ActivityController<CaptureActivity> noSurface = Robolectric.buildActivity(CaptureActivity.class, scanner("pos")).setup();
        noSurface.get().findViewById(R.id.btn_flash).performClick();
        assertEquals("相机不存在", ShadowToast.getTextOfLatestToast());
        noSurface.pause().stop().destroy();

        ActivityController<CaptureActivity> open = openScanner(scanner("pos"));
        open.get().findViewById(R.id.btn_flash).performClick();
        // openScanner opens the camera, so the flash sets torch mode on its parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
        // Advancing the main looper by five minutes of fake time triggers the idle close without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(open.get().isFinishing());
        open.pause().stop().destroy();
        // Destroying the activity leaves CameraManager without a camera.
        assertNull(CameraManager.get().getCamera());
    }
}
