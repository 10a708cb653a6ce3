// Stand-in for the ad SDK's entry point (the real SDK can't be had here): it keeps what the app
// registers, answers ad requests with a plain AdView and shows nothing.
package com.unapp.Shell.Core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class c {
    public static Context context;
    public static final Map<String, String> units = new HashMap<>();
    public static final Map<String, Integer> values = new HashMap<>();
    public static Intent requested;
    public static Intent shown;
    private static boolean initialised;

    /** Starts a new set-up with the app's id and key; the SDK is ready once h() ends it. */
    public static void a(Context ctx, String appId, String appKey) {
        context = ctx;
        initialised = false;
    }

    public static void a(int slot, String type, String style, String unitId) {
        units.put("a" + slot, type + "/" + style + "/" + unitId);
    }

    public static void b(int slot, String type, String style, String unitId) {
        units.put("b" + slot, type + "/" + style + "/" + unitId);
    }

    public static void b(int key, int value) {
        values.put("b" + key, value);
    }

    public static void c(int key, int value) {
        values.put("c" + key, value);
    }

    public static void d(int key, int value) {
        values.put("d" + key, value);
    }

    public static void h() {
        initialised = true;
    }

    public static boolean j() {
        return initialised;
    }

    /** Asks for the ad that the intent names. */
    public static void b(Intent intent) {
        requested = intent;
    }

    /** Shows the ad that the intent names; there is nothing to show here, so it is only kept. */
    public static void a(Context from, Intent intent) {
        shown = intent;
    }

    /** Answers on the main thread with a loaded ad: what 1, arg1 2 (a banner), obj an AdView. */
    public static void a(int slot, int type, AdSize size, final Handler.Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Message msg = main.obtainMessage(1, 2, 0, new AdView(context));
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }
}
