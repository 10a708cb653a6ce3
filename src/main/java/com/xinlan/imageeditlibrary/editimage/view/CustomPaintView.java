/*
 * Strokes go into an offscreen bitmap the size of the view, and onDraw copies that bitmap to the
 * screen, so strokes survive every redraw. All the setters change the one shared Paint, so a new
 * width, colour or eraser setting also applies to later segments of a stroke already in progress.
 * The layer exists only after the first non-zero size change; until then touches are refused and
 * nothing is drawn.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paint over the picture: while paint mode is on, a finger draws strokes of the set width and
 * colour, or erases them in eraser mode. Off paint mode, touches pass to the views below.
 */
public class CustomPaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean paintMode;
    private float lastX, lastY;

    public CustomPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPainMode(boolean on) {
        paintMode = on;
    }

    public void setEraser(boolean on) {
        // CLEAR turns the pixels under the stroke fully transparent instead of colouring them.
        // Null restores normal drawing in the current colour.
        paint.setXfermode(on ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height would make createBitmap throw, so any earlier layer is kept.
        if (w == 0 || h == 0) {
            return;
        }
        // Every resize replaces the layer with an empty one, which discards all strokes drawn so
        // far.
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are also refused before the view has first been given a size.
        if (!paintMode || layer == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down draws a single dot, so a tap with no movement still leaves a mark. Every
            // other action, including up and cancel, joins the previous point to the current one.
            layerCanvas.drawPoint(x, y, paint);
        } else {
            // Example: a down at (10, 50) followed by a move to (100, 50) draws a line from x 10
            // to x 100 along y 50.
            layerCanvas.drawLine(lastX, lastY, x, y, paint);
        }
        // Only the newest point of each event is used; any batched history points are skipped.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }
}
