// Stand-in for the ad SDK's native-ad renderer: lays a plain labelled view into the layout.
package com.unapp.Shell.Core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class d {
    public static void a(Object ad, int style, ViewGroup layout, Activity activity) {
        TextView label = new TextView(activity);
        label.setText("Ad");
        layout.addView(label);
    }
}
