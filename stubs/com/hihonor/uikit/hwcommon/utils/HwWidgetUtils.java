// Stand-in for the vendor UI kit's HwWidgetUtils (com.hihonor.uikit.hwcommon.utils).
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class HwWidgetUtils {
    private HwWidgetUtils() {
    }

    public static boolean isDarkMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
