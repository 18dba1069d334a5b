// Stand-in for the vendor UI kit's contrast helper (com.hihonor.uikit.hwcommon, no registry serves
// it): the accessibility "enhance contrast" setting and a colour check against the kit's default.
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.provider.Settings;

public final class HwContrastUtils {
    private static final String ENHANCE_CONTRAST_KEY = "accessibility_enhance_contrast_view_enabled";

    private HwContrastUtils() {
    }

    public static boolean isAccessibilityEnhanceContrastEnable(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), ENHANCE_CONTRAST_KEY, 0) == 1;
    }

    /** True when color is the default colour given as ARGB hex (the resource name is not used). */
    public static boolean isSameColor(int color, String defaultArgbHex, String colorName) {
        try {
            return color == (int) Long.parseLong(defaultArgbHex, 16);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
