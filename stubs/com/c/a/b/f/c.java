// Stand-in for the image loader's loading listener under its shortened name: universal-image-loader's SimpleImageLoadingListener does the work.
package com.c.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
}
