// Stand-in: Glide's ListPreloader under the name this code calls; a real RecyclerViewPreloader runs it.
package com.bumptech.glide;

import java.util.List;

public final class e_2 {

    /** A PreloadModelProvider: a(position) gives the items, b(item) their request. */
    public interface a<T> extends ListPreloader.PreloadModelProvider<T> {
        List<T> a(int position);

        h_2 b(T item);

        @Override
        default List<T> getPreloadItems(int position) {
            return a(position);
        }

        @Override
        default RequestBuilder<?> getPreloadRequestBuilder(T item) {
            return b(item);
        }
    }
}
