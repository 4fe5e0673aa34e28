package com.talletor.slideshowmaker.MovieMaker.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage and its six subfolders. Every video that a job writes lies
 * under videoFolder, so the saved videos list shows it; the music videos and the MP3s have folders
 * of their own.
 */
public final class MediaFolders {
    public static final File appFolder = new File(Environment.getExternalStorageDirectory(), "VideoToMP3");
    public static final File firstSubfolder = new File(appFolder, "Audio");
    public static final File secondSubfolder = new File(appFolder, "Videos");
    public static final File thirdSubfolder = new File(secondSubfolder, "Reverse");
    public static final File fourthSubfolder = new File(secondSubfolder, "Merge");
    public static final File fifthSubfolder = new File(secondSubfolder, "Cut");
    public static final File sixthSubfolder = new File(appFolder, "MusicVideo");

    public static final File audioDir = firstSubfolder;
    public static final File videoFolder = secondSubfolder;
    public static final File reverseDir = thirdSubfolder;
    public static final File mergeDir = fourthSubfolder;
    public static final File cutDir = fifthSubfolder;
    public static final File galleryVideoFolder = sixthSubfolder;
}
