/*
 * Drives the app through Robolectric the way a user would. Each helper builds an activity, checks
 * the intent that the previous screen started, and idles the main looper so posted work runs.
 * openEditor chains launchMain, pick and follow, so a test reaches the editor holding a known
 * two-colour photo. The helpers assert as they go, so a wrong screen fails at the step where it
 * appears.
 */
package com.elnera.core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does and follows the screens that it opens. */
final class AppFlow {
    static Intent launcher() {
        // The action and category make the splash see a launcher start, while the explicit class
        // targets LoadActivity directly.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadActivity.class);
    }

    /** Starts the splash as the launcher does: as the root of a new task. */
    static ActivityController<LoadActivity> startSplash(Intent intent) {
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class, intent);
        // This is set before setup, so the splash's onCreate already sees itself as the task root.
        shadowOf(splash.get()).setIsTaskRoot(true);
        return splash.setup();
    }

    /** From the launcher through the splash to the main screen. */
    static MainActivity launchMain() {
        ActivityController<LoadActivity> splash = startSplash(launcher());
        // Five seconds of looper time let the splash's delayed start of the next screen run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is torn down so it does not stay alive beside the main screen.
        splash.pause().stop().destroy();
        return follow(next, MainActivity.class);
    }

    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        // Fails, naming both classes, if the previous screen opened some other activity. A null
        // intent fails with a NullPointerException instead.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Answers the picker that the activity started for a result with the given picture. */
    static void pick(Activity activity, int requestCode, Uri picture) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        // Delivers the result through the activity's own onActivityResult, with the picture as the
        // result data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Picks a photo on the main screen; the editor opens with it. */
    static EditImageActivity openEditor() {
        MainActivity main = launchMain();
        main.findViewById(R.id.btn_pick).performClick();
        pick(main, 987, photo(60, 40));
        EditImageActivity editor = follow(shadowOf(main).getNextStartedActivity(), EditImageActivity.class);
        // Runs the work the editor posted during setup.
        idle();
        return editor;
    }

    /** A PNG file whose left half is red and right half blue. */
    static Uri photo(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Opaque red where the column index is below half the width, opaque blue elsewhere.
            // For width 60, columns 0 to 29 are red and 30 to 59 are blue.
            pixels[i] = i % width < width / 2 ? 0xFFFF0000 : 0xFF0000FF;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // nanoTime gives each call a distinct file name, so repeated photos never overwrite each
        // other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any I/O failure becomes a test failure.
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; work of other threads posts back to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep, about three seconds in all, before the final
        // assertion fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
