/*
 * This launch screen checks the camera and external storage permissions, then runs FfmpegLoadTask
 * to create the media folders, pick an FFmpeg build for the CPU and open AppFirst. On API levels
 * above 22, missing permissions lead to one of three paths. It may show a rationale dialog, or
 * send the user to the app's settings page when an earlier launch already asked. Otherwise it
 * requests them directly. Request results arrive in onRequestPermissionsResult under code 100, and
 * the return from settings arrives in onActivityResult under code 101. The settingsRequested flag
 * ties the settings button to that second callback.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.Manifest;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.github.hiteshsondhi88.libffmpeg.ArmArchHelper;
import com.github.hiteshsondhi88.libffmpeg.CpuArch;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadLibraryAsyncTask;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.Log;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {
    /**
     * Static and replaced on every onCreate; its callback returns false for every message and does
     * nothing else.
     */
    public static Handler handler;
    SharedPreferences preferences;
    /**
     * Set by OpenSettingsListener just before settings opens, then cleared in onActivityResult, so
     * only a return started from that button triggers a reload.
     */
    private boolean settingsRequested = false;
    /**
     * The order matters: the checks read indices 0 to 2, and the name at index 0 doubles as the
     * preference key that records an earlier request.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public final class FfmpegLoadTask extends AsyncTask<Void, Void, Void> {

        protected final Void doInBackground(Void... params) {
            return loadFfmpeg();
        }

        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after loadFfmpeg returns, even when the CPU was rejected,
            // because that method catches the exception and still returns null.
            startActivity(new Intent(MainActivity.this, AppFirst.class));
        }

        private Void loadFfmpeg() {
            // appFolder uses mkdir, which creates only the last path segment, while the others use
            // mkdirs, which also creates missing parents; the boolean results are not checked.
            if (!MediaFolders.appFolder.exists()) {
                MediaFolders.appFolder.mkdir();
            }
            if (!MediaFolders.audioDir.exists()) {
                MediaFolders.audioDir.mkdirs();
            }
            if (!MediaFolders.videoFolder.exists()) {
                MediaFolders.videoFolder.mkdirs();
            }
            if (!MediaFolders.reverseDir.exists()) {
                MediaFolders.reverseDir.mkdirs();
            }
            if (!MediaFolders.mergeDir.exists()) {
                MediaFolders.mergeDir.mkdirs();
            }
            if (!MediaFolders.reverseDir.exists()) {
                MediaFolders.reverseDir.mkdirs();
            }
            if (!MediaFolders.cutDir.exists()) {
                MediaFolders.cutDir.mkdirs();
            }
            if (!MediaFolders.galleryVideoFolder.exists()) {
                MediaFolders.galleryVideoFolder.mkdirs();
            }
            try {
                FFmpeg ffmpeg = FFmpeg.getInstance(MainActivity.this);
                // Both callbacks are empty, so neither the success nor the failure of the binary
                // load is reported anywhere.
                LoadBinaryResponseHandler loadHandler = new LoadBinaryResponseHandler() {
                    public final void onSuccess() {
                    }

                    public final void onFailure() {
                    }
                };
                Log.d("Build.CPU_ABI : " + Build.CPU_ABI);
                // x86 and x86_64 map to x86. armeabi-v7a maps to ARMv7 only if the JNI probe
                // reports a v7 core, and to NONE otherwise. arm64-v8a maps to ARMv7, and any other
                // ABI maps to NONE. For example, "arm64-v8a" ends with cpuArchName "armeabi-v7a".
                CpuArch cpuArch = (Build.CPU_ABI.equals("x86") || Build.CPU_ABI.equals("x86_64")) ? CpuArch.x86 : Build.CPU_ABI.equals("armeabi-v7a") ? ArmArchHelper.isARM_v7_CPU(new ArmArchHelper().cpuArchFromJNI()) ? CpuArch.ARMv7 : CpuArch.NONE : Build.CPU_ABI.equals("arm64-v8a") ? CpuArch.ARMv7 : CpuArch.NONE;
                String cpuArchName = null;
                switch (cpuArch) {
                    case ARMv7:
                        Log.i("Loading FFmpeg for armv7 CPU");
                        cpuArchName = "armeabi-v7a";
                        break;
                    case NONE:
                        throw new FFmpegNotSupportedException("Device not supported");
                    case x86:
                        Log.i("Loading FFmpeg for x86 CPU");
                        cpuArchName = "x86";
                        break;
                }
                // Catches the case where the switch left the name null, so an unnamed build is
                // never loaded.
                if (TextUtils.isEmpty(cpuArchName)) {
                    throw new FFmpegNotSupportedException("Device not supported");
                }
                // The task is stored in FFmpeg's own field and built with that object's context.
                // Calling execute starts a further AsyncTask, so this method returns without
                // waiting for the binary to finish loading.
                ffmpeg.ffmpegLoadLibraryAsyncTask = new FFmpegLoadLibraryAsyncTask(ffmpeg.context, cpuArchName, loadHandler);
                ffmpeg.ffmpegLoadLibraryAsyncTask.execute();
            } catch (FFmpegNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Only dismisses the dialog. Nothing is requested or loaded, and because Back is ignored the
     * user stays on this screen.
     */
    final class FirstDialogCancelListener implements OnClickListener {
        FirstDialogCancelListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    final class GrantPermissionListener implements OnClickListener {
        GrantPermissionListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // Code 100 is the value that onRequestPermissionsResult matches, so the outcome
            // re-enters that method.
            ActivityCompat.requestPermissions(MainActivity.this, MainActivity.this.permissions, 100);
        }
    }

    final class GrantRetryListener implements OnClickListener {
        GrantRetryListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            ActivityCompat.requestPermissions(MainActivity.this, MainActivity.this.permissions, 100);
        }
    }

    final class OpenSettingsListener implements OnClickListener {
        OpenSettingsListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // The flag is set before the launch so that onActivityResult, which requires both code
            // 101 and this flag, accepts the return.
            MainActivity.this.settingsRequested = true;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
            MainActivity.this.startActivityForResult(intent, 101);
            Toast.makeText(MainActivity.this.getBaseContext(), "Go to Permissions to Grant  Camera and Location", Toast.LENGTH_SHORT).show();
        }
    }

    final class SecondDialogCancelListener implements OnClickListener {
        SecondDialogCancelListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    final class DenialCancelListener implements OnClickListener {
        DenialCancelListener() {
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Left empty, so Back does nothing on this screen while permissions or loading are pending.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The "Session" file keeps a single boolean, keyed by the camera permission name, that
        // records whether a request was made on an earlier launch.
        this.preferences = getSharedPreferences("Session", MODE_PRIVATE);
        handler = new Handler(new Callback() {
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // Initialises the StartApp SDK with the id from string resources before any permission
        // handling.
        StartAppSDK.init(this, getResources().getString(R.string.StartAppId), true);
        // LOLLIPOP_MR1 is API 22, so only API 23 and later check at runtime; older devices skip
        // straight to the load at the end of this method.
        if (VERSION.SDK_INT > VERSION_CODES.LOLLIPOP_MR1) {
            // All three permissions must be granted before loading.
            if (ContextCompat.checkSelfPermission(this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, this.permissions[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, this.permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                new FfmpegLoadTask().execute();
                return;
            }
            // When the system says a rationale is due for any of the three permissions, the
            // dialog's Grant button repeats the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new GrantPermissionListener());
                builder.setNegativeButton("Cancel", new SecondDialogCancelListener());
                builder.show();
            } else if (this.preferences.getBoolean(this.permissions[0], false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new OpenSettingsListener());
                builder.setNegativeButton("Cancel", new FirstDialogCancelListener());
                builder.show();
            } else {
                // First request with no saved flag: the system prompt appears directly.
                ActivityCompat.requestPermissions(this, this.permissions, 100);
            }
            // Written after whichever branch ran, so on the next launch, if no rationale is due,
            // the settings branch is taken instead of a direct request.
            Editor editor = this.preferences.edit();
            editor.putBoolean(this.permissions[0], true);
            editor.commit();
            return;
        }
        new FfmpegLoadTask().execute();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Tracing the loop: for [GRANTED, DENIED, GRANTED] the flag goes true, then false and
        // breaks, so nothing loads. An empty grantResults array leaves the flag false.
        if (requestCode == 100) {
            boolean allPermissionGranted = false;
            for (int grantResult : grantResults) {
                // Stops at the first denial, so the flag is true only when every result is granted.
                allPermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!allPermissionGranted) {
                    break;
                }
            }
            if (allPermissionGranted) {
                new FfmpegLoadTask().execute();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new GrantRetryListener());
                builder.setNegativeButton("Cancel", new DenialCancelListener());
                builder.show();
            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from system settings: loading starts once all three permissions were granted there.
        if (requestCode == 101 && this.settingsRequested) {
            this.settingsRequested = false;
            if (AppFirst.hasPermissions(this, this.permissions)) {
                new FfmpegLoadTask().execute();
            }
        }
    }
}
