/*
 * Drives the background-editing panel, which holds a horizontal list of background types, a color
 * picker and a horizontal list of pattern thumbnails, all found under the root view given to
 * create. A pick in the type list goes to selectType. That method either paints
 * EditImageActivity.instance.backgroundView at once (blur, white) or swaps the type list for the
 * color picker or a pattern list and records selectedType. Pattern and color picks end in
 * applyPattern and applyDefaultPattern. dismissPanel reads selectedType to step back one level:
 * from a sub-list to the type list, or from the type list to the main menu.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.BackgroundTypeAdapter;
import com.xinlan.imageeditlibrary.editimage.adapter.ColorPicker;
import com.xinlan.imageeditlibrary.editimage.adapter.PatternAdapter;
import com.elnera.core.proto.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;

/**
 * Implements ColorPicker.ColorPickerListener so the picker built in initView reports its choices
 * back through applyDefaultPattern.
 */
public class BackgroundPanel implements ColorPicker.ColorPickerListener {
    /**
     * Public and set by create before initView runs, because initView uses it as the context for
     * both layout managers and the button listeners call it.
     */
    public EditImageActivity activity = null;

    private View rootView;
    private RecyclerView topList;
    private RecyclerView bottomList;
    private ImageView closeButton;
    private ImageView confirmButton;

    private BackgroundTypeAdapter topAdapter;
    private ColorPicker colorPicker;

    /**
     * Sets activity before calling initView, since initView and the listeners it installs read
     * that field.
     */
    public static BackgroundPanel create(View rootView, EditImageActivity activity) {
        BackgroundPanel panel = new BackgroundPanel();
        panel.activity = activity;
        panel.initView(rootView);
        return panel;
    }

    /**
     * Binds views by id under rootView, so every id used here must exist in that layout, or the
     * cast result is null and the next call on it fails.
     */
    public void initView(View rootView) {
        this.rootView = rootView;

        topList = (RecyclerView) this.rootView.findViewById(R.id.bgviewtp_list);
        // The type list's own size is declared independent of its contents, so RecyclerView need
        // not relayout the list when items change.
        topList.setHasFixedSize(true);

        closeButton = (ImageView) this.rootView.findViewById(R.id.edit_x);
        confirmButton = (ImageView) this.rootView.findViewById(R.id.edit_g);

        // Close and confirm both only call onBackPressed; each background choice is written to
        // backgroundView as soon as it is picked, so confirming has nothing further to commit
        // here.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundPanel.this.activity.onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundPanel.this.activity.onBackPressed();
            }
        });

        LinearLayoutManager topLayoutManager =
                new LinearLayoutManager(activity);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topList.setLayoutManager(topLayoutManager);

        topAdapter = new BackgroundTypeAdapter(this);
        topList.setAdapter(topAdapter);
        topList.setVisibility(View.VISIBLE);

        LinearLayoutManager bottomLayoutManager =
                new LinearLayoutManager(activity);
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The pattern list gets its layout manager now but no adapter; selectType attaches a new
        // PatternAdapter each time a pattern folder is chosen.
        bottomList = (RecyclerView) this.rootView.findViewById(R.id.bgview_list);
        bottomList.setLayoutManager(bottomLayoutManager);

        // The picker is built from the same root view with this panel as listener; its
        // pickerLayout is what selectType and dismissPanel show and hide.
        colorPicker = new ColorPicker(this.rootView, this);
    }

    /**
     * Is -1 while the type list is the active level, and is set to the chosen position (2 or more)
     * once the color picker or a pattern list replaces it. dismissPanel uses it to decide whether
     * Back stays inside the panel.
     */
    private int selectedType = -1;

    /**
     * Position 0 and position 1 change the background immediately and leave the type list showing.
     * Position 2 opens the color picker. Any higher position opens pattern folder pos - 3.
     */
    public void selectType(int pos) {
        if (pos == 0) {// blurred copy of the image
            GPUImage gpuImage = new GPUImage(activity);
            gpuImage.setImage(activity.mainBitmap);
            // The blur is recomputed from the current main bitmap on every pick, so it reflects
            // earlier edits; 3.0f is the blur size handed to the GPUImage box filter.
            gpuImage.setFilter(new GPUImageBoxBlurFilter(3.0f));
            Bitmap blurred = gpuImage.getBitmapWithFilterApplied();
            // setBackground(Drawable) exists only from API 16, so on older releases the blurred
            // bitmap is built but the background stays as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EditImageActivity.instance.backgroundView.setBackground(new BitmapDrawable(activity.getResources(), blurred));
            }
        } else if (pos == 1) {//white
            EditImageActivity.instance.backgroundView.setBackgroundColor(Color.WHITE);
        } else if (pos == 2) {//color
            // Both lists are hidden so the picker takes their place; recording selectedType = 2
            // makes the next Back return to the type list instead of closing the panel.
            topList.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);

            colorPicker.pickerLayout.setVisibility(View.VISIBLE);

            bottomList.removeAllViews();
            selectedType = pos;
        } else {
            topList.setVisibility(View.GONE);

            colorPicker.pickerLayout.setVisibility(View.GONE);

            bottomList.removeAllViews();
            selectedType = pos;
            bottomList.setVisibility(View.VISIBLE);

            // Folder number is pos - 3, so position 3 gives folder 0 and position 15 gives folder
            // 12, which is the full range that applyPattern switches over.
            PatternAdapter adapter =
                    new PatternAdapter(this, pos - 3);
            bottomList.setAdapter(adapter);
            bottomList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read by applyPattern as folder 0; it has no entries, so any index there throws and the catch
     * in applyPattern leaves the background unchanged.
     */
    public static final int[] defaultPatterns = new int[]{
    };

    /**
     * Each patternSetN array is one folder of repeating drawables, read by applyPattern as folder
     * N - 1. Lengths differ (12, 11, 8 or 15 entries), so whether an index is valid depends on the
     * folder.
     */
    public static final int[] patternSet2 = new int[]{
            R.drawable.pattern_e2_1_repeat, R.drawable.pattern_e2_2_repeat,
            R.drawable.pattern_e2_3_repeat, R.drawable.pattern_e2_4_repeat,
            R.drawable.pattern_e2_5_repeat, R.drawable.pattern_e2_6_repeat,
            R.drawable.pattern_e2_7_repeat, R.drawable.pattern_e2_8_repeat,
            R.drawable.pattern_e2_9_repeat, R.drawable.pattern_e2_10_repeat,
            R.drawable.pattern_e2_11_repeat, R.drawable.pattern_e2_12_repeat,
    };

    public static final int[] patternSet3 = new int[]{
            R.drawable.pattern_e3_1_repeat, R.drawable.pattern_e3_2_repeat,
            R.drawable.pattern_e3_3_repeat, R.drawable.pattern_e3_4_repeat,
            R.drawable.pattern_e3_5_repeat, R.drawable.pattern_e3_6_repeat,
            R.drawable.pattern_e3_7_repeat, R.drawable.pattern_e3_8_repeat,
            R.drawable.pattern_e3_9_repeat, R.drawable.pattern_e3_10_repeat,
            R.drawable.pattern_e3_11_repeat, R.drawable.pattern_e3_12_repeat,
    };

    public static final int[] patternSet4 = new int[]{
            R.drawable.pattern_e4_1_repeat, R.drawable.pattern_e4_2_repeat,
            R.drawable.pattern_e4_3_repeat, R.drawable.pattern_e4_4_repeat,
            R.drawable.pattern_e4_5_repeat, R.drawable.pattern_e4_6_repeat,
            R.drawable.pattern_e4_7_repeat, R.drawable.pattern_e4_8_repeat,
            R.drawable.pattern_e4_9_repeat, R.drawable.pattern_e4_10_repeat,
            R.drawable.pattern_e4_11_repeat,
    };

    /**
     * Read by applyPattern as folder 4; like defaultPatterns it is empty, so every pick from it is
     * dropped by the catch.
     */
    public static final int[] emptyPatterns = new int[]{
    };

    public static final int[] patternSet6 = new int[]{
            R.drawable.pattern_e6_1_repeat, R.drawable.pattern_e6_2_repeat,
            R.drawable.pattern_e6_3_repeat, R.drawable.pattern_e6_4_repeat,
            R.drawable.pattern_e6_5_repeat, R.drawable.pattern_e6_6_repeat,
            R.drawable.pattern_e6_7_repeat, R.drawable.pattern_e6_8_repeat,
            R.drawable.pattern_e6_9_repeat, R.drawable.pattern_e6_10_repeat,
            R.drawable.pattern_e6_11_repeat, R.drawable.pattern_e6_12_repeat,
    };

    public static final int[] patternSet7 = new int[]{
            R.drawable.pattern_e7_1_repeat, R.drawable.pattern_e7_2_repeat,
            R.drawable.pattern_e7_3_repeat, R.drawable.pattern_e7_4_repeat,
            R.drawable.pattern_e7_5_repeat, R.drawable.pattern_e7_6_repeat,
            R.drawable.pattern_e7_7_repeat, R.drawable.pattern_e7_8_repeat,
            R.drawable.pattern_e7_9_repeat, R.drawable.pattern_e7_10_repeat,
            R.drawable.pattern_e7_11_repeat, R.drawable.pattern_e7_12_repeat,
    };

    public static final int[] patternSet8 = new int[]{
            R.drawable.pattern_e8_1_repeat, R.drawable.pattern_e8_2_repeat,
            R.drawable.pattern_e8_3_repeat, R.drawable.pattern_e8_4_repeat,
            R.drawable.pattern_e8_5_repeat, R.drawable.pattern_e8_6_repeat,
            R.drawable.pattern_e8_7_repeat, R.drawable.pattern_e8_8_repeat,
            R.drawable.pattern_e8_9_repeat, R.drawable.pattern_e8_10_repeat,
            R.drawable.pattern_e8_11_repeat, R.drawable.pattern_e8_12_repeat,
    };

    public static final int[] patternSet9 = new int[]{
            R.drawable.pattern_e9_1_repeat, R.drawable.pattern_e9_2_repeat,
            R.drawable.pattern_e9_3_repeat, R.drawable.pattern_e9_4_repeat,
            R.drawable.pattern_e9_5_repeat, R.drawable.pattern_e9_6_repeat,
            R.drawable.pattern_e9_7_repeat, R.drawable.pattern_e9_8_repeat,
            R.drawable.pattern_e9_9_repeat, R.drawable.pattern_e9_10_repeat,
            R.drawable.pattern_e9_11_repeat, R.drawable.pattern_e9_12_repeat,
    };

    public static final int[] patternSet10 = new int[]{
            R.drawable.pattern_e10_1_repeat, R.drawable.pattern_e10_2_repeat,
            R.drawable.pattern_e10_3_repeat, R.drawable.pattern_e10_4_repeat,
            R.drawable.pattern_e10_5_repeat, R.drawable.pattern_e10_6_repeat,
            R.drawable.pattern_e10_7_repeat, R.drawable.pattern_e10_8_repeat,
            R.drawable.pattern_e10_9_repeat, R.drawable.pattern_e10_10_repeat,
            R.drawable.pattern_e10_11_repeat, R.drawable.pattern_e10_12_repeat,
    };

    public static final int[] patternSet11 = new int[]{
            R.drawable.pattern_e11_1_repeat, R.drawable.pattern_e11_2_repeat,
            R.drawable.pattern_e11_3_repeat, R.drawable.pattern_e11_4_repeat,
            R.drawable.pattern_e11_5_repeat, R.drawable.pattern_e11_6_repeat,
            R.drawable.pattern_e11_7_repeat, R.drawable.pattern_e11_8_repeat,
            R.drawable.pattern_e11_9_repeat, R.drawable.pattern_e11_10_repeat,
            R.drawable.pattern_e11_11_repeat, R.drawable.pattern_e11_12_repeat,
    };

    public static final int[] patternSet12 = new int[]{
            R.drawable.pattern_e12_1_repeat, R.drawable.pattern_e12_2_repeat,
            R.drawable.pattern_e12_3_repeat, R.drawable.pattern_e12_4_repeat,
            R.drawable.pattern_e12_5_repeat, R.drawable.pattern_e12_6_repeat,
            R.drawable.pattern_e12_7_repeat, R.drawable.pattern_e12_8_repeat,
    };

    public static final int[] patternSet13 = new int[]{
            R.drawable.pattern_e13_1_repeat, R.drawable.pattern_e13_2_repeat,
            R.drawable.pattern_e13_3_repeat, R.drawable.pattern_e13_4_repeat,
            R.drawable.pattern_e13_5_repeat, R.drawable.pattern_e13_6_repeat,
            R.drawable.pattern_e13_7_repeat, R.drawable.pattern_e13_8_repeat,
            R.drawable.pattern_e13_9_repeat, R.drawable.pattern_e13_10_repeat,
            R.drawable.pattern_e13_11_repeat, R.drawable.pattern_e13_12_repeat,
            R.drawable.pattern_e13_13_repeat, R.drawable.pattern_e13_14_repeat,
            R.drawable.pattern_e13_15_repeat,
    };

    /**
     * Sets backgroundView to entry index of the folder-th array (folders 0 to 12). A folder
     * outside that range matches no branch and does nothing. An index past the end of its array
     * throws, and the catch swallows it, so such a pick is silently ignored. Example: folder 11,
     * index 7 uses patternSet12[7], the last of its eight entries, while index 8 would be dropped.
     */
    public void applyPattern(int folder, int index) {
        try {
            if (folder == 0) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(defaultPatterns[index]);
            } else if (folder == 1) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet2[index]);
            } else if (folder == 2) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet3[index]);
            } else if (folder == 3) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet4[index]);
            } else if (folder == 4) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(emptyPatterns[index]);
            } else if (folder == 5) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet6[index]);
            } else if (folder == 6) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet7[index]);
            } else if (folder == 7) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet8[index]);
            } else if (folder == 8) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet9[index]);
            } else if (folder == 9) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet10[index]);
            } else if (folder == 10) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet11[index]);
            } else if (folder == 11) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet12[index]);
            } else if (folder == 12) {
                EditImageActivity.instance.backgroundView.setBackgroundResource(patternSet13[index]);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Called by the color picker. color is an index into ColorPicker.colorResources, not a color
     * value, and nothing guards it, so an out-of-range index throws to the caller.
     */
    @Override
    public void applyDefaultPattern(int color) {
        EditImageActivity.instance.backgroundView.setBackgroundResource(ColorPicker.colorResources[color]);
    }

    //用于返回键退出背景状态
    public int dismissPanel() {
        // With the color picker or a pattern list open, Back only restores the type list and
        // returns 1, and the panel stays open.
        if (selectedType >= 0) {
            selectedType = -1;
            topList.setVisibility(View.VISIBLE);

            bottomList.removeAllViews();
            colorPicker.pickerLayout.setVisibility(View.GONE);

            bottomList.setVisibility(View.GONE);
            return 1;
        } else {
            //返回编辑主界面
            activity.mode = 0;
            // Otherwise the whole panel closes and the main menu returns, reported as 0; the
            // picker layout is hidden as well, in case it was still showing.
            activity.backgroundPanelLayout.setVisibility(View.GONE);

            colorPicker.pickerLayout.setVisibility(View.GONE);

            activity.mainMenuLayout.setVisibility(View.VISIBLE);
            return 0;
        }
    }
}
