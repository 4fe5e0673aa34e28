// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

/** The FFmpeg entry point: one per process. */
public final class d {
    private static d instance;
    public final Context a;
    public h b_3;

    private d(Context context) {
        this.a = context.getApplicationContext();
    }

    public static d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    /** Runs ffmpeg with these arguments in the background, answering through the handler. */
    public final void a(String[] arguments, g handler) {
        new i(arguments, handler).execute();
    }
}
