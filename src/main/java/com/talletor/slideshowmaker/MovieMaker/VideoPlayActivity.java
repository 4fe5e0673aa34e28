/*
 * Reads a path from the starting intent's EXTRA_TEXT, hands it to a VideoView with standard
 * playback controls, and starts playing at once.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;

/**
 * Plays the video or MP3 whose path comes in EXTRA_TEXT.
 */
public class VideoPlayActivity extends AppCompatActivity {
    VideoView videoView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        // The MediaController gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        videoView.start();
    }
}
