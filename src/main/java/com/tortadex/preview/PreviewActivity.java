/*
 * Shows one wallpaper and spreads like changes to the open grids. start puts the item under
 * "wallpaper" and a boolean under "flag". onCreate reads the item back and has Glide load its
 * preview URL, center-cropped, into a plain ImageView that fills the screen. notifyLikeChanged
 * broadcasts ACTION_LIKE_CHANGED with the id and the new state, and only this app's package
 * receives it.
 */
package com.tortadex.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortadex.wallpaper.WallpaperItem;

/** Shows one wallpaper's preview image. */
public class PreviewActivity extends Activity {
    /**
     * HomeActivity registers for this action and redraws its grid when it arrives.
     */
    public static final String ACTION_LIKE_CHANGED = "com.tortadex.LIKE_CHANGED";

    public static void start(Context context, WallpaperItem item, boolean flag) {
        context.startActivity(new Intent(context, PreviewActivity.class)
                .putExtra("wallpaper", item).putExtra("flag", flag));
    }

    /** Tells the open grids, inside this app, that a wallpaper's like changed. */
    public static void notifyLikeChanged(Context context, WallpaperItem item, boolean liked) {
        // The explicit package is needed because HomeActivity registers its receiver as not
        // exported, so only this app's broadcasts reach it.
        context.sendBroadcast(new Intent(ACTION_LIKE_CHANGED).setPackage(context.getPackageName())
                .putExtra("id", item.getId()).putExtra("liked", liked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        // Needs the "wallpaper" extra from start; a missing extra gives null, and getPreviewUrl
        // then throws.
        WallpaperItem item = (WallpaperItem) getIntent().getSerializableExtra("wallpaper");
        Glide.with(this).load(item.getPreviewUrl()).centerCrop().into(image);
    }
}
