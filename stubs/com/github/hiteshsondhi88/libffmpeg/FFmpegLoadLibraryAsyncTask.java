// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

/** The binary load for a CPU: here it checks that ffmpeg runs. */
public class FFmpegLoadLibraryAsyncTask extends FFmpegExecuteAsyncTask {
    public FFmpegLoadLibraryAsyncTask(Context context, String cpuArchName, final LoadBinaryResponseHandler handler) {
        super(new String[]{"-version"}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess() {
                handler.onSuccess();
            }

            @Override
            public void onFailure() {
                handler.onFailure();
            }
        });
    }
}
