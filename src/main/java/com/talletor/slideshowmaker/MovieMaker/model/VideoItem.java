/*
 * Holds one video's title, file path, length and date taken.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

public final class VideoItem {
    public String title;
    public String path;
    public long duration;
    public long dateTaken;
}
