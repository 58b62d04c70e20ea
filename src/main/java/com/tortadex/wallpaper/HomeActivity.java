/*
 * Builds the home grid. loadSections supplies the sections, and a WallpaperSectionAdapter shows
 * them in a three-span GridLayoutManager that takes its span sizes from SectionSpanSizeLookup. A
 * Glide preloader fetches images ahead of scrolling. A like-change receiver, registered at the end
 * of onCreate and unregistered in onDestroy, redraws the whole grid. Subclasses change the content
 * only by overriding loadSections.
 */
package com.tortadex.wallpaper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.tortadex.preview.PreviewActivity;

import org.json.JSONException;

import java.io.IOException;

/** The launcher screen: the home grid of the bundled sections. */
public class HomeActivity extends Activity {
    private WallpaperSectionAdapter adapter;

    /**
     * adapter is assigned before the receiver is registered, so it is set whenever onReceive runs.
     */
    private final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds every cell, since the broadcast's id and state are not read; each cell then
            // shows the like state again when it is rebound.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SectionList list;
        try {
            list = loadSections();
        } catch (IOException | JSONException e) {
            // A missing or malformed sections asset ends the activity with an unchecked exception
            // instead of showing an empty grid.
            throw new IllegalStateException(e);
        }
        RecyclerView grid = new RecyclerView(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adapter = new WallpaperSectionAdapter(this, list);
        // The lookup is given the adapter and the layout manager, so it must be built after both.
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(adapter, layoutManager));
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(adapter);
        // Preloads up to 6 items past the visible ones, all at a fixed 360x640 size.
        // WallpaperPreloadProvider picks the requests from the same list the adapter shows.
        grid.addOnScrollListener(new RecyclerViewPreloader<>(Glide.with(this),
                new WallpaperPreloadProvider(this, list),
                new FixedPreloadSizeProvider<WallpaperItem>(360, 640), 6));
        setContentView(grid);
        // Not exported, so only broadcasts sent within this app arrive;
        // PreviewActivity.notifyLikeChanged sets its package to match.
        registerReceiver(likeReceiver, new IntentFilter(PreviewActivity.ACTION_LIKE_CHANGED),
                RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called once from onCreate, before the adapter exists. WallpaperListActivity overrides it to
     * build sections from its intent instead of the asset.
     */
    protected SectionList loadSections() throws IOException, JSONException {
        return SectionList.load(this, "sections.json");
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver, and through it the
        // activity, stay registered after destruction.
        unregisterReceiver(likeReceiver);
        super.onDestroy();
    }
}
