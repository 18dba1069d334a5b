// Stand-in for the vendor fold-screen manager wrapper (com.hihonor.uikit.hnmagicsystem, no
// registry serves it): this host is no foldable, its display mode is 1 (full).
package com.hihonor.uikit.hnmagicsystem.android.fsm;

public final class HwFoldScreenManagerEx {
    public static final int DISPLAY_MODE_FULL = 1;

    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return DISPLAY_MODE_FULL;
    }
}
