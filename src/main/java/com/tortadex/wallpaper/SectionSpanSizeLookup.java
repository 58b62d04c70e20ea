/*
 * Tells a GridLayoutManager how many columns each adapter position takes, using the view type from
 * WallpaperSectionAdapter, so types 1, 2, 16, 32 and 64 sit side by side while other rows span the
 * full width.
 */
package com.tortadex.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final WallpaperSectionAdapter adapter;
    final GridLayoutManager layoutManager;

    SectionSpanSizeLookup(WallpaperSectionAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        // Grid cells take one span, everything else fills the row
        if (type == 2
                || type == 1
                || type == 16
                || type == 64
                || type == 32
        ) {
            return 1;
        }
        // Any other type, such as section titles (8) and the top-liked strip (4), takes every
        // column: with a span count of 3, it returns 3.
        return layoutManager.getSpanCount();
    }
}
