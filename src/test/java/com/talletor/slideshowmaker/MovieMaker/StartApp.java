/*
 * Each Device.await holds the run until background work is done: first the intent MainActivity
 * starts, then FFmpeg's load task, then the ads card on the home screen, whose view tree is
 * printed at the end.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, not part of the test run (mvn test -Dtest=StartApp): runs MainActivity as a phone
 * would, the user granting what it asks for, and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity).getNextStartedActivity(); // the system's permission screen
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
            // permission is reported as granted. The shadow application was granted the same
            // permissions just before, so later permission checks agree with this result.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    @Test
    public void start() throws Exception {
        Device.setUp(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grantAsked(main);
        Device.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Device.await(() -> FFmpeg.getInstance(main).ffmpegLoadLibraryAsyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // get() returns the load task's Boolean, which is true when ffmpeg -version exited with 0;
        // the await before it makes sure the task has already finished.
        System.out.println("FFmpeg load: " + (FFmpeg.getInstance(main).ffmpegLoadLibraryAsyncTask.get() ? "ffmpeg runs" : "failed"));
        // AppFirst is built from the intent MainActivity started, so any extras that intent
        // carries reach the home screen.
        AppFirst home = Robolectric.buildActivity(AppFirst.class, shadowOf(main).getNextStartedActivity()).setup().get();
        grantAsked(home);
        Device.await(() -> home.findViewById(R.id.card_view_adsgrid).getVisibility() == View.VISIBLE);
        System.out.println("Home screen (" + home.getTitle() + "):");
        shadowOf(home.getWindow().getDecorView()).dump();
    }
}
