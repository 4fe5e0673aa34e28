// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

/** The CPU builds of FFmpeg. */
public enum CpuArch {
    x86, ARMv7, NONE
}
