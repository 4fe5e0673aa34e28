package com.talletor.slideshowmaker.MovieMaker.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage and its six subfolders. Every video that a job writes lies
 * under videoFolder, so the saved videos list shows it; the music videos and the MP3s have folders
 * of their own.
 */
public final class MediaFolders {
    /**
     * These paths are fixed once at class load, so a later change of the external storage
     * directory does not move them.
     */
    public static final File appFolder = new File(Environment.getExternalStorageDirectory(), "VideoToMP3");
    public static final File audioDir = new File(appFolder, "Audio");
    public static final File videoFolder = new File(appFolder, "Videos");
    public static final File reverseDir = new File(videoFolder, "Reverse");
    public static final File mergeDir = new File(videoFolder, "Merge");
    public static final File cutDir = new File(videoFolder, "Cut");
    public static final File galleryVideoFolder = new File(appFolder, "MusicVideo");
}
