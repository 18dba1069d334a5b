// Stand-in for the vendor UI kit's widget-usage reporting (com.hihonor.uikit.hwcommon.utils.HnHieventUtil):
// the system event service (HiView) is not on this host, so reporting is off (plain stand-in).
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;

public final class HnHieventUtil {
    private HnHieventUtil() {
    }

    public static boolean isNeedReportEnable(Context context) {
        return false;
    }

    public static void reportWindowTypeWidgets(Context context, String widgetClassName) {
        // no event service to report to
    }
}
