// Stand-in for the vendor UI kit's usage reporter (com.hihonor.uikit.hwcommon, no registry serves
// it): the system event service is not here, so nothing is reported.
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;

public final class HnHieventUtil {
    private HnHieventUtil() {
    }

    public static boolean isNeedReportEnable(Context context) {
        return false;
    }

    public static void reportWindowTypeWidgets(Context context, String widgetName) {
    }
}
