package com.tortadex.wallpaper;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Supplies items and requests for preloading wallpaper thumbnails ahead of scrolling.
 */
public class WallpaperPreloadProvider implements com.bumptech.glide.e_2.a<WallpaperItem> {

    private Context context;
    private com.bumptech.glide.p.e_2 requestOptions;
    private SectionList dataSource;

    public WallpaperPreloadProvider(Context context, SectionList list) {
        this.context = context;
        dataSource = list;
        // The fixed values 360 and 640 are set once and shared by every preload request.
        requestOptions = new com.bumptech.glide.p.e_2().N(360, 640);
    }

    @Override
    public List<WallpaperItem> a(int position) {
        WallpaperItem item = dataSource.getSections().get(position).wallpaper;
        // Titles, tiles and strips have no single wallpaper, so they preload nothing.
        return item == null ? Collections.<WallpaperItem>emptyList()
                : Collections.singletonList(item);
    }

    @Override
    public com.bumptech.glide.h_2 b(WallpaperItem travelItem) {
        com.bumptech.glide.h_2 requestBuilder =
                (com.bumptech.glide.h_2) com.bumptech.glide.b_2.q(context)
                        .i()
                        .d();
        requestBuilder.l0(travelItem.getPreviewUrl());

        return requestBuilder.b(requestOptions);
    }
}
