package com.hihonor.android.support.utils.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.view.View;

import com.hihonor.android.support.utils.multiscreen.ScreenCompat;

/**
 * Screen helpers of the support pages: dp to px, the device form, and the grid margins of a
 * page's content view.
 */
public final class ScreenUtil {
    /** Smallest width (dp) from which a screen is a large one (grid of 8 or 12 columns). */
    private static final int LARGE_SCREEN_MIN_WIDTH_DP = 600;

    private ScreenUtil() {
    }

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static boolean isTablet() {
        return "tablet".equals(SystemProperties.get("ro.build.characteristics", ""));
    }

    /** A phone, or a foldable while folded: not a tablet, and a small screen. */
    public static boolean isPhone() {
        return !isTablet()
                && Resources.getSystem().getConfiguration().smallestScreenWidthDp < LARGE_SCREEN_MIN_WIDTH_DP;
    }

    /** A foldable while unfolded: not a tablet, and a large screen. */
    public static boolean isUnfoldedState(Context context) {
        return context != null && !isTablet()
                && context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_WIDTH_DP;
    }

    /** Gives the content view the start and end margins of the current grid. */
    public static void updateView(Context context, View view) {
        if (view != null) {
            ScreenCompat.initMargin(context, view);
        }
    }

    /** The same after a configuration change, with the view's own context. */
    public static void updateView(Configuration newConfig, View view) {
        if (view != null) {
            ScreenCompat.initMargin(view.getContext(), view);
        }
    }
}
