// Stand-in for the vendor UI kit's copy of the fold-screen manager
// (com.hihonor.uikit.hnmagicsystem.android.fsm): same answers as com.hihonor.android.fsm.HwFoldScreenManagerEx.
package com.hihonor.uikit.hnmagicsystem.android.fsm;

public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return com.hihonor.android.fsm.HwFoldScreenManagerEx.isFoldable();
    }

    public static int getDisplayMode() {
        return com.hihonor.android.fsm.HwFoldScreenManagerEx.getDisplayMode();
    }
}
