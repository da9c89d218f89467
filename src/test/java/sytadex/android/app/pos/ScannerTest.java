package sytadex.android.app.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytadex.android.app.AppTestSupport.openScanner;
import static sytadex.android.app.AppTestSupport.scan;
import static sytadex.android.app.AppTestSupport.showFrame;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Common.Zxing.camera.CameraManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /** Stands where the screens that start a scan wait for its result. */
    public static class Results {
        final List<EventEntity> events = new ArrayList<>();

        public void onEventMainThread(EventEntity event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    static Intent scanner(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("type", type);
    }

    @Test
    public void decodedCodeGoesWhereTheScanTypeSendsIt() throws Exception {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            ActivityController<CaptureActivity> goods = openScanner(scanner("goods"));
            showFrame(null);
            assertTrue(results.events.isEmpty());
            assertFalse(goods.get().isFinishing());
            showFrame("6901234567892");
            assertTrue(goods.get().isFinishing());
            assertEquals("6901234567892", shadowOf(goods.get()).getResultIntent().getStringExtra("content"));
            goods.pause().stop().destroy();
            scan(scanner("member"), "V00001");
            scan(scanner(null), "[{\"cardCode\":\"8800007201\"}]");
            scan(scanner("pos"), "devicecode=DEV-00001");
            scan(scanner("pos_exist"), "devicecode=DEV-00002");
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertEquals(4, results.events.size());
        assertEquals(EventEntity.EVENT_TYPE.GET_QRCODE_GOODS, results.events.get(0).getEventType());
        assertEquals("6901234567892", results.events.get(0).getArg());
        assertEquals(EventEntity.EVENT_TYPE.BAR_VIP_CODE, results.events.get(1).getEventType());
        assertEquals(EventEntity.EVENT_TYPE.GET_QRCODE_CARD, results.events.get(2).getEventType());
        assertEquals("[{\"cardCode\":\"8800007201\"}]", results.events.get(2).getArg());
        assertEquals(EventEntity.EVENT_TYPE.BAR_POS, results.events.get(3).getEventType());
    }

    @Test
    public void flashLightsTheOpenCameraOrSaysThereIsNoneAndAnIdleScannerCloses() {
        ActivityController<CaptureActivity> noSurface = Robolectric.buildActivity(CaptureActivity.class, scanner("pos")).setup();
        noSurface.get().findViewById(R.id.btn_flash).performClick();
        assertEquals("相机不存在", ShadowToast.getTextOfLatestToast());
        noSurface.pause().stop().destroy();

        ActivityController<CaptureActivity> open = openScanner(scanner("pos"));
        open.get().findViewById(R.id.btn_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(open.get().isFinishing());
        open.pause().stop().destroy();
        assertNull(CameraManager.get().getCamera());
    }
}
