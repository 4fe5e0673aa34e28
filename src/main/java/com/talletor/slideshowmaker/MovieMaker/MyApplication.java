/*
 * Process-wide state shared between screens. It holds static lists of temp files, timeline clips,
 * pending clips and video paths, along with the output size, total duration, selected path and
 * processing flag. Instance fields such as the selected audio, exporter and speed are reached
 * through getInstance(). onCreate sets the singleton and a fresh temp-file list, so before it runs
 * getInstance() returns null and tempFiles is null.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.app.Application;

import com.talletor.slideshowmaker.MovieMaker.model.AudioItem;
import com.talletor.slideshowmaker.MovieMaker.model.ImageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MyApplication extends Application {
    /**
     * Assigned only in onCreate, not at declaration like the other static lists.
     */
    public static ArrayList<String> tempFiles;
    public static int outputWidth = 580;
    public static int outputHeight = 640;

    private static MyApplication instance;
    public AudioItem selectedAudio;
    public MediaExporter exporter;
    public boolean cancelled = false;
    public boolean loading = false;

    public static boolean enabled = false;
    public static ArrayList<ImageData> timeline = new ArrayList<>();
    public static ArrayList<ImageData> pendingClips = new ArrayList<>();

    public int selectedPosition = -1;
    public int minimumDuration = Integer.MAX_VALUE;
    public float speed = 2;


    public static String selectedPath;

    public static ArrayList<String> videoPaths = new ArrayList<>();

    public static int totalDuration;

    public static boolean processing = false;

    public static ArrayList<String> getVideoPaths() {
        return videoPaths;
    }

    public static void setVideoPaths(ArrayList<String> videoPaths) {
        MyApplication.videoPaths = videoPaths;
    }


    public static int getTotalDuration() {
        return totalDuration;
    }

    public static void setTotalDuration(int totalDuration) {
        MyApplication.totalDuration = totalDuration;
    }

    public static String getSelectedPath() {
        return selectedPath;
    }

    public static void setSelectedPath(String selectedPath) {
        MyApplication.selectedPath = selectedPath;
    }


    public static MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        tempFiles = new ArrayList<>();
        instance = this;
    }


    public static void setProcessing(Boolean value) {
        processing = value;
    }

    public static boolean isProcessing() {
        return processing;
    }


    public static String formatTime(int seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Multiplying by 1000L keeps the product in long, and UTC stops the local offset from
        // shifting the result. For example, 3725 gives "01:02:05", while 90000 (25 hours) wraps to
        // "01:00:00".
        return sdf.format(new Date(seconds * 1000L));
    }

    public final void setSelectedAudio(AudioItem selectedAudio) {
        // A new song resets the loading flag.
        this.loading = false;
        this.selectedAudio = selectedAudio;
    }

    public static void addClip(ImageData clip) {
        timeline.add(clip);
        // The count rises on every add, so adding the same clip twice puts two entries in the
        // timeline and leaves imageCount two higher.
        clip.imageCount++;
    }

    public static void clearTimeline() {
        // Empties the list only; clips removed this way keep their imageCount values.
        timeline.clear();
    }

}
