// Stand-in: Glide's RequestOptions under the names this code calls; it hands on to Glide 4.
package com.bumptech.glide.p;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;

public class e_2 extends BaseRequestOptions<e_2> {

    public e_2 N(int width, int height) {
        return override(width, height);
    }

    public e_2 O(Key key) {
        return signature(key);
    }
}
