package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;
import android.support.v7.app.c;

import com.audiofromvideo.videoeditor.mp4tomp3.R;

/**
 * Screen that only inflates its layout and keeps no state.
 */
public class DisplayPData extends c {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_pdata);
    }
}
