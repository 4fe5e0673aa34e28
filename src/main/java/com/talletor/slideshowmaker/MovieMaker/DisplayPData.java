/*
 * Declares an activity whose only work is to show the display-pdata layout when it is created.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;

public class DisplayPData extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_pdata);
    }
}
