/*
 * Adjusts brightness, contrast and saturation with three bars, rebuilding the preview from the
 * untouched mainBitmap on every change, so changes never stack. The tick stores the preview as
 * mainBitmap after saveState; the x goes through the activity's back handling, which for mode 4
 * calls resetImage. The panel reads and writes the activity's fields (mode, mainBitmap, mainImage,
 * compareButton, layouts), so it works only after create has bound it.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;

import com.elnera.core.proto.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * Brightness, contrast and saturation sliders (100 is unchanged) that preview on the picture; the
 * tick applies the change as FilterPanel.applyFilter does, the x and back drop it.
 */
public class AdjustPanel implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set by create before initView, which the listeners rely on.
     */
    public EditImageActivity activity = null;

    private SeekBar brightnessBar;
    private SeekBar contrastBar;
    private SeekBar saturationBar;
    private Bitmap previewBitmap;

    public static AdjustPanel create(View panelView, EditImageActivity activity) {
        AdjustPanel panel = new AdjustPanel();
        panel.activity = activity;
        panel.initView(panelView);
        return panel;
    }

    public void initView(View panelView) {
        brightnessBar = (SeekBar) panelView.findViewById(R.id.adjust_brightness);
        contrastBar = (SeekBar) panelView.findViewById(R.id.adjust_contrast);
        saturationBar = (SeekBar) panelView.findViewById(R.id.adjust_saturation);
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        panelView.findViewById(R.id.edit_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        panelView.findViewById(R.id.edit_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAdjust();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mode != 4) {
            return; // the bars are being reset after the panel closed: nothing to preview
        }
        // 100 is neutral on every bar: contrast is progress / 100, so 150 gives 1.5, and
        // brightness shifts 1.28 per step, so 100 steps either side of 100 move it by ±128.
        float contrast = contrastBar.getProgress() / 100f;
        float brightness = (brightnessBar.getProgress() - 100) * 1.28f;
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is applied first; postConcat then runs contrast and brightness on its output.
        matrix.setSaturation(saturationBar.getProgress() / 100f);
        // The offset keeps mid grey fixed under contrast: 128·c + 128·(1 − c) = 128. Example:
        // contrast 1.5 and brightness 0 give offset −64, so a channel of 200 becomes 300 − 64 =
        // 236.
        float offset = brightness + 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset, 0, 0, contrast, 0, offset, 0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap source = activity.mainBitmap;
        // A new bitmap on every change; the source is never drawn over, so dropping the preview
        // restores it.
        previewBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(previewBitmap).drawBitmap(source, 0, 0, paint);
        activity.mainImage.setImageBitmap(previewBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void applyAdjust() {
        // No preview means no bar has moved since the panel opened, so nothing is applied and
        // compareButton stays as it was.
        if (previewBitmap != null) {
            activity.compareButton.setVisibility(View.VISIBLE);
            // saveState must run before mainBitmap changes, or compare would show the new picture.
            activity.saveState();
            activity.mainBitmap = previewBitmap;
        }
        resetImage();
    }

    public void resetImage() {
        // back to the main menu
        activity.mode = 0;
        // mode is already 0, so the onProgressChanged calls these resets trigger return without
        // building a preview.
        brightnessBar.setProgress(100);
        contrastBar.setProgress(100);
        saturationBar.setProgress(100);
        previewBitmap = null;
        // Shows the kept mainBitmap, which after applyAdjust is the adjusted picture.
        activity.mainImage.setImageBitmap(activity.mainBitmap);
        activity.adjustPanelLayout.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }
}
