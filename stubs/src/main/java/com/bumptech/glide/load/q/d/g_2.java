// Stand-in: Glide's DrawableTransitionOptions under the name this code calls; it hands on to Glide 4.
package com.bumptech.glide.load.q.d;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class g_2 {

    /** A cross-fade. */
    public static DrawableTransitionOptions e() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
