/*
 * Builds one sticker page in code from the activity and StickerFragment handed in before it is
 * shown. onCreateView uses both and the pack index with no null or range checks, so setActivity
 * and setStickerFragment must be called first. The StickerFragment supplies the page's file
 * listing and also receives its taps, so both go through the same object.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elnera.core.proto.DisplayUtil;
import com.elnera.core.proto.StickerAdapter;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * One page of the sticker panel: the grid of pack {@link #type}'s stickers; a tap opens the
 * sticker.
 */
public class StirckerListFragment extends Fragment {
    /** The packs' asset folders, in the order of StoreActivity.storePaths. */
    public static final String[] stickerPaths = new String[]{"stickers/1", "stickers/2", "stickers/3"};

    /**
     * Index into stickerPaths. Any value outside 0 to 2 makes onCreateView throw
     * ArrayIndexOutOfBoundsException.
     */
    public int type = 0;
    private EditImageActivity activity;
    private StickerFragment stickerFragment;

    public void setActivity(EditImageActivity activity) {
        this.activity = activity;
    }

    public void setStickerFragment(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are unused. AUTO_FIT with a 64 dp column width fits as many
        // columns as the grid's width allows.
        GridView grid = new GridView(activity);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(DisplayUtil.dpToPx(64));
        grid.setAdapter(new StickerAdapter(activity, stickerFragment.listAssetFiles(stickerPaths[type])));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the grid position is passed on, never the page's type, so openSticker has
                // to know the current pack by other means.
                stickerFragment.openSticker(position);
            }
        });
        return grid;
    }
}
