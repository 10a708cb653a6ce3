/*
 * Converts density-independent pixels to whole pixels using the system display density, rounded to
 * the nearest pixel: 64 dp at density 2.625 gives 168 px.
 */
package com.elnera.core.proto;

import android.content.res.Resources;

public class DisplayUtil {
    /** Converts density-independent pixels to pixels by the display's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
