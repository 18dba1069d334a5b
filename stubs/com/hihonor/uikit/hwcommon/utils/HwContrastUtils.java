// Stand-in for the vendor UI kit's contrast helper (com.hihonor.uikit.hwcommon.utils.HwContrastUtils):
// the accessibility high-text-contrast switch, and whether a colour is the kit default (the named system
// colour with the given alpha, or the given ARGB hex where the system has no such colour).
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

public final class HwContrastUtils {
    private HwContrastUtils() {
    }

    public static boolean isAccessibilityEnhanceContrastEnable(Context context) {
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    public static boolean isSameColor(int color, String argbHex, String colorName) {
        int expected;
        try {
            expected = (int) Long.parseLong(argbHex, 16);
        } catch (NumberFormatException e) {
            return false;
        }
        Resources sys = Resources.getSystem();
        int id = sys.getIdentifier(colorName, "color", "androidhwext");
        if (id != 0) {
            expected = (expected & 0xFF000000) | (sys.getColor(id, null) & 0x00FFFFFF);
        }
        return color == expected;
    }
}
