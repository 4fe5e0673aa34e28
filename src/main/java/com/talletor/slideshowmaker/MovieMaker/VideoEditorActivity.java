/*
 * Reads the selected video's length in ms, plays the video, and gives both seek bars that range,
 * with the end bar at the far end. The activity listens to both bars: any move refreshes both time
 * labels, and moving the start bar also seeks the player. Save opens a name dialog whose save
 * button calls save(). save() checks the name, runs an FFmpeg cut from the start bar's position
 * for the span up to the end bar, and then opens ProgressActivity.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;

/**
 * Plays the selected video; the user sets the start and the end of the part to keep, and Save cuts
 * that part into the cut folder under a name the user gives.
 */
public class VideoEditorActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    VideoView videoView;
    SeekBar startBar, endBar;
    TextView startView, endView;
    Dialog saveDialog;
    EditText fileNameInput;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        String path = MyApplication.getSelectedPath();
        // The duration in ms becomes each bar's maximum, so bar progress is also in ms.
        int length = MediaPlayer.create(this, Uri.parse(path)).getDuration();
        ((TextView) findViewById(R.id.duration)).setText(MyApplication.formatTime(length / 1000));
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(path);
        videoView.start();
        startView = findViewById(R.id.start_time);
        endView = findViewById(R.id.end_time);
        startBar = findViewById(R.id.start);
        endBar = findViewById(R.id.end);
        startBar.setMax(length);
        endBar.setMax(length);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        // The end bar starts at the full length, so the whole video is kept until the user moves
        // it.
        endBar.setProgress(length);
        // Called once by hand to fill both labels before any move; passing startBar with 0 also
        // seeks the player to the beginning.
        onProgressChanged(startBar, 0, false);

        findViewById(R.id.sticker).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(VideoEditorActivity.this, AddStickerView.class));
            }
        });

        saveDialog = new Dialog(this);
        saveDialog.setContentView(R.layout.savevideo);
        fileNameInput = saveDialog.findViewById(R.id.savefile);
        saveDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save(fileNameInput.getText().toString());
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveDialog.show();
            }
        });
    }

    void save(String name) {
        File output = new File(MediaFolders.cutDir, name + ".mp4");
        // The checks run in order: empty name first, then an existing file in the cut folder. Only
        // when both pass does the cut run and the dialog close, so after a rejected name the
        // dialog stays open.
        if (name.equals("")) {
            Toast.makeText(this, "Please Enter Name", Toast.LENGTH_SHORT).show();
        } else if (output.exists()) {
            Toast.makeText(this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
        } else {
            int start = startBar.getProgress();
            // The total duration is the kept span in ms, which the Listener treats as 100%. For
            // example, start 2000 and end 7000 give 5000 ms, passed as -ss 2.0 and -t 5.0.
            MyApplication.setTotalDuration(endBar.getProgress() - start);
            FFmpeg.getInstance(this).execute(new String[]{"-y", "-ss", String.valueOf(start / 1000.0), "-i", MyApplication.getSelectedPath(),
                    "-t", String.valueOf(MyApplication.getTotalDuration() / 1000.0), "-pix_fmt", "yuv420p", output.getPath()},
                    new ProgressActivity.Listener(this, output));
            saveDialog.dismiss();
            // The Listener built above has already published 0%, so ProgressActivity opens on this
            // job's progress.
            startActivity(new Intent(this, ProgressActivity.class));
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Labels show whole seconds because dividing ms by 1000 truncates; 5999 ms shows as 5
        // seconds.
        startView.setText(getString(R.string.start) + " " + MyApplication.formatTime(startBar.getProgress() / 1000));
        endView.setText(getString(R.string.end) + " " + MyApplication.formatTime(endBar.getProgress() / 1000));
        // Only the start bar moves the video; the end bar changes just its own label.
        if (seekBar == startBar) {
            videoView.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
