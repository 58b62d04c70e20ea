/*
 * Keeps a like flag per wallpaper id as a "liked_<id>" boolean, and a count as a "like_count_<id>"
 * int, in the private "wallpaper_prefs" file. These keys are apart from WallpaperStore's, which
 * live in another file.
 */
package com.tortadex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Per wallpaper id: whether it is liked here, and its stored like count. */
public class WallpaperPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isLiked(Context context, int id) {
        // An id that was never set reads as not liked.
        return prefs(context).getBoolean("liked_" + id, false);
    }

    public static void setLiked(Context context, int id, boolean liked) {
        // apply writes in the background, and the new value is visible to reads at once.
        prefs(context).edit().putBoolean("liked_" + id, liked).apply();
    }

    public static void setLikeCount(Context context, int id, int count) {
        prefs(context).edit().putInt("like_count_" + id, count).apply();
    }
}
