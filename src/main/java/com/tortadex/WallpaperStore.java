/*
 * Keeps liked wallpapers across restarts in the private "wallpaper_store" preferences file.
 * addLiked stores the item's full JSON under "liked_<id>", and removeLiked deletes that key.
 * getSavedData reads a separate "saved_<id>" string, which callers can copy into an item before
 * liking it.
 */
package com.tortadex;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortadex.wallpaper.WallpaperItem;

/** The liked wallpapers, kept across restarts with their saved data, in one SharedPreferences file. */
public class WallpaperStore {

    /**
     * Every call asks the Context for the same named file, so all three methods share one store.
     */
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("wallpaper_store", Context.MODE_PRIVATE);
    }

    /** What is saved for this wallpaper id, or null. */
    public static String getSavedData(Context context, int id) {
        return store(context).getString("saved_" + id, null);
    }

    public static void addLiked(Context context, WallpaperItem item) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the like. The JSON holds savedData only if it was set on the
        // item before this call.
        store(context).edit().putString("liked_" + item.getId(), item.toJson().toString()).apply();
    }

    public static void removeLiked(Context context, WallpaperItem item) {
        store(context).edit().remove("liked_" + item.getId()).apply();
    }
}
