package com.talletor.slideshowmaker.MovieMaker.Services;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;

/**
 * Writes the selected video's sound as an MP3 into the audio folder.
 */
public class VideoToMpr extends FfmpegJob {
    File output(String name) {
        return new File(MediaFolders.audioDir, name + ".mp3");
    }

    String[] command(String output) {
        // -vn drops the picture. LAME's -q:a runs from 0 (best) to 9 (smallest); 4 sits in
        // between.
        return new String[]{"-y", "-i", MyApplication.getSelectedPath(), "-vn", "-c:a", "libmp3lame", "-q:a", "4", output};
    }
}
