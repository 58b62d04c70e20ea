/*
 * Feeds Glide's ListPreloader so the wallpaper at each list position has its preview fetched
 * before it scrolls into view. The preloader calls getPreloadItems to get the model for a
 * position, then getPreloadRequestBuilder for the request. That request loads the preview URL,
 * center-cropped at a fixed size.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

public class WallpaperPreloadProvider implements ListPreloader.PreloadModelProvider<WallpaperItem> {

    private Context context;
    private RequestOptions requestOptions;
    private SectionList dataSource;

    public WallpaperPreloadProvider(Context context, SectionList list) {
        this.context = context;
        dataSource = list;
        // Every preload is decoded at 360 by 640 pixels, whatever size the on-screen cell has.
        requestOptions = new RequestOptions().override(360, 640);
    }

    @Override
    public List<WallpaperItem> getPreloadItems(int position) {
        // A section whose wallpaper field is null gives an empty list, so nothing is preloaded for
        // it. The position must lie inside the section list.
        WallpaperItem item = dataSource.getSections().get(position).wallpaper;
        return item == null ? Collections.emptyList()
                : Collections.singletonList(item);
    }

    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(WallpaperItem item) {
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context)
                        .asDrawable()
                        .centerCrop();
        requestBuilder.load(item.getPreviewUrl());

        return requestBuilder.apply(requestOptions);
    }
}
