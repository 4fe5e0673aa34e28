package com.talletor.slideshowmaker.MovieMaker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the running job's percentage; when it ends, says whether the file was made and, when it
 * was, opens the saved files.
 */
public class ProgressActivity extends AppCompatActivity {
    /**
     * Matches FFmpeg's status text "time=HH:MM:SS.ss".
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(\\.\\d+)?)");
    /**
     * These fields are static, so a screen opened after publish still shows the latest state.
     */
    static int percent;
    /** Null while the job runs, then whether its file was made. */
    static Boolean made;
    /**
     * The screen on view, if any; publish updates only this one.
     */
    private static ProgressActivity shown;
    TextView progressView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        progressView = findViewById(R.id.progress);
        shown = this;
        show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if no newer screen has replaced this one.
        if (shown == this) {
            shown = null;
        }
    }

    private void show() {
        if (made == null) {
            progressView.setText(percent + "%");
        } else if (made) {
            progressView.setText(R.string.file_made);
            // On success, the screen moves to the saved files and closes itself.
            startActivity(new Intent(this, SaveItems.class));
            finish();
        } else {
            progressView.setText(R.string.file_not_made);
        }
    }

    static void publish(int percent, Boolean made) {
        ProgressActivity.percent = percent;
        ProgressActivity.made = made;
        if (shown != null) {
            shown.show();
        }
    }

    /**
     * Hands a job's FFmpeg output on as progress against MyApplication.totalDuration (the length in
     * ms); when FFmpeg ends, has the media scanner index the output and stops the service that ran
     * the job.
     */
    public static class Listener extends ExecuteBinaryResponseHandler {
        final Context context;
        final File output;

        public Listener(Context context, File output) {
            this.context = context;
            this.output = output;
            MyApplication.setProcessing(true);
            publish(0, null);
        }

        @Override
        public void onProgress(String line) {
            Matcher time = TIME.matcher(line);
            // With a total of zero there is no percentage to compute, so the line is ignored.
            if (time.find() && MyApplication.getTotalDuration() > 0) {
                // Example: "time=00:01:05.50" gives 65500 ms; against a 130000 ms total that is
                // 50%.
                double ms = (Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                        + Double.parseDouble(time.group(3))) * 1000;
                // Capped at 100, since FFmpeg's time can pass the expected length.
                publish((int) Math.min(100, ms * 100 / MyApplication.getTotalDuration()), null);
            }
        }

        @Override
        public void onSuccess() {
            // The new file is scanned so MediaStore-based lists can find it.
            MediaScannerConnection.scanFile(context, new String[]{output.getPath()}, null, null);
            end(output.exists());
        }

        @Override
        public void onFailure() {
            end(false);
        }

        private void end(boolean fileMade) {
            MyApplication.setProcessing(false);
            // Only a Service is stopped. Activities passed in as the context are left running.
            if (context instanceof Service) {
                ((Service) context).stopSelf();
            }
            // A failure keeps the last percentage shown.
            publish(fileMade ? 100 : percent, fileMade);
        }
    }
}
