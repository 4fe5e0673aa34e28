/*
 * Covers MainActivity at launch. With permissions granted, it must make every app folder, load the
 * bundled ffmpeg and start AppFirst, whose six tiles are checked for visibility and label. Without
 * permissions, it must request them with code 100, and show a rationale dialog when the system
 * asks for one. Otherwise it offers a dialog that leads to the app's settings. Returning from
 * settings with the grants now in place must start AppFirst.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void grantedLaunchMakesFoldersLoadsFfmpegAndOpensTheHomeScreen() throws Exception {
        Device.setUp(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // The home screen starts after background work, so the main looper runs until a start is
        // queued.
        Device.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AppFirst.class.getName(), next.getComponent().getClassName());
        // Device.setUp deleted external storage, so these folders exist only if the launch made
        // them.
        for (File folder : new File[]{MediaFolders.appFolder, MediaFolders.audioDir, MediaFolders.videoFolder,
                MediaFolders.reverseDir, MediaFolders.mergeDir, MediaFolders.cutDir, MediaFolders.galleryVideoFolder}) {
            assertTrue(folder.getPath(), folder.isDirectory());
        }
        // Waits until FFmpeg's library-load task has finished, so that get() returns its result at
        // once and must be true.
        Device.await(() -> FFmpeg.getInstance(main).ffmpegLoadLibraryAsyncTask != null && FFmpeg.getInstance(main).ffmpegLoadLibraryAsyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertTrue("ffmpeg runs", FFmpeg.getInstance(main).ffmpegLoadLibraryAsyncTask.get());

        AppFirst home = Robolectric.buildActivity(AppFirst.class, next).setup().get();
        int[] tiles = {R.id.editor, R.id.videoaudio, R.id.videoeditor, R.id.reversevideo, R.id.videomerger, R.id.savedfiles};
        // Labels in the same order as the tiles above.
        String[] labels = {"Music Video Maker", "Video To MP3", "Video Editor", "Reverse Video", "Video Merger", "Saved Files"};
        for (int i = 0; i < tiles.length; i++) {
            View tile = home.findViewById(tiles[i]);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(labels[i], ((TextView) tile.findViewById(R.id.txteditor)).getText().toString());
        }
    }

    @Test
    public void withoutPermissionsItAsksShowsTheRationaleAndLoadsOnceGrantedInSettings() {
        Device.setUp(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the latest request is checked, and it must list exactly main.permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(main.permissions, request.requestedPermissions);
        assertEquals(100, request.requestCode);

        // With a rationale due for the first permission, a new launch must show the explaining
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(main.permissions[0], true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());
        assertEquals("This app needs Camera and Location permissions.",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(main.permissions[0], false);
        // With the rationale off and permissions still denied, the launch shows an AlertDialog
        // whose positive button leads to settings. Earlier starts are cleared so that the next one
        // found is the settings one.
        MainActivity asked = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(asked).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.await(() -> shadowOf(asked).peekNextStartedActivityForResult() != null);
        Intent settings = shadowOf(asked).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Cleared again, so the AppFirst start awaited below can only come from the return from
        // settings.
        shadowOf(asked).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.permissions);
        // Returns with RESULT_CANCELED and no data; AppFirst must start anyway because the grants
        // are now in place.
        shadowOf(asked).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Device.await(() -> shadowOf(asked).peekNextStartedActivity() != null);
        assertEquals(AppFirst.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
    }
}
