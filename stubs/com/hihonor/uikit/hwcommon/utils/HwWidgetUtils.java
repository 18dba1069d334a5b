// Stand-in for the vendor UI kit's widget helper (com.hihonor.uikit.hwcommon, no registry serves it).
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class HwWidgetUtils {
    private HwWidgetUtils() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
