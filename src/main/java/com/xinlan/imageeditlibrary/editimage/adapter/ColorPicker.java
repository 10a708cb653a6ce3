/*
 * Fills the colour row in a panel's view with twelve 40 dp swatches from the palette resources and
 * reports each tap to a listener. The value passed on is the palette index i, not a colour value;
 * the colour itself is colorResIds[i].
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnera.core.proto.DisplayUtil;
import com.elnera.core.proto.R;

/**
 * The palette inside a panel's view: pickerLayout holds it, colorView is the row of swatches. A
 * tap on colour i tells the listener.
 */
public class ColorPicker {
    public static final int[] colorResIds = new int[]{
            R.color.palette_1, R.color.palette_2, R.color.palette_3, R.color.palette_4,
            R.color.palette_5, R.color.palette_6, R.color.palette_7, R.color.palette_8,
            R.color.palette_9, R.color.palette_10, R.color.palette_11, R.color.palette_12
    };
    /**
     * colorResources is the same array object as colorResIds, not a copy.
     */
    public static final int[] colorResources = colorResIds;

    public View pickerLayout;
    public View colorView;

    /** The background panel applies colour i as the background, the paint panel paints with it. */
    public interface ColorPickerListener {
        /**
         * Both methods default to doing nothing, so each listener overrides only the one it uses.
         */
        default void applyDefaultPattern(int color) {
        }

        default void setColor(int color) {
        }
    }

    public ColorPicker(View rootView, final ColorPickerListener listener) {
        pickerLayout = rootView.findViewById(R.id.color_picker);
        colorView = rootView.findViewById(R.id.color_list);
        int size = DisplayUtil.dpToPx(40);
        for (int i = 0; i < colorResIds.length; i++) {
            View swatch = new View(rootView.getContext());
            swatch.setBackgroundResource(colorResIds[i]);
            // A final copy of i for the click listener: swatch 0 reports 0, swatch 11 reports 11.
            final int color = i;
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap calls both methods, in this order.
                    listener.applyDefaultPattern(color);
                    listener.setColor(color);
                }
            });
            ((ViewGroup) colorView).addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
    }
}
