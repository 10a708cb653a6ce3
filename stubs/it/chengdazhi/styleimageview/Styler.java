// Stand-in for the style image filter library: applies one of ten colour styles to a picture,
// each style a colour matrix of this stand-in's own.
package it.chengdazhi.styleimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Styler {
    private final Bitmap source;
    private final int mode;
    private Bitmap result;

    private Styler(Bitmap source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public static class Builder {
        private final Drawable drawable;
        private final int mode;

        public Builder(Drawable drawable, int mode) {
            this.drawable = drawable;
            this.mode = mode;
        }

        public Styler build() {
            return new Styler(((BitmapDrawable) drawable).getBitmap(), mode);
        }
    }

    /** The colour matrix of each mode: saturation, grey, invert, RGB, sepia, black and white,
     * bright, vintage, kodachrome, technicolor. */
    static ColorMatrix matrix(int mode) {
        ColorMatrix m = new ColorMatrix();
        switch (mode) {
            case 0: m.setSaturation(2f); break;
            case 1: m.setSaturation(0f); break;
            case 2: m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); break;
            case 3: m.set(new float[]{1.3f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 0, 0, 0, 1, 0}); break;
            case 4: m.set(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0}); break;
            case 5: m.set(new float[]{1.5f, 1.5f, 1.5f, 0, -255, 1.5f, 1.5f, 1.5f, 0, -255, 1.5f, 1.5f, 1.5f, 0, -255, 0, 0, 0, 1, 0}); break;
            case 6: m.set(new float[]{1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0}); break;
            case 7: m.set(new float[]{.6f, .3f, .1f, 0, 30, .2f, .7f, .1f, 0, 20, .2f, .1f, .5f, 0, 10, 0, 0, 0, 1, 0}); break;
            case 8: m.set(new float[]{1.2f, -.1f, -.1f, 0, 10, -.05f, 1.1f, -.05f, 0, 5, -.1f, -.1f, 1.1f, 0, -10, 0, 0, 0, 1, 0}); break;
            default: m.set(new float[]{1.9f, -.3f, -.2f, 0, -20, -.2f, 1.7f, -.1f, 0, -20, -.1f, -.5f, 1.9f, 0, -20, 0, 0, 0, 1, 0}); break;
        }
        return m;
    }

    /** Applies the mode's colour transform to a copy of the picture. */
    public void updateStyle() {
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(mode)));
        result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
    }

    public Bitmap getBitmap() {
        return result;
    }
}
