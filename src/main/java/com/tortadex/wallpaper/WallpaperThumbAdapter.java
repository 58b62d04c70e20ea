/*
 * Shows up to five wallpaper thumbnails in a nested list and opens the preview screen when one is
 * tapped. setItems copies the first entries into the adapter's own list and refreshes it. Binding
 * loads each preview URL through Glide with a cross-fade and stores the position as the view tag,
 * which onClick uses to find the same item again. Every cell uses one layout, and its thumbnail
 * height is set from the screen size when the holder is created.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tortadex.R;
import com.tortadex.imageloader.ImageKey;
import com.tortadex.preview.PreviewActivity;

import java.util.ArrayList;

public class WallpaperThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<WallpaperItem> items = new ArrayList<>();
    private RequestOptions requestOptions;

    public WallpaperThumbAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions().signature(new ImageKey(context));
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        // A null list is ignored and the current items stay. Otherwise the old copy is replaced: 8
        // given items leave 5, and 3 leave 3.
        if (items != null) {
            this.items.clear();
            // Only the first five wallpapers are shown
            final int size = Math.min(items.size(), 5);
            for (int i = 0; i < size; i++) {
                this.items.add(items.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored on the view so the shared onClick listener can look the item up
        // again. It is set on every bind because views are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        if (holder instanceof ThumbnailViewHolder) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            WallpaperItem item = items.get(position);

            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(context)
                            .asDrawable();

            requestBuilder.load(item.getPreviewUrl());

            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

            // Glide makes the signature part of the cache key, so the cached image is tied to this
            // view-based ImageKey. requestOptions is applied after it.
            requestBuilder = requestBuilder
                    .signature(new ImageKey(thumbnailViewHolder.thumbnail));

            requestBuilder.apply(requestOptions)
                    .into(thumbnailViewHolder.thumbnail);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int position = (int) tag;
            WallpaperItem item = items.get(position);
            // Only the listed types open the preview; for example, type 7 shows the update toast
            // instead.
            int resultType = item.getType();
            // Types 0 to 5 are the ones this version can preview
            if (resultType == 0
                    || resultType == 1
                    || resultType == 4
                    || resultType == 2
                    || resultType == 3
                    || resultType == 5
            ) {
                PreviewActivity.start(context, item, false);
            } else {
                Toast.makeText(context, "Please download the latest version", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType
    ) {
        // Every view type gets this same layout. It is inflated without a parent, so the root's
        // XML layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.native_ad_small, null
        );
        return new ThumbnailViewHolder(view);
    }

    static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();

            // The height is the shorter screen side divided by 4.5: a 1080 by 2340 screen gives
            // 1080 / 4.5 = 240 pixels. It is set on the existing params before the first layout
            // pass.
            layoutParams.height =
                    (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / 4.5f);
        }
    }
}
