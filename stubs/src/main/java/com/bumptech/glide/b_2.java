// Stand-in: Glide's entry point under the name this code calls; it hands on to the real Glide 4.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class b_2 {
    private final Context context;
    private final RequestManager requestManager;

    private b_2(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public static b_2 p(Activity activity) {
        return new b_2(activity, Glide.with(activity));
    }

    public static b_2 q(Context context) {
        return new b_2(context, Glide.with(context));
    }

    /** A drawable request, as RequestManager.asDrawable(). */
    public h_2 i() {
        return new h_2(Glide.get(context), requestManager, context);
    }
}
