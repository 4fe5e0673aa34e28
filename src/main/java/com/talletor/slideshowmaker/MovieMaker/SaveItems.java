/*
 * Puts one of three list fragments into the container. Each button builds a fresh fragment
 * instance that replaces whichever one is showing, and onCreate shows the saved-videos list first.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.fragment.AudioListFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoGalleryFragment;
import com.talletor.slideshowmaker.MovieMaker.fragment.VideoListFragment;

/**
 * Saved files: the saved videos, the music videos or the MP3s, one list at a time, as the user
 * chooses.
 */
public class SaveItems extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_items);
        findViewById(R.id.videos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new VideoListFragment());
            }
        });
        findViewById(R.id.musicvideos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new VideoGalleryFragment());
            }
        });
        findViewById(R.id.mp3s).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show(new AudioListFragment());
            }
        });
        // Shown at start so the container is never empty when the screen opens.
        show(new VideoListFragment());
    }

    /**
     * replace removes whatever fragment sits in R.id.container before adding this one. The
     * transaction is not added to the back stack, so Back leaves the screen instead of returning
     * to the previous list.
     */
    void show(Fragment list) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, list).commit();
    }
}
