package com.hihonor.android.thememanager.server;

import android.util.Log;

/**
 * Log lines of the theme call client, under the caller's tag.
 */
final class ThemeCallLog {
    private ThemeCallLog() {
    }

    static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
