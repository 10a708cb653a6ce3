// Stand-in for the GPU image renderer: applies its filter to a copy of the picture on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap picture;
    private g filter = new g();

    public GPUImage(Context context) {
    }

    public void a(Bitmap bitmap) {
        picture = bitmap;
    }

    public void a(g filter) {
        this.filter = filter;
    }

    /** Returns the filtered copy. */
    public Bitmap c() {
        return filter.apply(picture.copy(Bitmap.Config.ARGB_8888, true));
    }
}
