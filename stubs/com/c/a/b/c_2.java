// Stand-in for the image loader's display options under their shortened names: universal-image-loader's DisplayImageOptions does the work.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class a {
        /** Image shown when loading fails. */
        public int a;
        /** Image shown while loading. */
        public int b;
        /** Image shown for an empty address. */
        public int c;
        /** Keep in memory. */
        public boolean h;
        /** Keep on disk. */
        public boolean i;

        public final c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().showImageOnFail(a).showImageOnLoading(b)
                    .showImageForEmptyUri(c).cacheInMemory(h).cacheOnDisk(i).build());
        }
    }
}
