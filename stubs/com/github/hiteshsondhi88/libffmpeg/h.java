// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

/** The binary load for a CPU: here it checks that ffmpeg runs. */
public class h extends i {
    public h(Context context, String cpuAbi, g handler) {
        super(new String[]{"-version"}, handler);
    }
}
