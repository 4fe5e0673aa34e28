/*
 * Holds one image path, its folder name and a count, plus a selection flag that starts true.
 * toString prints these fields unless the path is null or empty.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

import android.text.TextUtils;

public final class ImageData {
    public boolean selected = true;
    public int imageCount = 0;
    public String folderName;
    public String imagePath;


    public ImageData() {
    }

    public ImageData(String path) {
        this.imagePath = path;
    }

    @Override
    public final String toString() {
        return TextUtils.isEmpty(imagePath) ? super.toString() : "ImageData { imagePath=" + this.imagePath + ",folderName=" + this.folderName + ",imageCount=" + this.imageCount + " }";
    }

}
