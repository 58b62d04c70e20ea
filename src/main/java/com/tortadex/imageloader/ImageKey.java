/*
 * Makes a Glide cache signature from any source object. The disk cache key digests the source's
 * toString in Glide's CHARSET, and equality and hash delegate to the source, so two keys match
 * exactly when their sources are equal.
 */
package com.tortadex.imageloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A Glide signature made from its source, a Context or an ImageView: equal for equal sources. */
public class ImageKey implements Key {
    private final Object source;

    /**
     * source must not be null, because toString, equals and hashCode all dereference it.
     */
    public ImageKey(Object source) {
        this.source = source;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(source.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageKey && source.equals(((ImageKey) o).source);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
