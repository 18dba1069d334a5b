package com.hihonor.android.support.utils.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.support.utils.multiscreen.ScreenCompat;

/**
 * Screen helpers of the support pages: dp conversion, device form and the grid margins of the
 * main content view.
 */
public final class ScreenUtil {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ScreenUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** A phone has a smallest screen width under 600 dp. */
    public static boolean isPhone() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < TABLET_MIN_WIDTH_DP;
    }

    /** A foldable phone is unfolded when its window is 600 dp wide or more. */
    public static boolean isUnfoldedState(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** Applies the grid margins of the current screen to the view. */
    public static void updateView(Context context, View view) {
        if (context == null || view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ScreenCompat.initMargin(context, view);
    }

    public static void updateView(Configuration newConfig, View view) {
        if (view != null) {
            updateView(view.getContext(), view);
        }
    }
}
