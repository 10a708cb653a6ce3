// Stand-in for the GPU image library's blur filter: a box blur of the given radius on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private final int radius;

    public GPUImageBoxBlurFilter(float radius) {
        // Rounds the radius to whole pixels, at least one, so 0.4 blurs like 1; the library's
        // filter uses its float blur size as given.
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    Bitmap apply(Bitmap copy) {
        int w = copy.getWidth(), h = copy.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        copy.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, gr = 0, b = 0, n = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
                        int p = in[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        gr += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (gr / n) << 8 | b / n;
            }
        }
        copy.setPixels(out, 0, w, 0, 0, w, h);
        return copy;
    }
}
