/*
 * Sets up process-wide state when the app starts: the application Context goes into a static
 * field, a Facebook app ID is set as soon as the class loads, Facebook app-event logging is
 * activated, and then initSdks runs a fixed sequence of configuration calls on class c.
 */
package com.elnera.core.main.longview;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before the application's
     * onCreate has run.
     */
    public static Context appContext;

    static {
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppEventsLogger.activateApp(this);
        initSdks();
    }

    public void initSdks() {
        com.unapp.Shell.Core.c.a(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        try {
            com.unapp.Shell.Core.c.a(2, "2", "2", "YOUR_AD_UNIT_ID_1");
            com.unapp.Shell.Core.c.a(3, "2", "2", "YOUR_AD_UNIT_ID_1");
            com.unapp.Shell.Core.c.a(11, "2", "2", "YOUR_AD_UNIT_ID_1");
            com.unapp.Shell.Core.c.a(12, "2", "2", "YOUR_AD_UNIT_ID_1");
            com.unapp.Shell.Core.c.a(13, "2", "3", "YOUR_AD_UNIT_ID_2");
            com.unapp.Shell.Core.c.a(14, "2", "3", "YOUR_AD_UNIT_ID_3");
            com.unapp.Shell.Core.c.a(15, "2", "3", "YOUR_AD_UNIT_ID_4");
            com.unapp.Shell.Core.c.b(1, "2", "2", "YOUR_AD_UNIT_ID_5");
            com.unapp.Shell.Core.c.b(2, "2", "2", "YOUR_AD_UNIT_ID_5");
            com.unapp.Shell.Core.c.b(3, "2", "2", "YOUR_AD_UNIT_ID_5");
            com.unapp.Shell.Core.c.b(4, "2", "2", "YOUR_AD_UNIT_ID_5");
            com.unapp.Shell.Core.c.b(5, "2", "2", "YOUR_AD_UNIT_ID_6");
            com.unapp.Shell.Core.c.b(6, "2", "2", "YOUR_AD_UNIT_ID_6");
            com.unapp.Shell.Core.c.b(7, "2", "2", "YOUR_AD_UNIT_ID_6");
            com.unapp.Shell.Core.c.b(8, "2", "2", "YOUR_AD_UNIT_ID_6");
        } catch (Throwable th) {
        }
        com.unapp.Shell.Core.c.c(1, 0);
        com.unapp.Shell.Core.c.c(2, 100);
        com.unapp.Shell.Core.c.c(3, 0);
        com.unapp.Shell.Core.c.b(1, 0);
        com.unapp.Shell.Core.c.b(2, 100);
        com.unapp.Shell.Core.c.b(3, 0);
        com.unapp.Shell.Core.c.d(1, 0);
        com.unapp.Shell.Core.c.d(2, 100);
        com.unapp.Shell.Core.c.d(3, 0);
        com.unapp.Shell.Core.c.h();
    }
}
