/*
 * Runs the decode loop as a back-and-forth between the camera and this handler. The constructor
 * starts the preview and asks for one frame; onPreviewFrame decodes it, and a miss posts
 * REQUEST_FRAME, whose handling asks for the next frame. The running flag, cleared on a hit or by
 * quitSynchronously, stops the loop at either step. CameraManager must be initialised and its
 * camera opened before construction.
 */
package sytadex.android.app.Common.Zxing.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Common.Zxing.camera.CameraManager;

/**
 * Starts the preview and decodes preview frames (NV21, luminance plane first) one at a time on the
 * main thread until one holds a code, which goes to CaptureActivity.handleDecode.
 */
public final class CaptureQrcodeActivityHandler extends Handler implements Camera.PreviewCallback {

    /**
     * The only message this handler acts on.
     */
    private static final int REQUEST_FRAME = 1;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Guards both onPreviewFrame and handleMessage, so frames or messages still in flight after a
     * stop are dropped.
     */
    private boolean running = true;

    public CaptureQrcodeActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to QR plus common retail and linear barcode formats;
        // otherwise only the given formats are tried.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        // The character set hint is added only when one is given; otherwise the reader makes its
        // own guess.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // Order matters: the preview must be running before requestPreviewFrame, which does
        // nothing otherwise.
        CameraManager.get().startPreview();
        activity.drawViewfinder();
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A late frame after a hit or quit, or a null buffer, is dropped without asking for
        // another.
        if (!running || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, not just the viewfinder square, and only the first width
        // times height bytes, the luminance plane, are read. Example: a 640×480 preview is read as
        // 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset in finally, so state kept by decodeWithState never carries into the next
            // frame, hit or miss.
            reader.reset();
        }
        if (result == null) {
            // Posted rather than called directly, so the next request is made after this callback
            // returns.
            sendEmptyMessage(REQUEST_FRAME);
        } else {
            // Cleared before handleDecode, so nothing requests frames during or after the result
            // handling.
            running = false;
            // renderThumbnail gives a smaller greyscale ARGB copy of the frame's luminance for the
            // result display.
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            activity.handleDecode(result, barcode);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Ignored after a stop, even if the message was already queued.
        if (running && message.what == REQUEST_FRAME) {
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    /**
     * Returns at once: it flags the stop, halts the preview (which also clears a pending frame
     * callback) and drops queued frame requests.
     */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(REQUEST_FRAME);
    }
}
