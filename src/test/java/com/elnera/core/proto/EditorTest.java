/*
 * Exercises each editor tool through its real views in native graphics mode, so drawing and pixel
 * reads give real colours. Every test starts from AppFlow.openEditor with the 60 by 40 photo, red
 * on the left half and blue on the right, and reads pixels at points chosen to fall in one half or
 * on the boundary. The static helpers tap list rows, render views to bitmaps and build touch
 * events. The tests then check panel visibility, the editor's mode and the pixels of the shown or
 * saved picture.
 */
package com.elnera.core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.unapp.Shell.Core.c;
import com.xinlan.imageeditlibrary.editimage.utils.StirckerShopUtil;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Builds a single-pointer event with no meta state, whose down time and event time are equal.
     */
    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    static void tapItem(EditImageActivity editor, int listId, int position) {
        RecyclerView list = (RecyclerView) editor.findViewById(listId);
        // Idling first lets the list lay out. A position with no laid-out holder returns null, and
        // the click then throws a NullPointerException.
        AppFlow.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppFlow.idle();
    }

    static int pixel(View view, int x, int y) {
        // Renders the view at its current size. A view that has not been measured has width 0, and
        // createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static int shown(EditImageActivity editor, int x, int y) {
        // Reads the bitmap the image view displays, which can be a preview that has not yet been
        // applied to mainBitmap.
        return ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void backgroundIsABlurredCopyWhiteAPaletteColourOrAPattern() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_kuangbg).performClick();
        assertEquals(View.VISIBLE, editor.backgroundPanelLayout.getVisibility());

        tapItem(editor, R.id.bgviewtp_list, 0);
        Bitmap blurred = ((BitmapDrawable) editor.backgroundView.getBackground()).getBitmap();
        // (30, 20) lies on the red and blue boundary, so the blur mixes both channels there, while
        // column 0 is far from the blue half and stays pure red.
        int edge = blurred.getPixel(30, 20);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        assertEquals(Color.RED, blurred.getPixel(0, 20));

        // Row 1 gives plain white, row 2 opens the palette and row 4 the pattern list.
        tapItem(editor, R.id.bgviewtp_list, 1);
        assertEquals(Color.WHITE, ((ColorDrawable) editor.backgroundView.getBackground()).getColor());

        tapItem(editor, R.id.bgviewtp_list, 2);
        View picker = editor.backgroundPanelLayout.findViewById(R.id.color_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        ((ViewGroup) picker.findViewById(R.id.color_list)).getChildAt(2).performClick();
        assertEquals(0xFFE53935, ((ColorDrawable) editor.backgroundView.getBackground()).getColor());
        // Back closes the palette that row 2 opened.
        editor.onBackPressed();
        assertEquals(View.GONE, picker.getVisibility());

        tapItem(editor, R.id.bgviewtp_list, 4);
        assertEquals(12, ((RecyclerView) editor.findViewById(R.id.bgview_list)).getAdapter().getItemCount());
        tapItem(editor, R.id.bgview_list, 0);
        Bitmap pattern = BitmapFactory.decodeResource(editor.getResources(), R.drawable.pattern_e2_1_repeat);
        // Only the top-left pixel is compared with the decoded pattern resource.
        assertEquals(pattern.getPixel(0, 0), ((BitmapDrawable) editor.backgroundView.getBackground()).getBitmap().getPixel(0, 0));

        editor.onBackPressed();
        // The cross leaves the tool, returns to mode 0 and shows the main menu again.
        editor.findViewById(R.id.edit_x).performClick();
        assertEquals(0, editor.mode);
        assertEquals(View.VISIBLE, editor.mainMenuLayout.getVisibility());
    }

    @Test
    public void cropRatioReshapesThePictureAreaAndMarksTheChosenRatio() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_crop).performClick();
        ImageView ratio54 = (ImageView) editor.findViewById(R.id.scale_3);
        ratio54.performClick();
        ViewGroup.LayoutParams area = editor.imageContainer.getLayoutParams();
        // The 5:4 ratio keeps the full width and sets the height to 0.8 of it. With a maxWidth of
        // 1000, (int) 800.0 gives 800.
        assertEquals(editor.maxWidth, area.width);
        assertEquals((int) (editor.maxWidth * 0.8f), area.height);
        // The chosen ratio shows its _click drawable, and choosing another ratio restores the
        // plain one.
        assertEquals(R.drawable.ratio_5_4_click, shadowOf(ratio54.getDrawable()).getCreatedFromResId());
        editor.findViewById(R.id.scale_1).performClick();
        assertEquals(R.drawable.ratio_5_4, shadowOf(ratio54.getDrawable()).getCreatedFromResId());
        // scale_1 makes the area square, with height equal to maxWidth.
        assertEquals(editor.maxWidth, editor.imageContainer.getLayoutParams().height);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.cropPanel.getVisibility());
    }

    @Test
    public void filterPreviewsATappedStyleAndTheTickAppliesItWhileCompareShowsTheEarlierPicture() throws InterruptedException {
        EditImageActivity editor = AppFlow.openEditor();
        Bitmap original = editor.mainBitmap;
        editor.findViewById(R.id.btn_fliter).performClick();
        editor.findViewById(R.id.filter_panel).findViewById(R.id.edit_g).performClick();
        // The tick with no style chosen leaves mainBitmap unchanged.
        assertEquals(original, editor.mainBitmap);
        editor.findViewById(R.id.btn_fliter).performClick();
        ViewGroup items = (ViewGroup) editor.findViewById(R.id.fliter_group);
        // The filter row holds eleven items; index 2 produces a grey picture.
        assertEquals(11, items.getChildCount());
        View grey = items.getChildAt(2);
        grey.performClick();
        // The preview arrives later, so waitFor polls until a bitmap other than the original is
        // shown.
        AppFlow.waitFor(() -> editor.mainImage.getDrawable() != null
                && ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap() != original);
        int p = shown(editor, 5, 5);
        // Grey means equal red, green and blue, and a non-zero red rules out black.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) > 0);
        assertEquals(View.VISIBLE, grey.findViewById(R.id.iconfg).getVisibility());

        editor.findViewById(R.id.filter_panel).findViewById(R.id.edit_g).performClick();
        // The tick copies the previewed pixels into mainBitmap and returns to mode 0.
        assertEquals(p, editor.mainBitmap.getPixel(5, 5));
        assertEquals(0, editor.mode);
        // Holding compare shows the earlier picture, red at (5, 5), and releasing it shows the
        // filtered picture again.
        editor.compareButton.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(Color.RED, shown(editor, 5, 5));
        editor.compareButton.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 1));
        assertEquals(p, shown(editor, 5, 5));
    }

    @Test
    public void paintDrawsInTheChosenSizeAndColourAndTheEraserErases() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_paint).performClick();
        View paint = editor.paintView;
        // The middle row of the paint view, in view coordinates; each stroke runs from x 10 to x
        // 100.
        int y = paint.getHeight() / 2;
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, y));
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, y));
        assertEquals(Color.RED, pixel(paint, 50, y));
        // Twelve pixels from the line lies outside the default stroke, so the pixel is still
        // transparent.
        assertEquals(0, pixel(paint, 50, y + 12));

        // A larger size and palette colour 7 make a thicker line that reaches 12 pixels from its
        // centre at y + 60.
        editor.findViewById(R.id.paint_mode_q_5).performClick();
        ((ViewGroup) editor.paintPanel.findViewById(R.id.color_list)).getChildAt(7).performClick();
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, y + 60));
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, y + 60));
        assertEquals(0xFF1E88E5, pixel(paint, 50, y + 72));

        // paint_mode switches to the eraser, and erasing along the first stroke leaves transparent
        // pixels.
        editor.findViewById(R.id.paint_mode).performClick();
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, y));
        paint.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, y));
        assertEquals(0, pixel(paint, 50, y));

        editor.onBackPressed();
        assertEquals(View.GONE, editor.paintPanel.getVisibility());
        // Once the panel is closed, the view refuses the touch and dispatchTouchEvent returns
        // false.
        assertFalse(paint.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, y)));
    }

    @Test
    public void frameButtonIsHiddenAndItsPanelClosesOnBackThenBackLeavesTheEditor() {
        EditImageActivity editor = AppFlow.openEditor();
        assertEquals(View.GONE, editor.findViewById(R.id.btn_frame).getVisibility());
        // The frame tool has no visible button, so mode 7 is entered directly.
        editor.changeMode(7);
        assertEquals(View.VISIBLE, editor.framePanelLayout.getVisibility());
        editor.findViewById(R.id.frm3).performClick();
        // The first back closes only the panel; the second back leaves the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.framePanelLayout.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    static LookActivity save(EditImageActivity editor) {
        editor.findViewById(R.id.save_btn).performClick();
        return AppFlow.follow(shadowOf(editor).getNextStartedActivity(), LookActivity.class);
    }

    @Test
    public void saveWritesTheComposedPictureAndShowsItInTheViewer() {
        EditImageActivity editor = AppFlow.openEditor();
        // A white background gives the area outside the photo a known colour, checked at (1, 1).
        editor.backgroundView.setBackgroundColor(Color.WHITE);
        LookActivity look = save(editor);
        // The viewer receives the saved file's path in the lookPath extra.
        Bitmap saved = BitmapFactory.decodeFile(look.getIntent().getStringExtra("lookPath"));
        // The saved image has the width of the picture area, background included, not the photo's
        // 60 pixels.
        assertEquals(editor.imageContainer.getWidth(), saved.getWidth());
        int middle = saved.getHeight() / 2;
        assertEquals(Color.WHITE, saved.getPixel(1, 1));
        // A quarter and three quarters of the way across fall inside the red and blue halves of
        // the scaled photo.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, middle));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, middle));
        assertNotNull(((ImageView) look.findViewById(R.id.bgview)).getDrawable());
    }

    @Test
    public void viewerDragsTheImageWithOneFingerAndZoomsItWithTwo() {
        ImageView image = (ImageView) save(AppFlow.openEditor()).findViewById(R.id.bgview);
        float[] start = new float[9];
        image.getImageMatrix().getValues(start);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 120));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // A drag of (30, 20) adds exactly that to the matrix translation and leaves the scale as
        // it was.
        assertEquals(start[Matrix.MTRANS_X] + 30, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 20, values[Matrix.MTRANS_Y], 0.01f);
        assertEquals(start[Matrix.MSCALE_X], values[Matrix.MSCALE_X], 0.01f);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down alone at x 150, the second joins at x 250, then both spread
        // to 100 and 300. The span goes from 100 to 200, so the scale doubles and the translation
        // changes as well.
        image.dispatchTouchEvent(pinch(ids, MotionEvent.ACTION_DOWN, 1, 100));
        image.dispatchTouchEvent(pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        image.dispatchTouchEvent(pinch(ids, MotionEvent.ACTION_MOVE, 2, 200));
        float[] zoomed = new float[9];
        image.getImageMatrix().getValues(zoomed);
        assertEquals(2 * values[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
        assertNotEquals(values[Matrix.MTRANS_X], zoomed[Matrix.MTRANS_X], 0.01f);
    }

    static GridView stickerPage(EditImageActivity editor, int page) {
        ViewPager pager = (ViewPager) editor.findViewById(R.id.flipper);
        // Reaches a page through the pager adapter's getItem. The cast assumes the page's view is
        // the GridView that StirckerListFragment builds.
        return (GridView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    @Test
    public void theUnlockButtonUnlocksThePackAndATappedStickerLandsOnThePictureWhereItDrags() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_stickers).performClick();
        AppFlow.idle();
        View unlock = editor.findViewById(R.id.relockbtn);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        // Unlocking from the panel on page 0 stores pack 0 as unlocked and hides the button.
        assertEquals("15", c.shown.getStringExtra("id"));
        assertTrue(StirckerShopUtil.getInstance().isUnlocked(0));
        assertEquals(View.INVISIBLE, unlock.getVisibility());

        // Position 1 of pack 0 puts one sticker on the picture.
        stickerPage(editor, 0).performItemClick(null, 1, 1);
        assertEquals(1, editor.stickerView.getChildCount());
        View sticker = editor.stickerView.getChildAt(0);
        // A drag from (10, 10) to (40, 30) gives a translation of (30, 20).
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30, sticker.getTranslationX(), 0.01f);
        assertEquals(20, sticker.getTranslationY(), 0.01f);
        // The tick closes the sticker panel.
        editor.findViewById(R.id.gou_btn).performClick();
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());
    }

    @Test
    public void aStickerOfALockedPackOpensItsDetails() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_stickers).performClick();
        // Row 2 of the type list moves the pager to page 2, and idling for a second lets the page
        // scroll finish.
        tapItem(editor, R.id.stickers_type_list, 2);
        AppFlow.idleFor(1000);
        assertEquals(2, ((ViewPager) editor.findViewById(R.id.flipper)).getCurrentItem());
        stickerPage(editor, 2).performItemClick(null, 0, 0);
        android.content.Intent details = shadowOf(editor).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives ind counted from 1, so page 2 gives 3, along with that
        // pack's store path.
        assertEquals(3, details.getIntExtra("ind", 0));
        assertEquals(StoreActivity.storePaths.get(2), details.getStringExtra("path"));
        // A sticker from a locked pack opens the details screen and adds nothing to the picture.
        assertEquals(0, editor.stickerView.getChildCount());
    }

    @Test
    public void adjustPreviewsTheSlidersTheTickAppliesThemAndTheXDropsThem() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_adjust).performClick();
        ((SeekBar) editor.findViewById(R.id.adjust_brightness)).setProgress(200);
        int brighter = shown(editor, 5, 5);
        assertTrue(Color.red(brighter) == 255 && Color.green(brighter) > 100);
        editor.adjustPanelLayout.findViewById(R.id.edit_g).performClick();
        assertEquals(brighter, editor.mainBitmap.getPixel(5, 5));
        // Once a change has been applied, compare becomes available.
        assertEquals(View.VISIBLE, editor.compareButton.getVisibility());

        editor.findViewById(R.id.btn_adjust).performClick();
        ((SeekBar) editor.findViewById(R.id.adjust_saturation)).setProgress(0);
        assertNotEquals(brighter, shown(editor, 5, 5));
        editor.adjustPanelLayout.findViewById(R.id.edit_x).performClick();
        assertEquals(brighter, shown(editor, 5, 5));
        assertEquals(View.GONE, editor.adjustPanelLayout.getVisibility());
    }

    static void answerText(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is the first child of the dialog's custom view area.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
    }

    @Test
    public void textAddsANonEmptyTextAsAStickerAndPictureInPictureAddsASecondPhoto() {
        EditImageActivity editor = AppFlow.openEditor();
        editor.findViewById(R.id.btn_text).performClick();
        // An empty text adds nothing; a non-empty text adds one sticker.
        answerText("");
        assertEquals(0, editor.stickerView.getChildCount());
        editor.findViewById(R.id.btn_text).performClick();
        answerText("Hello");
        assertEquals(1, editor.stickerView.getChildCount());

        editor.findViewById(R.id.btn_photo).performClick();
        // The second photo becomes a sticker whose top-left pixel is red.
        AppFlow.pick(editor, EditImageActivity.PICK_PICTURE_IN_PICTURE, AppFlow.photo(30, 30));
        assertEquals(2, editor.stickerView.getChildCount());
        Bitmap second = ((BitmapDrawable) ((ImageView) editor.stickerView.getChildAt(1)).getDrawable()).getBitmap();
        assertEquals(Color.RED, second.getPixel(1, 1));
    }

    /** Two fingers at 100 - half, 100 + half on the x axis at y 100. */
    static MotionEvent pinch(MotionEvent.PointerProperties[] ids, int action, int fingers, float span) {
        // Pointer 0 sits span / 2 left of x 200 and pointer 1 the same distance right of it. For a
        // span of 200 they are at x 100 and x 300, both at y 100.
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 200 - span / 2;
        at[1].x = 200 + span / 2;
        at[0].y = at[1].y = 100;
        long now = SystemClock.uptimeMillis();
        // Only the first fingers entries of ids and at are read, so a one-finger event uses
        // pointer 0 alone.
        return MotionEvent.obtain(now, now, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
