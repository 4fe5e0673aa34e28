/*
 * Follows the music video flow. Three 300x200 green PNGs and a 20-second sine MP3 are made on
 * storage, and the editor tile opens ImagePickerActivity, where the pictures are ticked b, a, c.
 * The picker's result must fill MyApplication.timeline in tick order and open PhotoSelection.
 * There the song is picked and the video made. The file in galleryVideoFolder is checked for size,
 * length and an audio stream.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoTest {
    @Test
    public void tickedPicturesMakeAVideoOfTheirLengthUnderTheSong() {
        Device.setUp(true);
        Device.folders();
        File pictures = new File(MediaFolders.appFolder.getParentFile(), "Pictures");
        for (String name : new String[]{"a", "b", "c"}) {
            // One frame from the lavfi colour source makes each PNG a single still.
            Device.media(new File(pictures, name + ".png"), "-f", "lavfi", "-i", "color=c=green:s=300x200", "-frames:v", "1");
        }
        // Twenty seconds of tone, longer than the video that the pictures make.
        File song = Device.media(new File(MediaFolders.appFolder.getParentFile(), "Music/song.mp3"), "-f", "lavfi", "-i", "sine=d=20");

        AppFirst home = Robolectric.buildActivity(AppFirst.class).setup().get();
        home.findViewById(R.id.editor).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        JobsTest.tick(picker, "b.png");
        JobsTest.tick(picker, "a.png");
        JobsTest.tick(picker, "c.png");
        picker.findViewById(R.id.done).performClick();
        // The picker's own result code and intent go back to the home screen, so this step uses
        // exactly what the picker returned.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, MyApplication.timeline.size());
        // imagePath is parsed as a URI so that only its path is compared with the file's path.
        assertEquals(new File(pictures, "b.png").getPath(), Uri.parse(MyApplication.timeline.get(0).imagePath).getPath());
        assertEquals(new File(pictures, "a.png").getPath(), Uri.parse(MyApplication.timeline.get(1).imagePath).getPath());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoSelection.class.getName(), next.getComponent().getClassName());
        PhotoSelection selection = Robolectric.buildActivity(PhotoSelection.class, next).setup().get();
        assertEquals(3, ((ViewGroup) selection.findViewById(R.id.pictures)).getChildCount());
        selection.findViewById(R.id.pick_song).performClick();
        ShadowActivity.IntentForResult songPick = shadowOf(selection).getNextStartedActivityForResult();
        shadowOf(selection).receiveResult(songPick.intent, Activity.RESULT_OK,
                new Intent().setData(Device.uri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song)));
        assertEquals("song", ((TextView) selection.findViewById(R.id.song)).getText().toString());

        selection.findViewById(R.id.make_video).performClick();
        assertEquals(ProgressActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        Device.await(() -> ProgressActivity.made != null);
        assertTrue(ProgressActivity.made);
        // Device.setUp emptied storage, so the only file in galleryVideoFolder is the one just
        // made.
        File video = MediaFolders.galleryVideoFolder.listFiles()[0];
        assertEquals("580\n640", Device.probe(video, "stream=width,height").trim());
        // Three pictures give 6 s, 2 s each, although the song lasts 20 s.
        assertEquals(6, Device.seconds(video), 0.2);
        assertTrue(Device.probe(video, "stream=codec_type").contains("audio"));
    }
}
