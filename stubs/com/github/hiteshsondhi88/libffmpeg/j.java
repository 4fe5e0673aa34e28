// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.util.Log;

/** The library's log. */
public final class j {
    public static void a(String message) {
        Log.d("FFmpeg", message);
    }

    public static void b(String message) {
        Log.i("FFmpeg", message);
    }
}
