/*
 * Binds the fifteen frame views frm0 to frm14 under the given root view, tags each with its
 * position and sends clicks to onFrameSelected with that position. closePanel returns from the
 * frame panel to the main menu.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.view.View;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.elnera.core.proto.R;

import java.util.ArrayList;

public class FrameSelectPanel{
    public EditImageActivity activity = null;

    private View rootView;

    /**
     * Filled in frameIds order by initView, so entry i, frameIds[i] and tag i match; calling
     * initView again would insert at the same positions and push earlier views back.
     */
    public ArrayList<View> frameViews = new ArrayList<View>();

    public static final int[] frameIds = new int[]{
            R.id.frm0,
            R.id.frm1,
            R.id.frm2,
            R.id.frm3,
            R.id.frm4,
            R.id.frm5,
            R.id.frm6,
            R.id.frm7,
            R.id.frm8,
            R.id.frm9,
            R.id.frm10,
            R.id.frm11,
            R.id.frm12,
            R.id.frm13,
            R.id.frm14
    };

    public static FrameSelectPanel create(View rootView, EditImageActivity activity) {
        FrameSelectPanel panel = new FrameSelectPanel();
        panel.activity = activity;
        panel.initView(rootView);
        return panel;
    }

    public void initView(View rootView) {
        this.rootView = rootView;

        for (int i = 0; i < frameIds.length; i++) {
            frameViews.add(i, this.rootView.findViewById(frameIds[i]));
            frameViews.get(i).setTag(i);
            frameViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is not effectively final and cannot be captured here, so
                    // the position comes back from the view tag.
                    int i = (int) v.getTag();
                    onFrameSelected(i);
                }
            });
        }
    }

    private void onFrameSelected(int i) {

    }

    //用于返回键退出相框状态
    public void closePanel() {
        //返回编辑主界面
        activity.mode = 0;
        activity.framePanelLayout.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }
}
