// Stand-in for the vendor framework's HwPCUtilsEx (com.hihonor.android.util): whether the phone is
// projecting a PC desktop; this host never is.
package com.hihonor.android.util;

public final class HwPCUtilsEx {
    private HwPCUtilsEx() {
    }

    public static boolean isPcCastMode() {
        return false;
    }
}
