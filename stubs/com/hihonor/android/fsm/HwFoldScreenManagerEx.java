// Stand-in for the vendor framework's fold-screen manager (com.hihonor.android.fsm): the device is
// foldable when the fold-display property is set; this host has no fold sensor, so the mode is the
// property's display mode, else unknown.
package com.hihonor.android.fsm;

import android.os.SystemProperties;

public final class HwFoldScreenManagerEx {
    public static final int DISPLAY_MODE_UNKNOWN = 0;
    public static final int DISPLAY_MODE_FULL = 1;
    public static final int DISPLAY_MODE_MAIN = 2;
    public static final int DISPLAY_MODE_SUB = 3;
    private static final String PROP_FOLD_DISPLAY = "ro.config.hw_fold_disp";

    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return !SystemProperties.get(PROP_FOLD_DISPLAY, "").isEmpty();
    }

    public static boolean isVerticalInwardFoldDevice() {
        return isFoldable() && SystemProperties.getBoolean("ro.config.fold_vertical_inward", false);
    }

    public static int getDisplayMode() {
        if (!isFoldable()) {
            return DISPLAY_MODE_UNKNOWN;
        }
        return SystemProperties.getInt("persist.sys.fold_disp_mode", DISPLAY_MODE_FULL);
    }
}
