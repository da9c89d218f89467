/*
 * A process-wide single instance: init must run once with a context before get returns anything
 * but null. Calls go openDriver with a surface, startPreview, repeated requestPreviewFrame, then
 * stopPreview and closeDriver. The previewing flag keeps start and stop from repeating and makes
 * frame requests do nothing while stopped. The camera opens once and is reused across openDriver
 * calls until closeDriver releases it.
 */
package sytadex.android.app.Common.Zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the one back camera of the scanner: opens it on a preview surface, runs the preview and
 * hands single preview frames (NV21) to a callback.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls keep the first instance and its context.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none; that case is reported as an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("相机不存在");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only where the device lists it; otherwise the
            // camera's default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // In portrait the preview is shown rotated 90 degrees. This changes only the display,
            // not the frame bytes handed to callbacks.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
        }
        // Runs on every call, including when the camera was already open, so a new surface can be
        // attached.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview stops before release, and the flag is reset so a later open can start it
            // again.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback, so no frame arrives after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to callback, on the thread that opened the camera.
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Ignored unless previewing. Each call delivers at most one frame, so the caller must ask
        // again for the next.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
