// Stand-in for one of the GPU image library's filter types, which the app only constructs.
package jp.co.cyberagent.android.gpuimage;

public class s extends GPUImageFilter {
}
