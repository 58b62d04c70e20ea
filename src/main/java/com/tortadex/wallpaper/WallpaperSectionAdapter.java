/*
 * Drives the sectioned wallpaper list: each position in SectionList has a type that chooses the
 * layout in onCreateViewHolder, the binding in onBindViewHolder and the action in onClick.
 * Wallpaper cells load previews through Glide and show a like count and a star button backed by
 * WallpaperPrefs. toggleLike writes the new like state to prefs, WallpaperStore and
 * PreviewActivity, then rebinds the cell. Other types show a section title or a top-liked strip,
 * or act as tiles. The tiles open the editor, the custom video selector or the motion screen once
 * PermissionUtil reports permissions; type 64 opens another app or its store page.
 */
package com.tortadex.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liblauncher.util.PermissionUtil;
import com.tortadex.R;
import com.tortadex.WallpaperStore;
import com.tortadex.config.AppConfig;
import com.tortadex.edit.EditActivity;
import com.tortadex.imageloader.ImageKey;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.prefs.WallpaperPrefs;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.CustomVideoSelectorActivity;

import java.util.ArrayList;

public class WallpaperSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private Activity activity;
    private RequestOptions requestOptions;
    private SectionList dataSource;

    public WallpaperSectionAdapter(Context context, SectionList list) {
        // The context must be an Activity, because it is cast here and later used to start screens
        // and request permissions. Any other Context throws ClassCastException.
        this.activity = (Activity) context;
        this.dataSource = list;
        // The shared options add an ImageKey signature to every preview load, which makes that key
        // part of Glide's cache key.
        requestOptions = new RequestOptions().signature(new ImageKey(context));
    }

    @Override
    public int getItemCount() {
        return dataSource.getSections().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section's type field, so the numbers used here must match those
        // handled in onCreateViewHolder and SectionSpanSizeLookup.
        return dataSource.getSections().get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag so the single onClick listener can find which section
        // was tapped. It is rewritten on every bind because holders are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);


        if (holder instanceof ItemViewHolder) {
            int viewType = getItemViewType(position);
            // Type 64 uses the wallpaper layout but shows a bundled cover image with no overlay
            // and no star button.
            if (viewType == 64) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(activity)
                                .asDrawable().centerCrop()
                                .load(R.drawable.more_wallpapers_cover);

                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

                requestBuilder.apply(requestOptions)
                        .into(itemViewHolder.thumbnail);

                // overlay is null when the inflated layout has no view with that id.
                if (itemViewHolder.overlay != null) {
                    itemViewHolder.overlay.setVisibility(View.INVISIBLE);
                }

                // The star is hidden here and made visible again in the other branch, because a
                // recycled holder may last have shown either type.
                itemViewHolder.selectButton.setVisibility(View.GONE);
            } else {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                WallpaperItem item = dataSource.getSections().get(position).wallpaper;
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(activity)
                                .asDrawable()
                                .centerCrop();

                requestBuilder.load(item.getPreviewUrl());

                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

                requestBuilder.apply(requestOptions)
                        .into(itemViewHolder.thumbnail);

                // The count shown adds one when the wallpaper is liked locally: a stored count of
                // 12 with a local like shows 13.
                boolean isLiked = WallpaperPrefs.isLiked(activity, item.getId());
                int likedCount = item.getLikeCount();
                if (isLiked) {
                    likedCount++;
                }
                itemViewHolder.countText.setText("" + likedCount);

                if (itemViewHolder.overlay != null) {
                    // The overlay is hidden only when AppConfig.restrictOverlay is set and the
                    // item is not marked; in every other case it is shown.
                    itemViewHolder.overlay.setVisibility(AppConfig.restrictOverlay
                            && !item.isMarked()
                            ? View.INVISIBLE
                            : View.VISIBLE
                    );
                }

                itemViewHolder.selectButton.setVisibility(View.VISIBLE);
                itemViewHolder.selectButton.setSelected(isLiked);
                // The listener captures this bind's holder, item and position. The next bind of
                // the holder replaces it.
                itemViewHolder.selectButton.setOnClickListener(v ->
                        toggleLike(this, itemViewHolder, item, position));
            }
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.title.setText(dataSource.getSections().get(position).title);
        } else if (holder instanceof TopLikeViewHolder) {
            TopLikeViewHolder topLikeViewHolder = (TopLikeViewHolder) holder;
            // The section is read again at click time, so the list passed under the popular title
            // is the one at this position when tapped.
            topLikeViewHolder.moreButton.setOnClickListener(v -> {
               ArrayList<WallpaperItem> list = dataSource.getSections().get(position).wallpapers;
               WallpaperListActivity.start(activity,
                       activity.getResources().getString(R.string.popular),
                       list
               );
            });
            ArrayList<WallpaperItem> list = dataSource.getSections().get(position).wallpapers;
            // The nested list gets the same wallpapers that the more button passes on.
            topLikeViewHolder.list.setItems(list);
        }

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int position = (int) tag;

            // Reading the type from the section, not from the holder, lets one listener serve
            // every kind of row.
            int viewType = dataSource.getSections().get(position).type;
            if (viewType == 2) {
                WallpaperItem item = dataSource.getSections().get(position).wallpaper;
                int resultType = item.getType();
                // Types 0 to 5 are the ones this version can preview
                if (resultType == 0
                        || resultType == 1
                        || resultType == 4
                        || resultType == 2
                        || resultType == 3
                        || resultType == 5
                ) {
                    PreviewActivity.start(activity, item, false);
                } else {
                    Toast.makeText(activity, "Please download the latest version", Toast.LENGTH_LONG).show();
                }
            } else if (viewType == 16) {
                // Without permissions, a request is made and the tap is dropped, so the user must
                // tap again after granting. The same holds for types 32 and 1 below.
                if (!PermissionUtil.hasPermissions(activity)) {
                    PermissionUtil.requestPermissions(activity, 100001);
                    return;
                }
                CustomVideoSelectorActivity.start(activity);
            } else if (viewType == 32) {
                if (!PermissionUtil.hasPermissions(activity)) {
                    PermissionUtil.requestPermissions(activity, 100001);
                    return;
                }
                PicMotionActivity.start(activity);
            } else if (viewType == 1) {
                if (!PermissionUtil.hasPermissions(activity)) {
                    PermissionUtil.requestPermissions(activity, 100001);
                    return;
                }
                EditActivity.start(activity);
            } else if (viewType == 64) {
                // Open the app if installed, else its store page, else a web search
                boolean started = false;
                // A non-null launch intent means an app with that package is installed. If
                // starting it throws, the code falls through to the store.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("photowall.live.wallpaper");
                if (launchIntent != null) {
                    try {
                        activity.startActivity(launchIntent);
                        started = true;
                    } catch (Exception e) {
                        // ignore
                    }
                }
                Context context = activity;
                // intent stays null only when the launch succeeded, and both later steps run only
                // while started is false, so they never use it null.
                Intent intent = null;
                if (!started) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=photowall.live.wallpaper"));
                    // Limiting the intent to the store app's package makes the market URI open
                    // there. If that fails, one retry adds FLAG_ACTIVITY_NEW_TASK.
                    intent.setPackage("com.android.vending");
                    try {
                        context.startActivity(intent);
                        started = true;
                    } catch (Exception e) {
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            started = true;
                        } catch (ActivityNotFoundException e2) {
                        }
                    }
                }

                if (!started) {
                    intent.setData(Uri.parse("https://store.example/?s=" + "photowall.live.wallpaper"));
                    // The same intent is reused for the web fallback, with its package cleared so
                    // any app that handles the URI can open it.
                    intent.setPackage(null);
                    try {
                        context.startActivity(intent);
                        started = true;
                    } catch (Exception e) {
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            started = true;
                        } catch (ActivityNotFoundException e2) {
                        }
                    }
                }

                // The toast is the last resort, shown when none of the three targets opened.
                if (!started) {
                    Toast.makeText(context, context.getString(R.string.promote_can_not_open_store), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType
    ) {
        if (viewType == 16) {
            // Layouts are inflated with a null parent, so the root's XML layout params are dropped
            // and the layout manager supplies default ones.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_wallpaper, null
            );

            return new PlainViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.top_liked_wallpaper, null
            );

            return new TopLikeViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.section_title, null
            );

            return new TitleViewHolder(view);
        } else if (viewType == 2
                || viewType == 64) {
            // Types 2 and 64 share this layout and holder; onBindViewHolder tells them apart.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_wallpaper, null
            );

            return new ItemViewHolder(view);
        } else if (viewType == 32) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.motion_wallpaper, null
            );
            return new PlainViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.edit_wallpaper, null
            );
            return new PlainViewHolder(view);
        }
        return null;
    }

    /**
     * Holder for types 2 and 64. overlay may be null, which is why the bind code checks it before
     * use.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView countText;
        View overlay;
        View selectButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            countText = itemView.findViewById(R.id.count);
            selectButton = itemView.findViewById(R.id.btn_star);
            overlay = itemView.findViewById(R.id.overlay);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.media.R.id.title);
        }
    }

    /**
     * Holder for type 4: a nested TopLikeRecyclerView and a button that opens the full list.
     */
    static class TopLikeViewHolder extends RecyclerView.ViewHolder {
        TopLikeRecyclerView list;
        View moreButton;

        public TopLikeViewHolder(@NonNull View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.detail_gallery);
            moreButton = itemView.findViewById(R.id.more);
        }
    }

    /**
     * Holder for types 1, 16 and 32, which bind nothing beyond the click tag and listener.
     */
    static class PlainViewHolder extends RecyclerView.ViewHolder {

        public PlainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Flips the liked flag in WallpaperPrefs, updates the star and count on the holder directly,
     * tells PreviewActivity, then rebinds the row. A like also copies WallpaperStore's saved data
     * onto the item before adding it to the liked store; an unlike removes it. The count shown is
     * the item's like count plus one when liked: 12 becomes 13 on like and 12 again on unlike.
     */
    static void toggleLike(WallpaperSectionAdapter sectionAdapter, ItemViewHolder itemViewHolder,  WallpaperItem item, int position) {
        boolean newSelectStatus = !WallpaperPrefs.isLiked(sectionAdapter.activity, item.getId());
        WallpaperPrefs.setLiked(sectionAdapter.activity, item.getId(), newSelectStatus);
        itemViewHolder.selectButton.setSelected(newSelectStatus);
        int newLikedCount = item.getLikeCount();
        if (newSelectStatus) {
            newLikedCount++;
        }
        itemViewHolder.countText.setText("" + newLikedCount);

        WallpaperPrefs.setLikeCount(sectionAdapter.activity, item.getId(), item.getLikeCount());

        PreviewActivity.notifyLikeChanged(sectionAdapter.activity, item, newSelectStatus);
        // The rebind reads the flag written above, so the bound cell matches the direct updates.
        sectionAdapter.notifyItemChanged(position);

        if (newSelectStatus) {
            item.setSavedData(WallpaperStore.getSavedData(sectionAdapter.activity, item.getId()));
            WallpaperStore.addLiked(sectionAdapter.activity, item);
        } else {
            WallpaperStore.removeLiked(sectionAdapter.activity, item);
        }
    }
}
