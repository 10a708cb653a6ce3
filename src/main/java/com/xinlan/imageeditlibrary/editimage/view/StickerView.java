/*
 * Wraps each added bitmap in an ImageView that is centred in the frame. A drag moves the sticker
 * by changing its translation, never its layout position. Each sticker's listener keeps its own
 * last-touch coordinates, so dragging one sticker never affects another.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The stickers over the picture: each one lands in the middle and a finger drags it.
 */
public class StickerView extends FrameLayout {
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        ImageView sticker = new ImageView(getContext());
        sticker.setImageBitmap(bitmap);
        sticker.setOnTouchListener(new OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the view itself moves, and local
                // coordinates would shift under the finger. Example: a down at raw (10, 10) then a
                // move to (40, 30) adds 30 and 20 to the translation.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                // These are updated on every action, so each new down resets the reference point
                // and the first move of a drag does not jump.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event, the down included, keeps the following moves coming to
                // this sticker.
                return true;
            }
        });
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
