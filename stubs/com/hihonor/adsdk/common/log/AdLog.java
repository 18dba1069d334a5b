// Stand-in for the ads SDK's short log helper (com.hihonor.adsdk.common.log.AdLog): same as AdLogger.
package com.hihonor.adsdk.common.log;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void debug(String tag, Object msg, Object... args) {
        AdLogger.print(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, Object msg, Object... args) {
        AdLogger.print(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, Object msg, Object... args) {
        AdLogger.print(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, Object msg, Object... args) {
        AdLogger.print(Log.ERROR, tag, msg, args);
    }
}
