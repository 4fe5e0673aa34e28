/*
 * Builds a row of square thumbnails from MyApplication.timeline when the screen is created, then
 * waits on two buttons. The song button starts the system audio picker. onActivityResult reads the
 * chosen media-store row into an AudioItem and makes it the app's selected audio, so the export
 * that follows adds it as the soundtrack. The make-video button creates a MediaExporter bound to
 * this activity, starts the export and opens ProgressActivity to follow it.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.model.AudioItem;
import com.talletor.slideshowmaker.MovieMaker.model.ImageData;

/**
 * Shows the timeline's pictures in order, lets the user pick a song, and makes the music video.
 */
public class PhotoSelection extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult tell the song picker's answer apart from any other
     * result.
     */
    private static final int RC_SONG_PICKER = 11;
    TextView songView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);
        LinearLayout pictures = findViewById(R.id.pictures);
        // Each thumbnail is a square a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (ImageData picture : MyApplication.timeline) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.color.thumb);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imagePath holds a URI string, so only its path part is handed to the file decoder.
            imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(picture.imagePath).getPath()));
            pictures.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
        songView = findViewById(R.id.song);
        findViewById(R.id.pick_song).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), RC_SONG_PICKER);
            }
        });
        findViewById(R.id.make_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication app = MyApplication.getInstance();
                // export() runs before ProgressActivity opens: the Listener it builds publishes 0%
                // first, so the new screen shows this job rather than the previous job's result.
                app.exporter = new MediaExporter(PhotoSelection.this);
                app.exporter.export();
                startActivity(new Intent(PhotoSelection.this, ProgressActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SONG_PICKER && resultCode == RESULT_OK) {
            // The projection order fixes the indexes read below: 0 id, 1 title, 2 file path, 3
            // display name, 4 duration.
            Cursor query = getContentResolver().query(data.getData(), new String[]{"_id", "title", "_data", "_display_name", "duration"}, null, null, null);
            // With no row nothing changes, and any song chosen earlier stays selected.
            if (query.moveToFirst()) {
                AudioItem song = new AudioItem();
                song.id = query.getLong(0);
                song.title = query.getString(1);
                song.path = query.getString(2);
                song.displayName = query.getString(3);
                song.duration = query.getLong(4);
                MyApplication.getInstance().setSelectedAudio(song);
                songView.setText(song.title);
            }
            query.close();
        }
    }
}
