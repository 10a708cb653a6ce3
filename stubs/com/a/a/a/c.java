// Stand-in for the view animator library: plays a fade-in of the given views.
package com.a.a.a;

import android.view.View;

public class c {
    private final View[] views;
    private float fromAlpha = 1f;
    private long duration = 300;

    private c(View[] views) {
        this.views = views;
    }

    public static c a(View[] views) {
        return new c(views);
    }

    /** Chooses the fade-in: the views start transparent. */
    public c a() {
        fromAlpha = 0f;
        return this;
    }

    /** Ends the choice of effects; the fade-in is the only one this stand-in plays. */
    public c g() {
        return this;
    }

    public c a(long duration) {
        this.duration = duration;
        return this;
    }

    public void d() {
        for (View v : views) {
            v.setAlpha(fromAlpha);
            v.animate().alpha(1f).setDuration(duration).start();
        }
    }
}
