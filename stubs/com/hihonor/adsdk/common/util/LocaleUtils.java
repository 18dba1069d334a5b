// Stand-in for the ads SDK's LocaleUtils (com.hihonor.adsdk.common.util): whether the default
// locale is written right to left.
package com.hihonor.adsdk.common.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
