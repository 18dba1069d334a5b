/*
 * Sorts a theme into one of five categories and returns the enum constant's name as a string. The
 * checks run in a fixed order and the first match wins. For example, a preset item carrying the
 * fixed designer id reports Honor, not PreInstall. Null input, and a theme that matches none of
 * the tests (serviceId 0 or below), both give Unkown.
 */
package com.hihonor.android.thememanager.utils;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.ThemeInfo;

public class ThemeTypeUtils {
    public static String getThemeType(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return ThemeType.Unkown.name();
        } else if (TextUtils.equals(themeInfo.designerId, "42c13440e4004fd392a77baa3068f04d")) {
            return ThemeType.Honor.name();
        } else if (themeInfo.isPresetItem()) {
            return ThemeType.PreInstall.name();
        } else if (themeInfo.isLiveUnlock()) {
            return ThemeType.BELBETEC.name();
        } else if (themeInfo.serviceId > 0) {
            return ThemeType.Third.name();
        } else {
            return ThemeType.Unkown.name();
        }
    }

    public static boolean isZKTheme(ThemeInfo info) {
        // True only when info is non-null, its designer id differs from the fixed one, it is not a
        // preset item, and isLiveUnlock holds. The earlier branches in getThemeType take
        // precedence.
        return TextUtils.equals(getThemeType(info), ThemeType.BELBETEC.name());
    }

    public enum ThemeType {Honor, PreInstall, BELBETEC, Third, Unkown}
}
