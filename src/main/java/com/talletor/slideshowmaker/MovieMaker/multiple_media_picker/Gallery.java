package com.talletor.slideshowmaker.MovieMaker.multiple_media_picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;

/**
 * Lists the device's videos under the "title" extra, lets the user tick several, and returns their
 * paths in the order ticked as "result".
 */
public class Gallery extends ImagePickerActivity {
    @Override
    protected Uri mediaUri() {
        // The parent picker queries this URI, so only the video store is listed.
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected void returnPicked() {
        // The home screen's merge flow reads the paths under this same "result" key.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so it replaces any title the parent set there.
        setTitle(getIntent().getStringExtra("title"));
    }
}
