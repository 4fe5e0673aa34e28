/*
 * Drives the video editor end to end. A four-second 160x120 clip is made under DCIM: red with a
 * tone for two seconds, then blue. The clip is picked from the home screen's editor tile and
 * opened in VideoEditorActivity. The test checks the shown length and that the sticker button
 * opens AddStickerView. It then checks that the save dialog refuses an empty name and a name
 * already in cutDir, and that a fresh name starts ProgressActivity. Device.await runs the main
 * looper until ProgressActivity.made is set, and the written part is then probed for its length
 * and colours.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Test
    public void cutsTheChosenPartUnderACheckedNameAndOpensStickers() throws Exception {
        Device.setUp(true);
        Device.folders();
        File clip = Device.video(new File(MediaFolders.appFolder.getParentFile(), "DCIM/long.mp4"), 4, "160x120");
        AppFirst home = Robolectric.buildActivity(AppFirst.class).setup().get();
        home.findViewById(R.id.videoeditor).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Device.uri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip)));
        Intent next = shadowOf(home).getNextStartedActivity();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, next).setup().get();
        assertEquals("00:00:04", ((TextView) editor.findViewById(R.id.duration)).getText().toString());

        editor.findViewById(R.id.sticker).performClick();
        assertEquals(AddStickerView.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The bars keep 1000 to 3000, so the part is two seconds long. At 0.3 s into the part the
        // clip is at 1.3 s, still red; at 1.7 s it is at 2.7 s, in the blue half.
        editor.startBar.setProgress(1000);
        editor.endBar.setProgress(3000);
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.saveDialog.isShowing());
        editor.saveDialog.findViewById(R.id.save).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        // An existing taken.mp4 in cutDir makes the dialog refuse that name with a toast, while
        // the dialog stays open for the next try.
        new File(MediaFolders.cutDir, "taken.mp4").createNewFile();
        editor.fileNameInput.setText("taken");
        editor.saveDialog.findViewById(R.id.save).performClick();
        assertEquals("File All Ready Exist", ShadowToast.getTextOfLatestToast());

        editor.fileNameInput.setText("part");
        editor.saveDialog.findViewById(R.id.save).performClick();
        assertEquals(ProgressActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // made stays null until the job reports, so waiting for non-null and then asserting true
        // tells a finished job from a successful one.
        Device.await(() -> ProgressActivity.made != null);
        assertTrue(ProgressActivity.made);
        File part = new File(MediaFolders.cutDir, "part.mp4");
        assertEquals(2, Device.seconds(part), 0.2);
        assertTrue("second 1 to 2 is red", Device.colour(part, 0.3)[0] > 200);
        assertTrue("second 2 to 3 is blue", Device.colour(part, 1.7)[2] > 200);
    }
}
