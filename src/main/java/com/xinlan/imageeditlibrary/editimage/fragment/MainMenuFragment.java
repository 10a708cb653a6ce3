/*
 * Binds the editor's main menu buttons and turns each click into a numeric mode passed to
 * activity.changeMode. create sets activity before initViews, because the delayed runnables and
 * click dispatch read it. initViews also schedules a short scroll on the menu strip. When
 * EditImageActivity.openStickersOnStart is non-zero, it also simulates a stickers tap so editing
 * starts in sticker mode. One shared listener, this class itself, tells buttons apart by comparing
 * the clicked view with the stored references.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.elnera.core.proto.R;

public class MainMenuFragment implements View.OnClickListener {
    /**
     * 图片边框，默认隐藏
     */
    private View frameBtn;
    private View paintBtn;
    private View photoBtn;
    private View filterBtn;
    private View cropBtn;
    private View adjustBtn;
    private View stickersBtn;
    private View textBtn;
    public EditImageActivity activity = null;
    private View rootView;
    private View kuangBgBtn;
    /**
     * Public and looked up here, but it gets no listener. Clicks are taken only by kuangBgBtn.
     */
    public ImageView kuangBtn;
    /**
     * Public so other code can reach the scroll strip. It is used by the delayed scroll below.
     */
    public HorizontalScrollView menuScroll;


    public static MainMenuFragment create(View v, EditImageActivity a) {
        MainMenuFragment fragment = new MainMenuFragment();
        fragment.activity = a;
        fragment.initViews(v);
        return fragment;
    }

    public void initViews(View mainMenuLayout) {
        rootView = mainMenuLayout;
        menuScroll = (HorizontalScrollView) rootView.findViewById(R.id.menusrcll);
        kuangBtn = (ImageView) rootView.findViewById(R.id.btn_kuang);
        kuangBgBtn = rootView.findViewById(R.id.btn_kuangbg);

        //crop
        cropBtn = rootView.findViewById(R.id.btn_crop);
        //filter
        filterBtn = rootView.findViewById(R.id.btn_fliter);
        //adjust
        adjustBtn = rootView.findViewById(R.id.btn_adjust);
        //stickers
        stickersBtn = rootView.findViewById(R.id.btn_stickers);
        //add text
        textBtn = rootView.findViewById(R.id.btn_text);
        //frame
        frameBtn = rootView.findViewById(R.id.btn_frame);
        //涂鸦
        paintBtn = rootView.findViewById(R.id.btn_paint);
        //画中画
        photoBtn = rootView.findViewById(R.id.btn_photo);

        // The frame button still gets a listener below, but it cannot be tapped while it is GONE.
        frameBtn.setVisibility(View.GONE);

        // scroll the menu right and fling it back to hint that it can scroll
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 100 ms after initViews. It scrolls to x=500, then 300 ms
                // later flings with velocity -2000 to send the strip back. Any Throwable is
                // swallowed, so a failed animation is silent.
                try{
                    menuScroll.smoothScrollTo(500, 0);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                menuScroll.fling(-2000);
                            }catch (Throwable e){}
                        }
                    }, 300);
                }catch (Throwable e){}
            }
        }, 100);

        // Every button must have been found above; a missing id would make the matching
        // setOnClickListener call throw here.
        kuangBgBtn.setOnClickListener(this);
        cropBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        adjustBtn.setOnClickListener(this);
        stickersBtn.setOnClickListener(this);
        textBtn.setOnClickListener(this);
        frameBtn.setOnClickListener(this);
        paintBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);

        // Posted 100 ms later and routed through onClick(stickersBtn), so it takes the same path
        // as a user tap. Errors are swallowed.
        if(EditImageActivity.openStickersOnStart != 0){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        onClick(stickersBtn);
                    }catch (Throwable e){}
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // Mode numbers sent to changeMode: background 1, crop 2, filter 3, adjust 4, stickers 5,
        // text 6, frame 7, paint 8, photo 9. The panels' hide methods set mode 0 to return to the
        // menu.
        if (v == stickersBtn) {//贴图
            openStickers();
        } else if (v == filterBtn) {//滤镜
            openFilter();
        } else if (v == adjustBtn) {//调节
            openAdjust();
        } else if (v == cropBtn) {//裁剪
            openCrop();
        } else if (v == textBtn) {//文字
            openText();
        } else if (v == paintBtn) {//涂鸦
            openPaint();
        } else if (v == frameBtn) {//边框
            openFrame();
        } else if (v == photoBtn) {//画中画
            openPhoto();
        }else if (v == kuangBgBtn) {//背景
            openBackground();
        }
    }

    private void openStickers() {
        activity.changeMode(5);
    }

    private void openFilter() {
        activity.changeMode(3);
    }

    private void openAdjust() {
        activity.changeMode(4);
    }

    private void openCrop() {
        activity.changeMode(2);
    }

    private void openText() {
        activity.changeMode(6);
    }

    private void openPaint() {
        activity.changeMode(8);
    }

    private void openFrame() {
        activity.changeMode(7);
    }

    private void openPhoto() {
        activity.changeMode(9);
    }

    private void openBackground() {
        activity.changeMode(1);
    }
}
