package com.hihonor.adsdk.oversea.common.log;

import android.util.Log;

/**
 * Logs values that may be private (consent strings and the like) only when the tag is set
 * loggable at VERBOSE.
 */
public final class DetailLogger {
    private DetailLogger() {
    }

    public static void logValue(String tag, Object value) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, String.valueOf(value));
        }
    }
}
