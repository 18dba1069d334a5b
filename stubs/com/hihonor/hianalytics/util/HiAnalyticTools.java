// Stand-in for the analytics SDK's tools (com.hihonor.hianalytics.util): the log switch; the SDK's own
// data report is off where there is no analytics server.
package com.hihonor.hianalytics.util;

import android.content.Context;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

public final class HiAnalyticTools {
    private HiAnalyticTools() {
    }

    public static void enableLog(Context context, int level) {
        new HiAnalyticsManager.Builder().setLogState(context, true, level).build();
    }

    public static boolean isEnableOwnDataReport() {
        return false;
    }
}
