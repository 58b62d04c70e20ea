/*
 * A self-configured horizontal strip. The constructor that layout inflation calls sets a
 * non-reversed horizontal LinearLayoutManager and its own WallpaperThumbAdapter, and setItems
 * passes each list straight to that adapter.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A horizontal strip of wallpaper thumbnails. */
public class TopLikeRecyclerView extends RecyclerView {
    private final WallpaperThumbAdapter adapter;

    /**
     * Only this two-argument constructor exists, so the view must come from XML or be built with
     * both arguments.
     */
    public TopLikeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        adapter = new WallpaperThumbAdapter(context);
        setAdapter(adapter);
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        adapter.setItems(items);
    }
}
