/*
 * Drives a row of ten ratio buttons that resize the activity's image container to fixed aspect
 * ratios. create sets activity before initViews, because every click listener reads it. Each
 * button click calls selectRatio, which swaps the button icons and rewrites the container's layout
 * size from activity.maxWidth or activity.maxHeight. scaleIds, ratioIcons and ratioIconsClick are
 * parallel arrays: position i in each must describe the same ratio, and selectRatio's branches
 * follow that same index order.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.elnera.core.proto.R;

import java.util.ArrayList;

public class CropRatioFragment {
    /**
     * Button ids for the ten ratios. Its length drives the loop in initViews, so a new id also
     * needs an entry in both icon arrays and a branch in selectRatio.
     */
    private static final int[] scaleIds = new int[]{
            R.id.scale_1, R.id.scale_2, R.id.scale_3, R.id.scale_4, R.id.scale_5,
            R.id.scale_6, R.id.scale_7, R.id.scale_8, R.id.scale_9, R.id.scale_10
    };

    /**
     * Normal icons, put back on a button when another ratio is picked.
     */
    private static final int[] ratioIcons = new int[]{
            R.drawable.ratio_1_1,
            R.drawable.ratio_4_5,
            R.drawable.ratio_5_4,
            R.drawable.ratio_3_4,
            R.drawable.ratio_4_3,
            R.drawable.ratio_2_3,
            R.drawable.ratio_3_2,
            R.drawable.ratio_9_16,
            R.drawable.ratio_16_9,
            R.drawable.ratio_1_2
    };

    /**
     * Highlighted icons, shown on the button that was just picked.
     */
    private static final int[] ratioIconsClick = new int[]{
            R.drawable.ratio_1_1_click,
            R.drawable.ratio_4_5_click,
            R.drawable.ratio_5_4_click,
            R.drawable.ratio_3_4_click,
            R.drawable.ratio_4_3_click,
            R.drawable.ratio_2_3_click,
            R.drawable.ratio_3_2_click,
            R.drawable.ratio_9_16_click,
            R.drawable.ratio_16_9_click,
            R.drawable.ratio_1_2_click
    };

    private View rootView;
    private ImageView closeBtn;
    private ImageView confirmBtn;
    /**
     * Must be set before initViews runs, because every listener and selectRatio dereference it.
     */
    public EditImageActivity activity = null;
    /**
     * Filled in scaleIds order, so ratioViews.get(i) is the button for scaleIds[i] and for branch
     * i of selectRatio.
     */
    public ArrayList<ImageView> ratioViews = new ArrayList<ImageView>();
    /**
     * Index of the highlighted button. It starts at 0, so the first selectRatio call resets button
     * 0's icon even though nothing was highlighted yet.
     */
    private int selectedIndex = 0;

    /**
     * Assigns activity before calling initViews, because the listeners created there read it.
     */
    public static CropRatioFragment create(View v, EditImageActivity a) {
        CropRatioFragment fragment = new CropRatioFragment();
        fragment.activity = a;
        fragment.initViews(v);
        return fragment;
    }

    public void initViews(View view) {
        rootView = view;
        closeBtn = (ImageView) rootView.findViewById(R.id.edit_x);
        confirmBtn = (ImageView) rootView.findViewById(R.id.edit_g);
        // Close and confirm both forward to the activity's back handling. Nothing in this class
        // commits or reverts the chosen ratio.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        for (int i = 0; i < scaleIds.length; i++) {
            // add(i, ...) appends at the end on each pass, which keeps list order equal to
            // scaleIds order.
            ratioViews.add(i, (ImageView) rootView.findViewById(scaleIds[i]));
            // A final copy is needed because the anonymous listener can only capture an
            // effectively final variable, not the loop counter.
            final int finalI = i;
            ratioViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRatio(finalI);
                }
            });
        }
    }

    private void selectRatio(int index) {
        // The old icon is reset before the new one is set. When index equals selectedIndex, the
        // second call wins and the button stays highlighted.
        ratioViews.get(selectedIndex).setImageResource(ratioIcons[selectedIndex]);
        ratioViews.get(index).setImageResource(ratioIconsClick[index]);
        selectedIndex = index;
        // The container's existing LayoutParams object is changed in place, then passed back
        // through setLayoutParams so the new size takes effect.
        ViewGroup.LayoutParams params = activity.imageContainer.getLayoutParams();
        int maxHeight = activity.maxHeight;
        // Index 0 is square at maxWidth. Odd indices fix the height at maxHeight and scale the
        // width. For example, index 1 with maxHeight 1000 gives width (int)(1000*0.80f) = 800.
        if(index == 0){
            params.width = params.height = activity.maxWidth;
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 1){
            params.width = (int) (maxHeight * 0.80f);
            params.height = maxHeight;
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 2){
            // Even indices from 2 to 8 fix the width at maxWidth and scale the height. For
            // example, index 2 with maxWidth 1080 gives height 864.
            params.width = activity.maxWidth;
            params.height = (int) (params.width * 0.80f);
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 3){
            params.width = (int) (maxHeight * 0.75f);
            params.height = maxHeight;
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 4){
            params.width = activity.maxWidth;
            params.height = (int) (params.width * 0.75f);
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 5){
            params.width = (int) (maxHeight * 0.67f);
            params.height = maxHeight;
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 6){
            params.width = activity.maxWidth;
            params.height = (int) (params.width * 0.67f);
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 7){
            // 0.56f approximates 9/16. With maxHeight 1000 the width becomes 560.
            params.width = (int) (maxHeight * 0.56f);
            params.height = maxHeight;
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 8){
            params.width = activity.maxWidth;
            params.height = (int) (params.width * 0.56f);
            activity.imageContainer.setLayoutParams(params);
        } else if(index == 9){
            // Any index outside 0..9 matches no branch and leaves the container size unchanged.
            params.width = (int) (maxHeight * 0.5f);
            params.height = maxHeight;
            activity.imageContainer.setLayoutParams(params);
        }
    }

    /**
     * Sets mode back to 0 and swaps the crop panel for the main menu. It does not touch the
     * container size chosen through selectRatio.
     */
    public void hideCropPanel() {
        activity.mode = 0;
        activity.cropPanel.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }
}
