/*
 * Robolectric tests of the SaveItems screen: Device sets up the app's media folders and places
 * videos and songs in them and in DCIM, then each list is read back by its row texts and its first
 * row is tapped. The texts and tapFirst helpers are shared by both tests, and the second test
 * covers an empty folder.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    /**
     * Gathers the text of the view with textId from each row, in row order; a row without that
     * view makes getText throw a NullPointerException.
     */
    static List<String> texts(ViewGroup list, int textId) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static Intent tapFirst(SaveItems saved, ViewGroup list) {
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each tap is checked
        // once, and even a song's row must start VideoPlayActivity.
        Intent play = shadowOf(saved).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return play;
    }

    @Test
    public void eachListShowsTheFilesOfItsFolderAndATapPlaysOne() {
        Device.setUp(true);
        Device.folders();
        File reversed = Device.video(new File(MediaFolders.reverseDir, "reversed.mp4"), 2, "160x120");
        Device.video(new File(MediaFolders.galleryVideoFolder, "party.mp4"), 1, "160x120");
        File tune = Device.media(new File(MediaFolders.audioDir, "tune.mp3"), "-f", "lavfi", "-i", "sine=d=1");
        Device.media(new File(MediaFolders.audioDir, "tune.wav"), "-f", "lavfi", "-i", "sine=d=1");
        // camera.mp4 sits in DCIM beside the app folder and tune.wav beside tune.mp3, and the
        // assertions below show that neither is listed: the video list shows only its own folder
        // and the songs list leaves out the wav.
        Device.video(new File(MediaFolders.appFolder.getParentFile(), "DCIM/camera.mp4"), 1, "160x120");

        SaveItems saved = Robolectric.buildActivity(SaveItems.class).setup().get();
        ViewGroup videos = saved.findViewById(R.id.createvideo);
        assertEquals(List.of("reversed"), texts(videos, R.id.title));
        assertEquals(List.of("00:00:02"), texts(videos, R.id.duration));
        assertEquals(reversed.getPath(), tapFirst(saved, videos).getStringExtra(Intent.EXTRA_TEXT));

        saved.findViewById(R.id.musicvideos).performClick();
        // The tab click posts its reload to the main looper, and idling the looper runs that work
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("party"), texts(saved.findViewById(R.id.createvideo), R.id.title));

        saved.findViewById(R.id.mp3s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup songs = saved.findViewById(R.id.rvMusicList);
        assertEquals(List.of("tune.mp3"), texts(songs, R.id.name));
        assertEquals(tune.getPath(), tapFirst(saved, songs).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        Device.setUp(true);
        Device.folders();
        SaveItems saved = Robolectric.buildActivity(SaveItems.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.createvideo).getVisibility());
    }
}
