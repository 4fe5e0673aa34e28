// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

/** The FFmpeg entry point: one per process. */
public final class FFmpeg {
    private static FFmpeg instance;
    public final Context context;
    public FFmpegLoadLibraryAsyncTask ffmpegLoadLibraryAsyncTask;

    private FFmpeg(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /** Runs ffmpeg with these arguments in the background, answering through the handler. */
    public final void execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
        new FFmpegExecuteAsyncTask(cmd, handler).execute();
    }
}
