/*
 * Runs the sticker panel: a horizontal list of sticker groups kept in step with a ViewPager. The
 * pager holds one StirckerListFragment per entry in StirckerListFragment.stickerPaths, and an
 * unlock overlay covers locked groups. currentType holds the shown group; onPageSelected updates
 * it, and openSticker and unlockStore read it, so both act on the page in view. openSticker either
 * decodes the index-th asset of that group and adds it to activity.stickerView, or, when the group
 * is locked, opens DetailsActivity for it. Lock state comes from the StirckerShopUtil singleton,
 * checked at setup and on every page change.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.StickerTypeAdapter;
import com.xinlan.imageeditlibrary.editimage.utils.StirckerShopUtil;
import com.elnera.core.proto.DetailsActivity;
import com.elnera.core.proto.R;
import com.elnera.core.proto.StoreActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment {

    // 贴图部分
    private ViewPager pager;
    /**
     * Must be set before initViews, which uses it for layout, fragment and asset access.
     */
    public EditImageActivity activity = null;
    private StickerTypeAdapter stickerTypeAdapter;
    private RecyclerView stickerTypeList;
    private View rootView;
    private ImageView confirmImage;
    private Button unlockBtn = null;
    private ImageView unlockBg = null;
    /**
     * Starts at 0 to match the pager's first page. Only onPageSelected changes it.
     */
    private int currentType = 0;
    private FrameLayout pagerBackground;

    public static StickerFragment create(View v, EditImageActivity a) {
        StickerFragment fragment = new StickerFragment();
        fragment.activity = a;
        fragment.initViews(v);
        return fragment;
    }

    /**
     * Moving to a different page fires PageChangeListener.onPageSelected, which updates
     * currentType, the type list and the lock overlay.
     */
    public void setPage(int page) {
        pager.setCurrentItem(page);
    }


    public void initViews(View view) {
        rootView = view;
        stickerTypeList = (RecyclerView) rootView.findViewById(R.id.stickers_type_list);
        pager = (ViewPager) rootView.findViewById(R.id.flipper);
        stickerTypeList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerTypeList.setLayoutManager(linearLayoutManager);
        stickerTypeAdapter = new StickerTypeAdapter(this);
        stickerTypeList.setAdapter(stickerTypeAdapter);
        pagerBackground = (FrameLayout) rootView.findViewById(R.id.flipperbg);
        unlockBtn = (Button) rootView.findViewById(R.id.relockbtn);
        unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockStore();
            }
        });
        unlockBg = (ImageView) rootView.findViewById(R.id.relockbg);
        confirmImage = (ImageView) rootView.findViewById(R.id.gou_btn);
        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        List<Fragment> stickerGroups = new ArrayList<Fragment>();
        // One page per stickerPaths entry. Setting type = i ties page i to stickerPaths[i] and to
        // currentType values.
        for (int i = 0; i < StirckerListFragment.stickerPaths.length; i++) {
            StirckerListFragment baseGroupFragment = new StirckerListFragment();
            baseGroupFragment.type = i;
            baseGroupFragment.setActivity(activity);
            baseGroupFragment.setStickerFragment(this);
            stickerGroups.add(baseGroupFragment);
        }

        StickerPagerAdapter adapter = new StickerPagerAdapter(activity.getSupportFragmentManager(), stickerGroups);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageChangeListener());

        // Done by hand for group 0, since no onPageSelected call covers the first page when the
        // adapter is set.
        if (StirckerShopUtil.getInstance().isUnlocked(currentType)) {
            unlockBtn.setVisibility(View.INVISIBLE);
            unlockBg.setVisibility(View.GONE);
        } else {
            unlockBtn.setVisibility(View.VISIBLE);
            unlockBg.setVisibility(View.VISIBLE);
        }
    }

    public class StickerPagerAdapter extends com.zengcanxiang.baseAdapter.c.FragmentListPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }
    }


    /**
     * Returns null when the asset cannot be opened, or when decodeStream yields nothing. The
     * stream is closed only when no IOException was thrown.
     */
    private Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap = null;
        AssetManager assets = activity.getResources().getAssets();

        try {
            InputStream is = assets.open(path);
            bitmap = BitmapFactory.decodeStream(is);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    public void hideStickerPanel() {
        activity.mode = 0;
        activity.stickerPanel.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载贴图，未解锁时打开详情页
     */
    public void openSticker(int index) {
        // Any failure, including a bad index or a null bitmap, is swallowed, so the tap simply
        // does nothing.
        try {
            if (StirckerShopUtil.getInstance().isUnlocked(currentType)) {
                // index must match the file order that listAssetFiles returns for the current
                // group. An index past the end throws and is caught below.
                Bitmap bitmap = loadAssetBitmap(listAssetFiles(StirckerListFragment.stickerPaths[currentType]).get(index));
                activity.stickerView.addSticker(bitmap);
            } else {
                Intent intent = new Intent(activity, DetailsActivity.class);
                // "ind" is one-based: currentType 2 sends 3. "path" comes from
                // StoreActivity.storePaths at the zero-based index.
                intent.putExtra("ind", currentType + 1);
                intent.putExtra("path", StoreActivity.storePaths.get(currentType));
                activity.startActivity(intent);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Joins each listed name onto path with File.separator, so path "a" with file "b.png" gives
     * "a/b.png". Returns an empty list if listing fails.
     */
    public ArrayList<String> listAssetFiles(String path) {

        ArrayList<String> list = new ArrayList<String>();

        try {
            String[] files = activity.getAssets().list(path);
            for (String fileName : files) {
                String fullPath = path + File.separator + fileName;
                list.add(fullPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    public void unlockStore() {
        try {
            // Builds an intent with a fixed action string and an "id" extra and hands it to c.a.
            // Only after that call returns is currentType marked unlocked and the button hidden.
            // unlockBg stays visible until the next page change, and a throw skips the unlock.
            Intent it = new Intent("cy5hcHBpbi5zZA==");
            it.putExtra("id", "15");
            com.unapp.Shell.Core.c.a(activity, it);
            StirckerShopUtil.getInstance().unlock(currentType);
            unlockBtn.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {

        }
    }

    /**
     * Only onPageSelected does work; the other two callbacks are left empty.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentType is updated before the lock check, so unlock and openSticker act on the
            // newly selected group.
            stickerTypeList.scrollToPosition(position);
            stickerTypeAdapter.select(position);
            currentType = position;
            if (StirckerShopUtil.getInstance().isUnlocked(position)) {
                unlockBtn.setVisibility(View.INVISIBLE);
                unlockBg.setVisibility(View.GONE);
            } else {
                unlockBtn.setVisibility(View.VISIBLE);
                unlockBg.setVisibility(View.VISIBLE);
            }
            com.a.a.a.c.a(new View[]{pagerBackground}).a().g().a(1000L).d();
        }
    }
}
