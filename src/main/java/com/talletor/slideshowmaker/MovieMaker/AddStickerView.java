package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;
import android.support.v7.app.c;

import com.audiofromvideo.videoeditor.mp4tomp3.R;

/**
 * Screen that only inflates the sticker layout; it holds no state or logic of its own.
 */
public class AddStickerView extends c
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker_view);
    }
}
