// Stand-in for Facebook's app-events logger: remembers that it was activated; sends nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static Application activated;

    public static void activateApp(Application application) {
        activated = application;
    }
}
