// Stand-in for the ads SDK's UiUtils (com.hihonor.adsdk.common.util): screen size, density, dark
// mode, orientation, layout direction and navigation bar height from the system resources.
package com.hihonor.adsdk.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import java.util.Locale;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    public static boolean isDarkMode() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The navigation bar height the view's window reserves at the bottom; 0 before it is attached.
     */
    public static int getNavigationBarHeight(View view) {
        WindowInsets insets = view == null ? null : view.getRootWindowInsets();
        return insets == null ? 0 : insets.getStableInsetBottom();
    }
}
