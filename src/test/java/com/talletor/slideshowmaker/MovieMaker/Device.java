package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import media.MediaStoreProvider;

/**
 * What a phone gives the app and Robolectric lacks, for the tests and the start: the media store
 * stand-in, the user's grants, media files made with Debian's ffmpeg and read back with ffprobe.
 */
final class Device {
    /**
     * setUp(true) grants all four together, so screens that need any of them open without asking.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS};
    /** Nothing listens on the discard port here, so the product list and its icons fail at once. */
    static final String NO_SERVER = "http://127.0.0.1:9/";

    /**
     * External storage stays where MediaFolders was first laid out, emptied for each test, and the
     * product list points at no server.
     */
    static void setUp(boolean granted) {
        // This is appFolder's parent, because MediaFolders fixed its paths at class load and
        // cannot follow a new root.
        File root = MediaFolders.appFolder.getParentFile();
        // Removed with rm -rf, so nothing an earlier test in this JVM made is left behind.
        run("rm", "-rf", root.getPath());
        root.mkdirs();
        // Points Environment at the same root, so fresh lookups agree with MediaFolders.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Registered under "media", the authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // Static fields outlive a test in the same JVM, so each one is reset here.
        AppFirst.productsUrl = NO_SERVER + "products";
        AppFirst.imageBaseUrl = NO_SERVER + "image/";
        AppFirst.adNames.clear();
        AppFirst.adAppNames.clear();
        AppFirst.adUrls.clear();
        // Cleared so that await sees only this test's job outcome.
        ProgressActivity.made = null;
    }

    /** The folders that the launch makes. */
    static void folders() {
        // mkdirs also makes appFolder and videoFolder as parents.
        for (File folder : new File[]{MediaFolders.audioDir, MediaFolders.reverseDir, MediaFolders.mergeDir,
                MediaFolders.cutDir, MediaFolders.galleryVideoFolder}) {
            folder.mkdirs();
        }
    }

    /** A video: red with a tone for its first half, then blue and silent. */
    static File video(File file, double seconds, String size) {
        // For 4 seconds, half is 2: red with the tone from 0 to 2, blue and silent from 2 to 4.
        double half = seconds / 2;
        return media(file, "-f", "lavfi", "-i", "color=c=red:s=" + size + ":d=" + half + "[r];color=c=blue:s=" + size
                + ":d=" + half + "[b];[r][b]concat=n=2:v=1:a=0", "-f", "lavfi", "-i",
                "aevalsrc=if(lt(t\\," + half + ")\\,sin(2*PI*440*t)\\,0):d=" + seconds, "-pix_fmt", "yuv420p", "-shortest");
    }

    /** Makes a file with ffmpeg; MediaPlayer then reports its length as ffprobe reads it. */
    static File media(File file, String... arguments) {
        // ffmpeg does not create missing folders.
        file.getParentFile().mkdirs();
        ArrayList<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(arguments));
        command.add(file.getPath());
        run(command.toArray(new String[0]));
        assertTrue(file.getPath(), file.exists());
        // The length is keyed by the bare path, so a copy made without this call stays unknown to
        // the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(MediaStoreProvider.duration(file.getPath()), 0));
        return file;
    }

    /** The media store's item URI for the file. */
    static Uri uri(Uri media, File file) {
        // The file must already be in the store, since the first row is read without a check.
        Cursor query = RuntimeEnvironment.getApplication().getContentResolver().query(media, new String[]{"_id"},
                "_data = ?", new String[]{file.getPath()}, null);
        query.moveToFirst();
        return ContentUris.withAppendedId(media, query.getLong(0));
    }

    /** ffprobe's values of the given entries, one a line. */
    static String probe(File file, String entries) {
        // nw=1:nk=1 drops section wrappers and keys, so width,height prints as "160\n120".
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getPath());
    }

    static double seconds(File file) {
        return Double.parseDouble(probe(file, "format=duration").trim());
    }

    /** The colour, as r g b, at the middle of the frame at the given time. */
    static int[] colour(File file, double at) {
        // crop=8:8 takes the centre block, scale=1:1 averages it to one pixel, and od prints its
        // three bytes as decimals.
        String bytes = run("bash", "-c", "ffmpeg -v error -ss " + at + " -i '" + file + "' -vf crop=8:8,scale=1:1 -frames:v 1"
                + " -f rawvideo -pix_fmt rgb24 - | od -An -tu1");
        return Arrays.stream(bytes.trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
    }

    /** The loudest sample, in dB, between the two times. */
    static double loudest(File file, double from, double to) {
        // volumedetect writes to stderr, hence 2>&1; sed keeps only the max_volume number.
        String out = run("bash", "-c", "ffmpeg -ss " + from + " -t " + (to - from) + " -i '" + file
                + "' -af volumedetect -f null - 2>&1 | sed -n 's/.*max_volume: \\(.*\\) dB/\\1/p'");
        return Double.parseDouble(out.trim());
    }

    /**
     * Returns standard output while stderr goes to the test log; any exception gives "", so a
     * caller that parses the result fails there.
     */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // \A matches only at the start, so next() returns the whole stream; empty output
            // throws and also ends as "".
            String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
            process.waitFor();
            return out;
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs the main looper, where background tasks answer, until the condition holds. */
    static void await(BooleanSupplier done) {
        // Two minutes leaves room for the ffmpeg jobs.
        long end = System.currentTimeMillis() + 120000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the queued main-thread tasks, so results posted from background threads get
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives background threads time between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
