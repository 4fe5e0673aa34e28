// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

/** The library's log. */
public final class Log {
    public static void d(String message) {
        android.util.Log.d("FFmpeg", message);
    }

    public static void i(String message) {
        android.util.Log.i("FFmpeg", message);
    }
}
