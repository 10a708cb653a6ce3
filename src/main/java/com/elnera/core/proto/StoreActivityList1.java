package com.elnera.core.proto;

import java.util.Arrays;
import java.util.List;

/**
 * The store's packs: one preview per pack, the pack's first sticker, in the order of
 * StirckerListFragment.stickerPaths.
 */
public class StoreActivityList1 {
    public static final List<String> storePaths = Arrays.asList(
            "file:///android_asset/stickers/1/1.png",
            "file:///android_asset/stickers/2/1.png",
            "file:///android_asset/stickers/3/1.png");
}
