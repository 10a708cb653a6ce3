/*
 * Pans and pinch-zooms an ImageView by editing a matrix the listener owns and setting it as the
 * view's image matrix after every event. Each gesture is measured from a snapshot: startMatrix and
 * the start point or finger distance are taken when it begins, and every move rebuilds the matrix
 * from that snapshot, so rounding errors never add up.
 */
package com.myandroid.views;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an ImageView's picture through its image matrix: one finger drags it, two fingers zoom it
 * about their midpoint.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startDistance, midX, midY;
    private boolean zooming;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On the first touch the view's fitted matrix is copied before switching to MATRIX
                // mode, so the picture does not jump.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers closer than 10 px start no zoom, which keeps the later division away
                // from a near-zero distance.
                if (startDistance > 10f) {
                    startMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(startMatrix);
                if (zooming) {
                    // Example: fingers 200 px apart at the start and 300 px apart now scale the
                    // snapshot by 1.5 about their first midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                } else {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                startMatrix.set(matrix);
                // The drag restarts from the finger that stays down, so the picture does not jump
                // by the lifted finger's offset.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(remaining);
                startY = event.getY(remaining);
                break;
            default:
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
