/*
 * Holds one audio entry's id, names, file path and length.
 */
package com.talletor.slideshowmaker.MovieMaker.model;

public final class AudioItem {
    public long id;
    public String title;
    public String displayName;
    public String path;
    public long duration;
}
