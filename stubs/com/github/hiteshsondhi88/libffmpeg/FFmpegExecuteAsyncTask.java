// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Runs ffmpeg with the given arguments, hands each output line on, then answers success or failure. */
public class FFmpegExecuteAsyncTask extends AsyncTask<Void, String, Boolean> {
    private final String[] arguments;
    private final ExecuteBinaryResponseHandler handler;

    FFmpegExecuteAsyncTask(String[] arguments, ExecuteBinaryResponseHandler handler) {
        this.arguments = arguments;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String[] command = new String[arguments.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                publishProgress(line);
            }
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            publishProgress(e.toString());
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... lines) {
        handler.onProgress(lines[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }
}
