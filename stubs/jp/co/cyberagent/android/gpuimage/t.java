// Stand-in for one of the GPU image library's filter types, which the app only constructs and sets.
package jp.co.cyberagent.android.gpuimage;

public class t extends GPUImageFilter {
    public float a;
    public float b;
    public int c;

    public void a(float value) {
        a = value;
    }

    public void b(float value) {
        b = value;
    }

    public void c(int value) {
        c = value;
    }
}
