/*
 * Holds one process-wide instance that keeps a boolean per pack in the private preferences file
 * sticker_shop, under the key unlocked_ followed by the pack number. init must run before
 * isUnlocked or unlock, because both read the preferences field, which stays null until then.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which sticker packs are unlocked (0-based pack numbers), kept for good in shared preferences.
 * No pack is unlocked until unlock() is called for it.
 */
public class StirckerShopUtil {
    private static final StirckerShopUtil instance = new StirckerShopUtil();
    private SharedPreferences preferences;

    public static StirckerShopUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("sticker_shop", Context.MODE_PRIVATE);
    }

    public boolean isUnlocked(int pack) {
        return preferences.getBoolean("unlocked_" + pack, false);
    }

    public void unlock(int pack) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following isUnlocked already returns true.
        preferences.edit().putBoolean("unlocked_" + pack, true).apply();
    }
}
