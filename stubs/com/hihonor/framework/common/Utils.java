// Stand-in for the vendor network framework's Utils (com.hihonor.framework.common).
package com.hihonor.framework.common;

import android.os.SystemClock;

public final class Utils {
    private Utils() {
    }

    /** Elapsed time since boot in ms when monotonic, else wall-clock ms. */
    public static long getCurrentTime(boolean monotonic) {
        return monotonic ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
