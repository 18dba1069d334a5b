// Stand-in for the ads SDK's short logger (com.hihonor.adsdk.common.log.AdsLog): same as AdLogger.
package com.hihonor.adsdk.common.log;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void log(String tag, Object msg, Object... args) {
        AdLogger.print(Log.INFO, tag, msg, args);
    }
}
