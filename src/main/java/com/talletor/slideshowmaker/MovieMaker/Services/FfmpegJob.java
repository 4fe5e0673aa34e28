package com.talletor.slideshowmaker.MovieMaker.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.MovieMaker.ProgressActivity;

import java.io.File;

/**
 * A job that runs one FFmpeg command on what AppFirst left on MyApplication, writing the file that
 * the intent's "name" gives; it stops itself when FFmpeg ends.
 */
abstract class FfmpegJob extends Service {
    abstract File output(String name);

    abstract String[] command(String output);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "name" is the file name without extension; the subclass adds the folder and extension.
        File output = output(intent.getStringExtra("name"));
        FFmpeg.getInstance(this).execute(command(output.getPath()), new ProgressActivity.Listener(this, output));
        // A restart would come with a null intent and no name, so the job is not restarted after
        // being killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
