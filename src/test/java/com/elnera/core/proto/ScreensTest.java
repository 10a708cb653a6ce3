/*
 * Follows the screens around the editor: the main screen's photo picker, the store list, a pack's
 * details screen, and the unlock that persists through StirckerShopUtil. Each test starts at the
 * launcher through AppFlow, passing the splash, and follows the started intents from screen to
 * screen. The last test checks that using an unlocked pack goes back through the main screen's
 * picker and opens the editor on the sticker panel, at that pack's page.
 */
package com.elnera.core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.unapp.Shell.Core.c;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.StirckerShopUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void mainScreenOpensThePickedPhotoInTheEditorAndACancelledPickChangesNothing() {
        MainActivity main = AppFlow.launchMain();
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result carries no data and opens nothing.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // the newest start is still the picker's: nothing opened after it
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());

        EditImageActivity editor = AppFlow.openEditor();
        assertEquals(60, editor.mainBitmap.getWidth());
        // A plain pick leaves openStickersOnStart at 0, so the editor shows its main menu.
        assertEquals(0, EditImageActivity.openStickersOnStart);
        assertEquals(View.VISIBLE, editor.mainMenuLayout.getVisibility());
    }

    static StoreActivity openStore(MainActivity main) {
        main.findViewById(R.id.btn_store).performClick();
        return AppFlow.follow(shadowOf(main).getNextStartedActivity(), StoreActivity.class);
    }

    @Test
    public void storeListsThePacksAndATapOpensThePackDetails() {
        StoreActivity store = openStore(AppFlow.launchMain());
        // The store's list is the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 gives ind 2, opt 0 and the second store path, since ind counts from 1.
        shadowOf(list).performItemClick(1);
        Intent details = shadowOf(store).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("ind", 0));
        assertEquals(0, details.getIntExtra("opt", -1));
        assertEquals(StoreActivity.storePaths.get(1), details.getStringExtra("path"));
    }

    @Test
    public void aLockedPackUnlocksForGoodThenItsUseButtonPicksAPhotoForTheStickerPanel() throws InterruptedException {
        MainActivity main = AppFlow.launchMain();
        StoreActivity store = openStore(main);
        shadowOf((ListView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
        DetailsActivity details = AppFlow.follow(shadowOf(store).getNextStartedActivity(), DetailsActivity.class);
        final ImageView preview = (ImageView) details.findViewById(R.id.detailst);
        // The preview image loads later, so the test polls for it.
        AppFlow.waitFor(() -> preview.getDrawable() != null);
        assertEquals(4, ((GridView) details.findViewById(R.id.detailstGrid)).getAdapter().getCount());
        ViewGroup ad = (ViewGroup) details.findViewById(R.id.detailadMainView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());

        Button button = (Button) details.findViewById(R.id.detailsbtn);
        // While the pack is locked the button shows the relock text. One tap unlocks pack 1 only,
        // turns the button into the use button and keeps the screen open.
        assertEquals(details.getString(R.string.relock), button.getText().toString());
        button.performClick();
        assertEquals("15", c.shown.getStringExtra("id"));
        assertEquals(details.getString(R.string.store_use), button.getText().toString());
        assertFalse(details.isFinishing());
        assertTrue(StirckerShopUtil.getInstance().isUnlocked(1));
        assertFalse(StirckerShopUtil.getInstance().isUnlocked(0));

        // The second tap closes both details and the store. The main screen's picker then asks for
        // a photo with the same request code as a plain pick.
        button.performClick();
        assertTrue(details.isFinishing());
        assertTrue(store.isFinishing());
        AppFlow.pick(main, 987, AppFlow.photo(30, 30));
        EditImageActivity editor = AppFlow.follow(shadowOf(main).getNextStartedActivity(), EditImageActivity.class);
        // 200 ms of looper time lets the editor's delayed start-up work run, leaving it in mode 5
        // with the sticker panel showing.
        AppFlow.idleFor(200);
        assertEquals(5, editor.mode);
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        // Page 1 is pack 1, which is already unlocked, so the unlock button stays invisible.
        assertEquals(1, ((ViewPager) editor.findViewById(R.id.flipper)).getCurrentItem());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.relockbtn).getVisibility());
    }
}
