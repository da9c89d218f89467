/*
 * resultBitmap sets the mode: drawViewfinder clears it and drawResultBitmap sets it, and each
 * forces a redraw. onDraw recomputes the frame from the current size on every draw.
 */
package sytadex.android.app.Common.Zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: darkens all but a centred square frame, and shows the captured
 * frame once a code is found.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is two thirds of the shorter edge: 720 on a 1080×1920 view.
        int side = Math.min(width, height) * 2 / 3;
        // Centred: for 1080×1920 the frame is left 180, top 600, right 900, bottom 1320.
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        // A darker mask (alpha 0xB0) while a result is shown, a lighter one (0x60) while scanning.
        paint.setColor(resultBitmap != null ? 0xB0000000 : 0x60000000);
        // Four rectangles surround the frame so that its inside stays undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            // The captured image is scaled to fill the frame square, whatever its own aspect.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // While scanning, only a 4 px green outline marks the frame.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
            canvas.drawRect(frame, paint);
        }
    }
}
