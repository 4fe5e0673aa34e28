package com.talletor.slideshowmaker.MovieMaker.Services;

import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;

/**
 * Writes the selected video played backwards, its sound reversed too, into the reverse folder.
 */
public class ReverseVideoSer extends FfmpegJob {
    File output(String name) {
        return new File(MediaFolders.reverseDir, name + ".mp4");
    }

    String[] command(String output) {
        // The reverse and areverse filters hold the whole clip before writing, so memory grows
        // with the input's length.
        return new String[]{"-y", "-i", MyApplication.getSelectedPath(), "-vf", "reverse", "-af", "areverse",
                "-pix_fmt", "yuv420p", output};
    }
}
