// Stand-in for the FFmpeg loader library (libffmpeg), which is not served: Debian's ffmpeg does the real work.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Build;

/** Tells an ARMv7 CPU; it answers from the device's ABI, as the native check would on the device. */
public class ArmArchHelper {
    public String cpuArchFromJNI() {
        return Build.CPU_ABI;
    }

    public static boolean isARM_v7_CPU(String cpuArch) {
        return cpuArch.contains("v7");
    }
}
