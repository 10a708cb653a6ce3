/*
 * Controls the drawing panel: brush width, eraser toggle and brush colour, all applied to the
 * activity's shared CustomPaintView. create sets activity before initViews, because initViews
 * reads activity.paintView and activity.findViewById right away. initViews wires the five size
 * icons and the mode button to this class's onClick. It also builds a ColorPicker that reports
 * back through setColor, and selects size 1 so a width is set before the first stroke. Two more
 * buttons switch between the colour list and the edit_painmodebg panel, showing exactly one of
 * them.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.ColorPicker;
import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;
import com.elnera.core.proto.DisplayUtil;
import com.elnera.core.proto.R;

public class PaintFragment implements View.OnClickListener, ColorPicker.ColorPickerListener {
    public ImageView paintModeBtn;
    public ImageView paintIcon1;
    public ImageView paintIcon2;
    public ImageView paintIcon3;
    public ImageView paintIcon4;
    public ImageView paintIcon5;
    /**
     * Mirrors the value last passed to paintView.setEraser, and decides which icon paintModeBtn
     * shows.
     */
    public boolean eraserMode = false;
    public EditImageActivity activity = null;
    private CustomPaintView paintView;
    /**
     * Holds 1 to 5, matching paintIcon1..5. It starts at 1, which initViews applies through
     * selectPaintSize(1).
     */
    public int paintSize = 1;
    private ColorPicker colorPicker;
    private View colorPanel;
    private View rootView;
    private ImageView closeBtn;
    private ImageView confirmBtn;

    public static PaintFragment create(View v, EditImageActivity a) {
        PaintFragment fragment = new PaintFragment();
        fragment.activity = a;
        fragment.initViews(v);
        return fragment;
    }

    public void initViews(View view) {
        rootView = view;
        // Captured once, so activity.paintView must already exist when create is called.
        paintView = activity.paintView;
        // Looked up on the activity rather than rootView, so this panel can sit outside the
        // fragment's own layout.
        colorPanel = activity.findViewById(R.id.edit_painmodebg);
        paintModeBtn = (ImageView) rootView.findViewById(R.id.paint_mode);
        paintIcon1 = (ImageView) rootView.findViewById(R.id.paint_mode_q_1);
        paintIcon2 = (ImageView) rootView.findViewById(R.id.paint_mode_q_2);
        paintIcon3 = (ImageView) rootView.findViewById(R.id.paint_mode_q_3);
        paintIcon4 = (ImageView) rootView.findViewById(R.id.paint_mode_q_4);
        paintIcon5 = (ImageView) rootView.findViewById(R.id.paint_mode_q_5);
        // Passing this as the listener routes colour choices into setColor.
        colorPicker = new ColorPicker(rootView, this);
        rootView.findViewById(R.id.edit_quanb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.colorView.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.edit_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.colorView.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
            }
        });
        closeBtn = (ImageView) rootView.findViewById(R.id.edit_x);
        confirmBtn = (ImageView) rootView.findViewById(R.id.edit_g);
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
        paintModeBtn.setOnClickListener(this);
        paintIcon1.setOnClickListener(this);
        paintIcon2.setOnClickListener(this);
        paintIcon3.setOnClickListener(this);
        paintIcon4.setOnClickListener(this);
        paintIcon5.setOnClickListener(this);
        // Must run after paintIcon1..5 and paintView are assigned, because selectPaintSize uses
        // all of them.
        selectPaintSize(1);
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        if (v == paintModeBtn) {
            // Each press flips the eraser and also switches paint mode back on, whatever state it
            // was in.
            toggleEraser();
            paintView.setPainMode(true);
        } else if (v == paintIcon1) {
            selectPaintSize(1);
        } else if (v == paintIcon2) {
            selectPaintSize(2);
        } else if (v == paintIcon3) {
            selectPaintSize(3);
        } else if (v == paintIcon4) {
            selectPaintSize(4);
        } else if (v == paintIcon5) {
            selectPaintSize(5);
        }
    }

    /**
     * Flips eraserMode and keeps the paint view and the button icon in step with it. The edit_er
     * icon marks eraser on, and edit_pant_2 marks eraser off.
     */
    private void toggleEraser() {
        if (eraserMode) {
            eraserMode = false;
            paintView.setEraser(false);
            paintModeBtn.setImageResource(R.drawable.edit_pant_2);
        } else {
            eraserMode = true;
            paintView.setEraser(true);
            paintModeBtn.setImageResource(R.drawable.edit_er);
        }
    }

    /**
     * All five icons are reset first, then only the chosen one is highlighted. Width grows by 8 dp
     * per step: size 1 gives dpToPx(8), size 5 gives dpToPx(40). A size outside 1..5 is still
     * stored, but it leaves every icon plain and the width unchanged.
     */
    private void selectPaintSize(int size) {
        paintIcon1.setImageResource(R.drawable.ic_icon_1);
        paintIcon2.setImageResource(R.drawable.ic_icon_2);
        paintIcon3.setImageResource(R.drawable.ic_icon_3);
        paintIcon4.setImageResource(R.drawable.ic_icon_4);
        paintIcon5.setImageResource(R.drawable.ic_icon_5);
        paintSize = size;
        if (paintSize == 1) {
            paintIcon1.setImageResource(R.drawable.ic_icon_1_);
            paintView.setWidth(DisplayUtil.dpToPx(8));
        } else if (paintSize == 2) {
            paintIcon2.setImageResource(R.drawable.ic_icon_2_);
            paintView.setWidth(DisplayUtil.dpToPx(16));
        } else if (paintSize == 3) {
            paintIcon3.setImageResource(R.drawable.ic_icon_3_);
            paintView.setWidth(DisplayUtil.dpToPx(24));
        } else if (paintSize == 4) {
            paintIcon4.setImageResource(R.drawable.ic_icon_4_);
            paintView.setWidth(DisplayUtil.dpToPx(32));
        } else if (paintSize == 5) {
            paintIcon5.setImageResource(R.drawable.ic_icon_5_);
            paintView.setWidth(DisplayUtil.dpToPx(40));
        }
    }


    /**
     * Turns paint mode off on the shared view before hiding the panel, then sets mode 0 and shows
     * the main menu again.
     */
    public void hidePaintPanel() {
        paintView.setPainMode(false);
        activity.mode = 0;
        activity.paintPanel.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Only re-enables paint mode. It does not change visibility, width or eraser state.
     */
    public void showPaintMode() {
        paintView.setPainMode(true);
    }

    /**
     * c is an index into ColorPicker.colorResIds, resolved to a colour value through the
     * activity's resources. An index outside that array throws.
     */
    @Override
    public void setColor(int c) {
        paintView.setColor(activity.getResources().getColor(ColorPicker.colorResIds[c]));
    }
}
