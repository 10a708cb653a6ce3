/*
 * Checks start-up in three parts: what the application object has set up before any activity runs,
 * how long the splash waits before opening the main screen, and what a relaunch and the back key
 * do. Time is moved by idling the main looper by exact amounts, so each wait is checked just
 * before its limit and exactly at it.
 */
package com.elnera.core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.elnera.core.main.longview.MyApplication;
import com.facebook.appevents.AppEventsLogger;
import com.unapp.Shell.Core.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationSetsUpTheSdksAndEndsReady() {
        // Robolectric creates the application object before each test, so its onCreate has already
        // run.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.appContext);
        assertSame(app, AppEventsLogger.activated);
        assertEquals("2/3/YOUR_AD_UNIT_ID_2", c.units.get("a13"));
        assertEquals(Integer.valueOf(100), c.values.get("d2"));
        assertTrue(c.j());
    }

    @Test
    public void splashFillsItsBarAndOpensMainAfterFiveSecondsWhenTheSdkIsReady() throws InterruptedException {
        LoadActivity splash = AppFlow.startSplash(AppFlow.launcher()).get();
        assertEquals("13", c.requested.getStringExtra("id"));
        // The bar is read after real time has passed, not looper time, and must be only partly
        // filled: above 0 and below 30.
        Thread.sleep(500);
        int progress = ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress();
        assertTrue("progress " + progress, progress > 0 && progress < 30);

        // 4900 ms and then 100 more bracket the five-second delay: nothing has started just before
        // it, and the main screen has started exactly at it.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("13", c.shown.getStringExtra("id"));
        splash.onPause();
    }

    @Test
    public void splashWaitsTenSecondsWhenTheSdkIsNotReady() {
        // With this call made before the splash starts, the wait is bracketed at 9900 and 10000 ms
        // instead of 4900 and 5000.
        c.a(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_KEY");
        LoadActivity splash = AppFlow.startSplash(AppFlow.launcher()).get();
        ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.onPause();
    }

    @Test
    public void launchBroughtToFrontSkipsTheSplashAndKeysAreSwallowed() {
        Intent relaunch = AppFlow.launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The activity is only created, never resumed, so starting the main screen and finishing
        // with the brought-to-front flag both happen in onCreate alone.
        LoadActivity skipped = Robolectric.buildActivity(LoadActivity.class, relaunch).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        LoadActivity splash = AppFlow.startSplash(AppFlow.launcher()).get();
        // True means the key was consumed, and the splash stays open instead of closing on back.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        splash.onPause();
    }
}
