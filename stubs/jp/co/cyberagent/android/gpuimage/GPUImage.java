// Stand-in for the GPU image renderer: applies its filter to a copy of the picture on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap picture;
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Ignores the context and skips the OpenGL ES 2.0 support check that the library's constructor
     * makes.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        picture = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Returns the filtered copy. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(picture.copy(Bitmap.Config.ARGB_8888, true));
    }
}
