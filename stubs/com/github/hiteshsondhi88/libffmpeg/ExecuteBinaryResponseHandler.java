// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

/** Answers from a run: each output line, then success or failure. */
public abstract class ExecuteBinaryResponseHandler {
    public void onProgress(String message) {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
