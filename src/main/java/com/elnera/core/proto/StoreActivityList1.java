package com.elnera.core.proto;

import com.xinlan.imageeditlibrary.editimage.fragment.StirckerListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's packs: one preview per pack, the pack's first sticker, in the order of
 * StirckerListFragment.stickerPaths.
 */
public class StoreActivityList1 {
    public static final List<String> storePaths = new ArrayList<>();

    static {
        for (String pack : StirckerListFragment.stickerPaths) {
            storePaths.add("file:///android_asset/" + pack + "/1.png");
        }
    }
}
