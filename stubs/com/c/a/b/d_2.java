// Stand-in for the image loader under its shortened name: universal-image-loader's ImageLoader does the work.
package com.c.a.b;

import android.widget.ImageView;

import com.c.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public final void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public final void a(String uri, ImageView imageView, c_2 options, c listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}
