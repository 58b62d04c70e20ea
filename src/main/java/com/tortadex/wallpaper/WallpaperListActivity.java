/*
 * Reuses HomeActivity's grid, like receiver and preloader for a list passed in its intent. start
 * sends a title and the wallpapers. The inherited onCreate calls loadSections, which makes each
 * wallpaper a type-2 section holding just that item, and this onCreate then sets the title.
 */
package com.tortadex.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/** A titled grid of wallpapers, with the home grid's cells, likes and taps. */
public class WallpaperListActivity extends HomeActivity {

    public static void start(Activity activity, String title, ArrayList<WallpaperItem> list) {
        activity.startActivity(new Intent(activity, WallpaperListActivity.class)
                .putExtra("title", title).putExtra("wallpapers", list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "title" extra gives a null title.
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected SectionList loadSections() {
        SectionList list = new SectionList();
        // The "wallpapers" extra is required: without it the cast yields null and the loop throws.
        // An empty list gives an empty grid.
        for (WallpaperItem item : (ArrayList<WallpaperItem>) getIntent().getSerializableExtra("wallpapers")) {
            // Type 2 is the type the home grid uses for its single-wallpaper cells, so these get
            // the same look, star and tap.
            SectionList.Section section = new SectionList.Section(2);
            section.wallpaper = item;
            list.getSections().add(section);
        }
        return list;
    }
}
