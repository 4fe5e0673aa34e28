// Stand-in for the support library's ActivityCompat under its shortened name: AndroidX's ActivityCompat does the work.
package android.support.v4.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a extends android.support.v4.c.b {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
