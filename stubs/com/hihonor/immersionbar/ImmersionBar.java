// Stand-in for the vendor status-bar library's ImmersionBar (com.hihonor.immersionbar, served by no
// registry): collects bar colours, icon darkness and hiding for an activity and applies them to its
// window on init().
package com.hihonor.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Each builder call only records a setting, and nothing touches the window until init() applies
 * them all in one pass. A colour left unset keeps the window's current one. Icon darkness falls
 * back to autoDarkMode only when it was not set explicitly; a colour counts as light when its
 * weighted brightness (red 299, green 587, blue 114 per thousand) exceeds 186. A fully transparent
 * status bar lets the content lay out under it. The hide setting sets or clears the fullscreen and
 * hide-navigation bits on every init().
 */
public final class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private Boolean statusBarDarkFont;
    private Boolean navigationBarDarkIcon;
    private boolean autoDarkMode;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private boolean fullScreen;
    private Boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        return statusBarColorInt(ContextCompat.getColor(activity, colorRes));
    }

    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        statusBarDarkFont = dark;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark) {
        navigationBarDarkIcon = dark;
        return this;
    }

    /** Dark icons where a bar's colour is light, light icons where it is dark. */
    public ImmersionBar autoDarkModeEnable(boolean enable) {
        autoDarkMode = enable;
        return this;
    }

    /** The content also draws under the navigation bar. */
    public ImmersionBar fullScreen(boolean enable) {
        fullScreen = enable;
        return this;
    }

    /** Whether the activity's content view keeps clear of the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        boolean darkStatus = statusBarDarkFont != null ? statusBarDarkFont
                : autoDarkMode && statusBarColor != null && isLight(statusBarColor);
        boolean darkNav = navigationBarDarkIcon != null ? navigationBarDarkIcon
                : autoDarkMode && navigationBarColor != null && isLight(navigationBarColor);
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, darkStatus);
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, darkNav);
        if (statusBarColor != null && Color.alpha(statusBarColor) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fitsSystemWindows != null && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        boolean hideStatus = barHide == BarHide.FLAG_HIDE_STATUS_BAR || barHide == BarHide.FLAG_HIDE_BAR;
        boolean hideNav = barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barHide == BarHide.FLAG_HIDE_BAR;
        flags = set(flags, View.SYSTEM_UI_FLAG_FULLSCREEN, hideStatus);
        flags = set(flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, hideNav);
        decor.setSystemUiVisibility(flags);
    }

    private static int set(int flags, int bit, boolean on) {
        return on ? flags | bit : flags & ~bit;
    }

    private static boolean isLight(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
    }
}
