// Stand-in for the Google ads banner view: a plain view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain View here, unlike the Google ads AdView, which is a ViewGroup that holds the loaded ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
