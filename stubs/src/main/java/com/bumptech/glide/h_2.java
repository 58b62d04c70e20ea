// Stand-in: Glide's drawable RequestBuilder under the names this code calls; it hands on to Glide 4.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;

public class h_2 extends RequestBuilder<Drawable> {

    h_2(Glide glide, RequestManager requestManager, Context context) {
        super(glide, requestManager, Drawable.class, context);
    }

    public RequestBuilder<Drawable> d() {
        return centerCrop();
    }

    public h_2 l0(String url) {
        return (h_2) load(url);
    }

    public h_2 j0(Integer resourceId) {
        return (h_2) load(resourceId);
    }

    public h_2 o0(TransitionOptions<?, ? super Drawable> options) {
        return (h_2) transition(options);
    }

    public RequestBuilder<Drawable> O(Key key) {
        return signature(key);
    }

    public h_2 b(BaseRequestOptions<?> options) {
        return (h_2) apply(options);
    }

    public void g0(ImageView view) {
        into(view);
    }
}
