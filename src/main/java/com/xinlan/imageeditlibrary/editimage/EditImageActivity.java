/*
 * Photo editor that shows a decoded picture together with a sticker view and a paint view, and
 * switches between the main menu and one panel at a time. Each panel object is created here with
 * its layout and this activity, then works on the public fields: mainBitmap is the current
 * picture, mode the open panel, and saveState keeps the earlier picture for the compare button.
 * Back goes to the open panel's own close method. Save draws the image container into a PNG file
 * and opens LookActivity on it, while text and picture in picture add stickers.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnera.core.proto.LookActivity;
import com.elnera.core.proto.R;
import com.image.multi_image_selector.MultiImageSelector;
import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.editimage.fragment.AdjustPanel;
import com.xinlan.imageeditlibrary.editimage.fragment.BackgroundPanel;
import com.xinlan.imageeditlibrary.editimage.fragment.CropRatioFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.FilterPanel;
import com.xinlan.imageeditlibrary.editimage.fragment.FrameSelectPanel;
import com.xinlan.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.PaintFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.StickerFragment;
import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor, opened with the picture's Uri as its data. Mode 0 shows the main menu; each other
 * mode shows its panel: 1 background, 2 crop ratio, 3 filter, 4 adjust, 5 stickers, 7 frame,
 * 8 paint. Text (6) and picture in picture (9) add a sticker without a panel.
 */
public class EditImageActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult for the picture-in-picture pick.
     */
    public static final int PICK_PICTURE_IN_PICTURE = 988;

    /**
     * Static handle to the running editor, set in onCreate and cleared in onDestroy only while it
     * still points here.
     */
    public static EditImageActivity instance = null;
    /** The 1-based pack that the sticker panel opens on when openStickersOnStart is not 0. */
    public static int stickerIndex = 1;
    /**
     * Nonzero makes the next opening of the sticker panel turn to pack stickerIndex; changeMode
     * clears it after that one use. MainActivity sets it before starting the editor.
     */
    public static int openStickersOnStart = 0;

    /**
     * The open panel, numbered as in the class comment; 0 is the main menu, and panels put it back
     * to 0 when they close, as AdjustPanel.resetImage does.
     */
    public int mode = 0;
    /**
     * The current picture; panels read it to build previews and replace it when a change is
     * applied.
     */
    public Bitmap mainBitmap;
    private Bitmap savedBitmap;
    /**
     * The size a decoded picture is sampled down towards: the screen size at first, then the work
     * space's measured size.
     */
    public int maxWidth;
    public int maxHeight;

    public FrameLayout imageContainer;
    public View backgroundView;
    public ImageView mainImage;
    public StickerView stickerView;
    public CustomPaintView paintView;
    public View compareButton;

    public View mainMenuLayout;
    public View backgroundPanelLayout;
    public View cropPanel;
    public View filterPanelLayout;
    public View adjustPanelLayout;
    public View stickerPanel;
    public View framePanelLayout;
    public View paintPanel;

    private BackgroundPanel backgroundPanel;
    private CropRatioFragment cropRatioFragment;
    private FilterPanel filterPanel;
    private AdjustPanel adjustPanel;
    private StickerFragment stickerFragment;
    private FrameSelectPanel frameSelectPanel;
    private PaintFragment paintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_edit_image);
        final View workSpace = findViewById(R.id.work_space);
        imageContainer = (FrameLayout) findViewById(R.id.image_container);
        backgroundView = findViewById(R.id.background_view);
        mainImage = (ImageView) findViewById(R.id.main_image);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        paintView = (CustomPaintView) findViewById(R.id.paint_view);
        compareButton = findViewById(R.id.compare_btn);
        mainMenuLayout = findViewById(R.id.menusrcll);
        backgroundPanelLayout = findViewById(R.id.background_panel);
        cropPanel = findViewById(R.id.crop_panel);
        filterPanelLayout = findViewById(R.id.filter_panel);
        adjustPanelLayout = findViewById(R.id.adjust_panel);
        stickerPanel = findViewById(R.id.sticker_panel);
        framePanelLayout = findViewById(R.id.frame_panel);
        paintPanel = findViewById(R.id.paint_panel);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        maxWidth = metrics.widthPixels;
        maxHeight = metrics.heightPixels;
        // The posted run happens later on the main thread, after onCreate has returned, so the
        // decode below still uses the screen size while later picture-in-picture loads use the
        // work space.
        workSpace.post(new Runnable() {
            @Override
            public void run() {
                maxWidth = workSpace.getWidth();
                maxHeight = workSpace.getHeight();
            }
        });
        mainBitmap = loadBitmap(getIntent().getData(), maxWidth, maxHeight);
        mainImage.setImageBitmap(mainBitmap);

        // Each panel binds itself to its layout and keeps this activity; the returned objects are
        // kept so changeMode and onBackPressed can call them.
        MainMenuFragment.create(mainMenuLayout, this);
        backgroundPanel = BackgroundPanel.create(backgroundPanelLayout, this);
        cropRatioFragment = CropRatioFragment.create(cropPanel, this);
        filterPanel = FilterPanel.create(filterPanelLayout, this);
        adjustPanel = AdjustPanel.create(adjustPanelLayout, this);
        stickerFragment = StickerFragment.create(stickerPanel, this);
        frameSelectPanel = FrameSelectPanel.create(framePanelLayout, this);
        paintFragment = PaintFragment.create(paintPanel, this);

        // Holding the button shows the picture from before the last applied change; lifting or
        // cancelling shows the current one again. Returning true keeps the button receiving the
        // rest of the gesture.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    mainImage.setImageBitmap(savedBitmap);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mainImage.setImageBitmap(mainBitmap);
                }
                return true;
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Decodes the picture at the given Uri, scaled down by powers of two to fit the size. */
    private Bitmap loadBitmap(Uri uri, int width, int height) {
        // The first pass reads only the bounds, allocating no pixels, then the second decodes with
        // the chosen sample size; each pass opens a fresh stream because the first is used up. An
        // IOException logs and gives null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // The sample size doubles while halving once more would still leave either side at
            // least the target. Example: a 4000×3000 picture for 1080×1920 stops at 2, since
            // 4000/4 = 1000 < 1080 and 3000/4 = 750 < 1920, and decodes at 2000×1500.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    || options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text (6) and picture in picture (9) return before mode changes, so the panel that was open
     * stays open; any other value must lie in 0..8 to index panels.
     */
    public void changeMode(int newMode) {
        if (newMode == 6) {
            askText();
            return;
        }
        if (newMode == 9) {
            MultiImageSelector.create().showCamera(true).single().start(this, PICK_PICTURE_IN_PICTURE);
            return;
        }
        View[] panels = {mainMenuLayout, backgroundPanelLayout, cropPanel, filterPanelLayout,
                adjustPanelLayout, stickerPanel, null, framePanelLayout, paintPanel};
        mode = newMode;
        // The menu is hidden before the target is shown, so mode 0, whose entry is the menu
        // itself, ends with the menu visible.
        mainMenuLayout.setVisibility(View.GONE);
        panels[mode].setVisibility(View.VISIBLE);
        // The filter items are loaded every time the filter panel opens.
        if (mode == 3) {
            filterPanel.loadFilterItems();
        } else if (mode == 5 && openStickersOnStart != 0) {
            // Cleared first, so only the first opening after MainActivity's request jumps to a
            // pack; stickerIndex is 1-based and the pager 0-based, so pack 1 is page 0.
            openStickersOnStart = 0;
            stickerFragment.setPage(stickerIndex - 1);
        } else if (mode == 8) {
            paintFragment.showPaintMode();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open panel through that panel's own method; only mode 0, or a mode
        // without a case, falls through to the default back behaviour.
        switch (mode) {
            case 1:
                backgroundPanel.dismissPanel();
                break;
            case 2:
                cropRatioFragment.hideCropPanel();
                break;
            case 3:
                filterPanel.resetImage();
                break;
            case 4:
                adjustPanel.resetImage();
                break;
            case 5:
                stickerFragment.hideStickerPanel();
                break;
            case 7:
                frameSelectPanel.closePanel();
                break;
            case 8:
                paintFragment.hidePaintPanel();
                break;
            default:
                super.onBackPressed();
        }
    }

    /** Keeps the picture from before the change that is about to be applied, for compareButton. */
    public void saveState() {
        // Keeps the same Bitmap object, not a copy; this holds the old picture because
        // AdjustPanel.applyAdjust puts a new preview bitmap into mainBitmap instead of drawing
        // over the old one.
        savedBitmap = mainBitmap;
    }

    /** Asks for a text; a non-empty one goes on the picture as a sticker. */
    private void askText() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_text)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // Blank or whitespace-only text adds nothing, and the dialog still closes.
                        if (text.trim().isEmpty()) {
                            return;
                        }
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // 32 dp text: 64 px at density 2.
                        paint.setTextSize(getResources().getDisplayMetrics().density * 32);
                        paint.setColor(Color.WHITE);
                        paint.setShadowLayer(4, 0, 0, Color.BLACK);
                        Paint.FontMetrics font = paint.getFontMetrics();
                        // The bitmap fits the text plus a 4 px margin on each side, room for the
                        // shadow of radius 4. Example: text 100 px wide with ascent −60 and
                        // descent 15 gives a 108×83 bitmap.
                        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 8,
                                (int) Math.ceil(font.descent - font.ascent) + 8, Bitmap.Config.ARGB_8888);
                        // The baseline sits at 4 − ascent, since ascent is negative, so the
                        // tallest glyph starts 4 px down; ascent −60 puts the baseline at y 64.
                        new Canvas(bitmap).drawText(text, 4, 4 - font.ascent, paint);
                        stickerView.addSticker(bitmap);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE_IN_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Sampled with a third of the work-space size as its target; a null result from an
            // unreadable Uri adds no sticker.
            Bitmap picture = loadBitmap(data.getData(), maxWidth / 3, maxHeight / 3);
            if (picture != null) {
                stickerView.addSticker(picture);
            }
        }
    }

    /** Writes the composed picture area to a PNG file and shows it in LookActivity. */
    private void save() {
        // The bitmap takes the container's current size, and draw renders everything inside
        // imageContainer as it is shown.
        Bitmap result = Bitmap.createBitmap(imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
        imageContainer.draw(new Canvas(result));
        // The app's own pictures folder; the millisecond timestamp gives each save its own file
        // name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write logs and returns without opening LookActivity.
            return;
        }
        Intent intent = new Intent(this, LookActivity.class);
        intent.putExtra("lookPath", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer editor, already held in instance, from being cleared by an older
        // one's destroy.
        if (instance == this) {
            instance = null;
        }
    }
}
