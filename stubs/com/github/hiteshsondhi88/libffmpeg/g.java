// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

/** Answers from a load or a run: each output line, then success or failure. */
public abstract class g {
    public void a(String line) {
    }

    public void b() {
    }

    public void c() {
    }
}
