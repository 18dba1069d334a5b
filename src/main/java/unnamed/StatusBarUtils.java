/*
 * Window helpers for edge-to-edge layout that toggle system-bar flags, bar colors and the
 * light-status-bar appearance. scrollPageNoNeedPadding is the combined entry point. On API 31 or
 * higher with gesture navigation, it makes the navigation bar transparent, drops fitsSystemWindows
 * on the given views and matches the status-bar appearance to day or night mode. The appearance
 * setters prefer WindowInsetsControllerCompat and fall back to editing the decor view's visibility
 * bits.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtils {
    public static void generateTranslucentBar(Activity activity) {
        // The window must draw system-bar backgrounds for setStatusBarColor below to take effect.
        // The layout flags let content extend under the status bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private static boolean getDarkLightStatus(Context context) {
        if (context == null) {
            return false;
        }
        // True only in day mode, and false for a null context.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
    }

    private static void immerseNavigation(Activity activity) {
        Window window = activity.getWindow();
        // In gesture mode, replaces the decor view's whole visibility value so content lays out
        // under the navigation and status bars.
        if (isGestureNavMode(activity)) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Runs in every navigation mode. This API 29 method is reached only through
        // scrollPageNoNeedPadding, which first requires SDK 31 or higher.
        window.setNavigationBarContrastEnforced(false);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static boolean isGestureNavMode(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 31) {
            // A missing setting reads as 0, so only a stored value of 2 returns true.
            if (android.provider.Settings.Secure.getInt(contentResolver, "navigation_mode", 0) != 2) {
                return false;
            }
            return true;
        }
        // Older releases use a different key, where 2 or 3 counts. For example, 3 fails the first
        // test and passes the second, so the && is false and true is returned.
        if (android.provider.Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0) != 2 &&
                android.provider.Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0) != 3) {
            return false;
        }
        return true;
    }

    public static boolean isNeedAdapterNavigation(Context context)
    {
        // Only API 31 or higher qualifies, so the pre-31 branch of isGestureNavMode is never
        // reached from here.
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        if (!isGestureNavMode(context)) {
            return false;
        }
        return true;
    }

    public static boolean isStatusBarTextColorLight(Window window) {
        WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(window, window.getDecorView());
        if (wic != null) {
            // True means the light-status-bar appearance is on.
            return wic.isAppearanceLightStatusBars();
        }
        // The flag is read only when no insets controller is available.
        if ((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            return true;
        }
        return false;
    }

    public static void scrollPageNoNeedPadding(Activity activity, View... viewArr) {
        if (isNeedAdapterNavigation(activity)) {
            // The navigation bar is made transparent first, then the views stop taking
            // system-window insets, then the status-bar appearance follows day or night mode.
            // Nothing happens when adaptation is not needed.
            immerseNavigation(activity);
            setFitsSystemWindowsFalse(viewArr);
            setStatusTextColor(activity);
        }
    }

    private static void setFitsSystemWindowsFalse(View... viewArr) {
        // A null array and null entries are skipped.
        if (viewArr == null) {
            return;
        }
        int vl = viewArr.length;
        for (int i = 0; i < vl; i++) {
            View view = viewArr[i];
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }

    public static void setStatusBarTextColor(Window window, boolean isLightStatusBar) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(window, window.getDecorView());
        if (wic != null) {
            wic.setAppearanceLightStatusBars(isLightStatusBar);
            return;
        }
        int visibility = window.getDecorView().getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared. For example, clearing turns 0x2400 into
        // 0x0400.
        int newVisibility = isLightStatusBar ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(newVisibility);
    }

    private static void setStatusTextColor(Activity activity) {
        // Day mode gives true and so the light appearance. Night mode or a null activity gives
        // false.
        boolean darkLightStatus = getDarkLightStatus(activity);
        setStatusBarTextColor(activity.getWindow(), darkLightStatus);
    }

    /**
     * Turns the light-status-bar appearance off on both the controller path and the fallback path.
     */
    public static void toStatusBarLight(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(window, window.getDecorView());
        if (wic != null) {
            wic.setAppearanceLightStatusBars(false);
        } else {
            // Clears only the light-status-bar bit and keeps every other visibility flag.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
