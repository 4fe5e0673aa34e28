/*
 * Shows AppFirst.adAppNames in a plain list. A tap opens the URL at the same index in
 * AppFirst.adUrls with ACTION_VIEW, so the two lists must stay the same length and order. Yes
 * sends an empty message to AppFirst.finishHandler before this screen closes.
 */
package com.talletor.slideshowmaker.MovieMaker.eclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.AppFirst;

/**
 * The exit screen: lists the loaded apps and asks whether to exit. Yes closes the home screen and
 * this one; No goes back to the home screen.
 */
public class AdScreen extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_screen);
        ListView apps = findViewById(R.id.apps);
        // The names list is used as it stands, so row N here always maps to entry N of adUrls.
        apps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, AppFirst.adAppNames));
        apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppFirst.adUrls.get(position))));
            }
        });
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppFirst.finishHandler.sendEmptyMessage(111);
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
