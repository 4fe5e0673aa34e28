// Stand-in for the support library's ContextCompat under its shortened name: AndroidX's ContextCompat does the work.
package android.support.v4.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class b {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
