// Stand-in for the GPU image library's plain filter: leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    /** Filters the given mutable copy in place and returns it. */
    Bitmap apply(Bitmap copy) {
        return copy;
    }
}
