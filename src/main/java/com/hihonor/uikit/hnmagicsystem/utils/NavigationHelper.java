/*
 * Answers questions about the system navigation bar from three sources: an integer resource in the
 * android package, Secure settings values, and the fold state reported by HwFoldScreenManagerEx.
 * getNavMode reads the resource and returns -1 when it does not exist. The two combined checks
 * consult the settings reads and getNavMode. calculateWindowInsertBottom prefers the system bottom
 * inset and otherwise picks a fixed dp gap scaled by screen density. No state is kept, so every
 * call reads its sources afresh.
 */
package com.hihonor.uikit.hnmagicsystem.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.android.fsm.HwFoldScreenManagerEx;

/**
 * NavigationHelper
 *
 */
public class NavigationHelper {
    private static final String LOG_TAG = "NavigationHelper";
    private static final int NAV_MODE_THREE_BUTTON = 0;
    private static final int NAV_MODE_GESTURE = 2;
    private static final int NAV_MODE_GESTURE_ALT = 2;
    private static final int NAV_MODE_TWO_BUTTON = 1;
    private static final int NAV_MODE_INVALID = -1;
    /**
     * Fallback bottom gaps in dp, converted to pixels by density in calculateWindowInsertBottom.
     */
    private static final int BOTTOM_INSET_PORTRAIT_DP = 8;
    private static final int BOTTOM_INSET_LANDSCAPE_DP = 18;
    /**
     * Name of the integer resource that getNavMode looks up in the android package.
     */
    private static final String NAV_BAR_INTERACTION_MODE_KEY = "config_hnNavBarInteractionMode";
    private static final String TASKBAR_EFFECTIVE_STATUS_KEY = "taskbar_effective_status";

    private NavigationHelper() {
    }

    /**
     * isFoldedDisplayMode
     *
     * @return boolean
     */
    private static boolean isFoldedDisplayMode() {
        // True only on a foldable device whose display mode is anything other than 1.
        return HwFoldScreenManagerEx.isFoldable()
                && (HwFoldScreenManagerEx.getDisplayMode() != 1);
    }

    /**
     * 计算bottom inset
     *
     * @param view        View
     * @param systemInset Insets
     * @return int
     */
    public static int calculateWindowInsertBottom(View view, Insets systemInset) {
        if ((systemInset == null) || (view == null) || (view.getContext() == null)) {
            return 0;
        }

        int inset = systemInset.bottom;
        // A positive system inset is used as is; only a zero or negative inset reaches the dp
        // fallback.
        if (inset > 0) {
            return inset;
        }

        Resources res = view.getContext().getResources();
        if ((res == null) || (res.getConfiguration() == null) || (res.getDisplayMetrics() == null)) {
            // Without usable resources, the inset, which is zero or below at this point, is
            // returned unchanged.
            return systemInset.bottom;
        }

        // The cast truncates: at density 2.75, 18 dp gives 49 px (from 49.5) and 8 dp gives 22 px.
        int lanscapeInset = (int) (BOTTOM_INSET_LANDSCAPE_DP * res.getDisplayMetrics().density);
        int portraitInset = (int) (BOTTOM_INSET_PORTRAIT_DP * res.getDisplayMetrics().density);

        // Landscape on a non-foldable device, or landscape while isFoldedDisplayMode is true,
        // yields the 8 dp value. Portrait, or landscape on a foldable whose display mode is 1,
        // yields the 18 dp value.
        return (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                && (!HwFoldScreenManagerEx.isFoldable() || isFoldedDisplayMode())
                ? portraitInset : lanscapeInset;
    }

    /**
     * 获取当前导航模式
     *
     * @param context 上下文
     * @return 导航模式
     */
    public static int getNavMode(Context context) {
        if (context == null) {
            return NAV_MODE_INVALID;
        }

        // getIdentifier returns 0 when the resource does not exist, which maps to -1. Otherwise
        // the raw integer value is returned without checking it against the constants above.
        int resId = context.getResources().getIdentifier(NAV_BAR_INTERACTION_MODE_KEY, "integer", "android");
        if (resId == 0) {
            return NAV_MODE_INVALID;
        }

        return context.getResources().getInteger(resId);
    }

    /**
     * isGestureNavAndIndicatorDisabled
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isGestureNavAndIndicatorDisabled(Context context) {
        // With no resource (-1), the answer comes from Settings: gesture navigation on and
        // indicator off gives true. When the resource exists, only a value of 1 gives true, and
        // the settings are ignored.
        int navMode = getNavMode(context);
        if (navMode == NAV_MODE_INVALID && isGestureNavigation(context) && !isIndicatorEnabled(context)) {
            return true;
        }
        return navMode == NAV_MODE_TWO_BUTTON;
    }

    /**
     * 判断是否手势导航并且Indicator开关打开
     *
     * @param context 上下文
     * @return 是否手势导航并且Indicator开关打开
     */
    public static boolean isGestureNavAndIndicatorEnabled(Context context) {
        // Settings are checked first: when both values are 1, the result is true whatever the
        // resource says. Otherwise the result is true only when the resource value is 2.
        if (isGestureNavigation(context) && isIndicatorEnabled(context)) {
            return true;
        }
        return getNavMode(context) == NAV_MODE_GESTURE;
    }

    /**
     * 判断是否是手势导航模式。
     *
     * @param context 上下文
     * @return 是否是手势导航模式
     */
    public static boolean isGestureNavigation(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting reads as 0, so only an explicit value of 1 counts as gesture
        // navigation.
        int interactionMode = Settings.Secure.getInt(context.getContentResolver(),
                "secure_gesture_navigation",
                NAV_MODE_THREE_BUTTON);
        return interactionMode == 1;
    }

    /**
     * isIndicatorEnabled
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isIndicatorEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The same reading rule applies to display_indicator: an absent setting means 0, and only
        // 1 counts as enabled.
        int interactionMode = Settings.Secure.getInt(context.getContentResolver(),
                "display_indicator",
                NAV_MODE_THREE_BUTTON);
        return interactionMode == 1;
    }

    /**
     * isTaskbarEffectivePinned
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isTaskbarEffectivePinned(Context context) {
        // A missing setting defaults to 0, and only a stored value of 2 counts as pinned. The
        // status is logged at debug level on each call.
        int status = Settings.Secure.getInt(context.getContentResolver(), TASKBAR_EFFECTIVE_STATUS_KEY, 0);
        HnLogger.debug(LOG_TAG, "isTaskbarEffectivePinned : " + status);
        return status == 2;
    }

}
