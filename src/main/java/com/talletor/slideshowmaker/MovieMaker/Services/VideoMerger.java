/*
 * Builds an FFmpeg command with one input per path from getVideoPaths. Each input's video is
 * fitted by MediaExporter.fit, and then the fitted videos are concatenated with each input's own
 * audio, in list order.
 */
package com.talletor.slideshowmaker.MovieMaker.Services;

import com.talletor.slideshowmaker.MovieMaker.MediaExporter;
import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Writes the picked videos one after another into the merge folder, each fitted to the output
 * size.
 */
public class VideoMerger extends FfmpegJob {
    File output(String name) {
        return new File(MediaFolders.mergeDir, name + ".mp4");
    }

    String[] command(String output) {
        ArrayList<String> videos = MyApplication.getVideoPaths();
        ArrayList<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            Collections.addAll(command, "-i", videos.get(i));
            // Fitting every input to one size, pixel aspect, frame rate and pixel format is what
            // lets concat join videos of different shapes.
            filter.append(MediaExporter.fit(i));
            // concat takes each segment's streams as a video-then-audio pair, so every input is
            // referenced for an audio stream. For example, two inputs give
            // [v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a].
            parts.append("[v").append(i).append("][").append(i).append(":a]");
        }
        filter.append(parts).append("concat=n=").append(videos.size()).append(":v=1:a=1[v][a]");
        Collections.addAll(command, "-filter_complex", filter.toString(), "-map", "[v]", "-map", "[a]", output);
        return command.toArray(new String[0]);
    }
}
