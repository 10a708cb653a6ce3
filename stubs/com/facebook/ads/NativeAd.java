// Stand-in for Facebook's native ad: the app only casts to it.
package com.facebook.ads;

public class NativeAd {
}
