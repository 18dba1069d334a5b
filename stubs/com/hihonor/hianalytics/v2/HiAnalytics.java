// Stand-in for the analytics SDK's v2 default-instance facade (com.hihonor.hianalytics.v2.HiAnalytics,
// served by no registry). The analytics server is not available here (plain stand-in): an event is
// written to the log once HiAnalyticsConf has been created, and dropped before that; nothing is sent.
package com.hihonor.hianalytics.v2;

import android.util.Log;

import java.util.LinkedHashMap;

public final class HiAnalytics {
    private static final String TAG = "HiAnalytics";

    private HiAnalytics() {
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        if (HiAnalyticsConf.getCurrent() == null) {
            return;
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "v2 type=" + type + " event " + eventId + " " + (data == null ? "{}" : data.toString()));
        }
    }
}
