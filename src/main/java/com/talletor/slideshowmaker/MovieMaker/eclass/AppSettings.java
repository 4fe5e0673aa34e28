package com.talletor.slideshowmaker.MovieMaker.eclass;

/**
 * Screen size, read by the home screen, and which tool tiles it shows (0 shows every tile).
 */
public final class AppSettings {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * 0 shows every tile. The static fields hold one value per process.
     */
    public static int featureMode = 0;
}
