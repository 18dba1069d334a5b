package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.adsdk.oversea.base.HnAds;

import java.util.Locale;

/**
 * Display metrics of the device for the ad views: dp to px, screen and bar sizes, dark mode,
 * orientation and layout direction.
 */
public final class DpUtils {
    private DpUtils() {
    }

    private static Resources resources() {
        Context context = HnAds.get().getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * dp to px with the density of the given context, else the SDK's.
     */
    public static int dpToPx(Context context, float dp) {
        Resources res = context != null ? context.getResources() : resources();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The navigation bar height the view's window reserves at the bottom; 0 before it is attached.
     */
    public static int getNavigationBarHeight(View view) {
        WindowInsets insets = view == null ? null : view.getRootWindowInsets();
        return insets == null ? 0 : insets.getStableInsetBottom();
    }

    /**
     * The system navigation mode: 0 three buttons, 1 two buttons, 2 gestures.
     */
    public static int getNavigationMode() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return 0;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }

    public static boolean isDarkMode() {
        return (resources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isPortrait(Context context) {
        Resources res = context != null ? context.getResources() : resources();
        return res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
