/*
 * Each test starts from emptied storage with the folders made, a two-second 160x120 clip (red with
 * a tone, then blue and silent) and a freshly built home screen. pickAndSave answers a tile's
 * picker with a given result, types a name and presses save. It returns the started service, or
 * null when the dialog refused. run checks that the service is the expected job and that
 * ProgressActivity opened. It then starts the service by hand and waits on ProgressActivity.made.
 * Outputs are checked with ffprobe through Device.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.Services.ReverseVideoSer;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoMerger;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoToMpr;
import com.talletor.slideshowmaker.MovieMaker.multiple_media_picker.Gallery;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Video to MP3, reverse and merge, each through the home screen's own flow. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Rebuilt by setUp before every test, so no test sees another's dialog or picked media.
     */
    AppFirst home;
    File clip;

    @Before
    public void setUp() {
        Device.setUp(true);
        Device.folders();
        clip = Device.video(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 2, "160x120");
        home = Robolectric.buildActivity(AppFirst.class).setup().get();
    }

    /**
     * The clip's media store URI, looked up by its path, which is what the tiles' pickers return
     * as data.
     */
    static Uri videoUri(File video) {
        return Device.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
    }

    /** Taps the tile, answers its picker, saves under the name; returns the service intent, if one started. */
    Intent pickAndSave(int tile, Intent picked, String name) {
        home.findViewById(tile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The name field and save button belong to the save dialog that the picker result opens.
        home.fileNameInput.setText(name);
        home.saveButton.performClick();
        return shadowOf(home).getNextStartedService();
    }

    void run(Class<? extends Service> job, Intent service) {
        assertEquals(job.getName(), service.getComponent().getClassName());
        assertEquals(ProgressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records startService, so the service is built here and given its start
        // command, with flags 0 and startId 1.
        Robolectric.buildService(job, service).create().startCommand(0, 1);
        // made is static and reset to null by Device.setUp, so this waits for this test's job
        // alone.
        Device.await(() -> ProgressActivity.made != null);
        assertTrue(ProgressActivity.made);
    }

    @Test
    public void videoToMp3WritesTheSoundAsAnMp3() {
        run(VideoToMpr.class, pickAndSave(R.id.videoaudio, new Intent().setData(videoUri(clip)), "song"));
        File mp3 = new File(MediaFolders.audioDir, "song.mp3");
        assertEquals("mp3", Device.probe(mp3, "stream=codec_name").trim());
        // The tone fills the clip's first second, so the MP3's first 0.8 s must peak above -10 dB.
        assertTrue(Device.loudest(mp3, 0, 0.8) > -10);
    }

    @Test
    public void reverseWritesTheVideoBackwardsWithItsSound() {
        run(ReverseVideoSer.class, pickAndSave(R.id.reversevideo, new Intent().setData(videoUri(clip)), "back"));
        File reversed = new File(MediaFolders.reverseDir, "back.mp4");
        // Reversed, the blue, silent half comes first. At 0.1 s blue must be high and red low, at
        // 1.8 s the opposite, and the loudness checks follow the same split.
        int[] first = Device.colour(reversed, 0.1);
        int[] last = Device.colour(reversed, 1.8);
        assertTrue("starts blue", first[2] > 200 && first[0] < 60);
        assertTrue("ends red", last[0] > 200 && last[2] < 60);
        assertTrue("starts silent", Device.loudest(reversed, 0, 0.8) < -40);
        assertTrue("ends with the tone", Device.loudest(reversed, 1.2, 2) > -10);
    }

    @Test
    public void mergerJoinsTheTickedVideosOfDifferentSizes() {
        // One second at 320x180 against clip's 160x120, so the merger gets inputs of different
        // sizes.
        File wide = Device.video(new File(Environment.getExternalStorageDirectory(), "DCIM/wide.mp4"), 1, "320x180");
        home.findViewById(R.id.videomerger).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // A real Gallery is built from the picker intent, so its title and rows come from the
        // media store.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick.intent).setup().get();
        assertEquals("Select media", gallery.getTitle().toString());
        // wide is ticked first, and the colour checks below expect the merged video to follow that
        // order.
        tick(gallery, "wide.mp4");
        tick(gallery, "clip.mp4");
        gallery.findViewById(R.id.done).performClick();
        Intent picked = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        home.fileNameInput.setText("both");
        home.saveButton.performClick();
        run(VideoMerger.class, shadowOf(home).getNextStartedService());

        File merged = new File(MediaFolders.mergeDir, "both.mp4");
        // 1 s plus 2 s gives 3 s, within 0.2 s. At 2.7 s the merged video is 1.7 s into clip,
        // which is in its blue half.
        assertEquals(3, Device.seconds(merged), 0.2);
        // The merged frame must be 580 wide by 640 high, whatever the inputs' sizes.
        assertEquals("580\n640", Device.probe(merged, "stream=width,height").trim());
        int[] start = Device.colour(merged, 0.1);
        assertTrue("wide.mp4 comes first", start[0] > 200);
        assertTrue("then clip.mp4's blue half", Device.colour(merged, 2.7)[2] > 200);
    }

    /**
     * Matches a row by its checkbox label, the file name. Only rows currently in the list are
     * searched, and a missing name fails with an AssertionError.
     */
    static void tick(Activity picker, String name) {
        android.view.ViewGroup list = picker.findViewById(R.id.picker_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((CheckBox) item.findViewById(R.id.check)).getText().toString().equals(name)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void saveDialogChecksTheNameAndTheCount() throws Exception {
        // An empty name starts no service and only shows a toast.
        assertEquals(null, pickAndSave(R.id.videoaudio, new Intent().setData(videoUri(clip)), ""));
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());

        // The dialog is still open, so only the name is changed and save pressed again; audioDir
        // and the .mp3 extension are checked for the MP3 job.
        new File(MediaFolders.audioDir, "taken.mp3").createNewFile();
        home.fileNameInput.setText("taken");
        home.saveButton.performClick();
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());

        // The reverse job checks reverseDir and the .mp4 extension, so a clash there must also
        // block it.
        new File(MediaFolders.reverseDir, "taken.mp4").createNewFile();
        assertEquals(null, pickAndSave(R.id.reversevideo, new Intent().setData(videoUri(clip)), "taken"));
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());

        // One path under "result", Gallery's extra, is below the merger's minimum of two, and the
        // dialog must stay open.
        Intent one = new Intent().putStringArrayListExtra("result", new java.util.ArrayList<>(java.util.List.of(clip.getPath())));
        assertEquals(null, pickAndSave(R.id.videomerger, one, "single"));
        assertEquals("Please Select Minimume Two Video", ShadowToast.getTextOfLatestToast());
        assertTrue(home.saveDialog.isShowing());

        File unread = new File(clip.getParent(), "unread.mp4"); // one that the phone's player can't open
        java.nio.file.Files.copy(clip.toPath(), unread.toPath());
        // unread.mp4 is copied without Device.media, so ShadowMediaPlayer has no length for it.
        // Even so, the reverse job must still report made as true, and the merger must still
        // start.
        run(ReverseVideoSer.class, pickAndSave(R.id.reversevideo, new Intent().setData(videoUri(unread)), "unread"));
        Intent pair = new Intent().putStringArrayListExtra("result", new java.util.ArrayList<>(java.util.List.of(clip.getPath(), unread.getPath())));
        assertEquals(VideoMerger.class.getName(), pickAndSave(R.id.videomerger, pair, "pair").getComponent().getClassName());
    }

    @Test
    public void progressShowsThePercentThenWhetherTheFileWasMade() throws Exception {
        // With a total of 4000 ms, a progress line at time 00:00:01.00 is 1000 of 4000 ms, shown
        // as 25%.
        MyApplication.setTotalDuration(4000);
        File output = new File(MediaFolders.audioDir, "made.mp3");
        ProgressActivity.Listener job = new ProgressActivity.Listener(home, output);
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        TextView shown = progress.findViewById(R.id.progress);
        job.onProgress("size=  10kB time=00:00:01.00 bitrate=  64.0kbits/s");
        assertEquals("25%", shown.getText().toString());
        // Success with no output file shows a failure text instead of opening the saved items.
        job.onSuccess();
        assertEquals("File could not be made", shown.getText().toString());

        // Once the file exists, success opens SaveItems and finishes the progress screen.
        output.createNewFile();
        job = new ProgressActivity.Listener(home, output);
        progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        job.onSuccess();
        assertEquals(SaveItems.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.isFinishing());
    }
}
