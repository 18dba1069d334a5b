package com.hihonor.uikit.transparency.utils;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.content.res.ResourcesEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * Theme state helper
 */
public class ThemeStateHelper {
    private static final String TAG = FeatureTag.TAG_THEME;

    /**
     * The color names that must all be themed.
     */
    private static final String[] THEME_COLOR_ID_NAMES = {
        "magic_toolbar_bg",
    };

    /**
     * Returns boolean value of whether the color is in theme
     *
     * @param context context
     * @param colorName color name
     * @return whether the color is in theme
     */
    public static boolean isColorInThemes(Context context, String colorName) {
        if (context == null || colorName == null || colorName.isEmpty()) {
            return false;
        }

        // A name absent from "androidhnext" counts as not themed rather than raising an error.
        int colorId = context.getResources().getIdentifier(colorName, "color", "androidhnext");
        if (colorId == 0) {
            return false;
        }
        return ResourcesEx.isColorInThemes(context.getResources(), colorId);
    }

    /**
     * Returns boolean value of whether the package and its theme colors are in theme
     *
     * @param context context
     * @return whether the UI is custom theme
     */
    public static boolean isInTheme(Context context) {
        if (context == null) {
            return false;
        }

        String packageName = context.getPackageName();
        boolean isInTheme = ResourcesEx.isPackageInThemes(context.getResources(), packageName);
        if (!isInTheme) {
            HnLogger.info(TAG, "isInTheme, package is not in theme");
            return false;
        }
        // Stops at the first unthemed color. With an empty list, the package-level result would
        // stand alone.
        for (String item : THEME_COLOR_ID_NAMES) {
            isInTheme = ThemeStateHelper.isColorInThemes(context, item);
            if (!isInTheme) {
                break;
            }
        }
        HnLogger.info(TAG, "isInTheme:" + isInTheme);
        return isInTheme;
    }
}
