/*
 * Decides whether the bottom blur container counts as empty for transparent navigation.
 * calculateChildState inspects the container's children and then combines that emptiness with
 * system navigation state into mIsEmptyView. The navigation state comes from a
 * gesture-and-indicator check and the taskbar pin status in Settings.Secure. mViewStateHasChanged
 * records whether the combined value flipped. isSatisfyTransparentNav and updateViewStateChanged
 * read this state, so calculateChildState must run first for them to reflect the current layout.
 * useTransparentNav stores the caller's choice and may push blur state to the pattern.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * 底部模糊区域与导航栏状态辅助类
 */
public class YoYoBysideHelper {
    private static final String TAG = "YoYoBysideHelper";

    private static final String NAV_BAR_INTERACTION_MODE_KEY = "config_hnNavBarInteractionMode";
    private static final String TASKBAR_EFFECTIVE_STATUS_KEY = "taskbar_effective_status";

    private static final int STATUS_UNSET = 0;
    private static final int TASKBAR_PINNED_STATUS = 2;
    private static final int EFFECTIVE_PINNED_STATUS = 2;
    private static final int GESTURE_NAV_MODE = 1;
    private static final int NAV_MODE_INVALID = -1;

    private boolean mIsBottomBlurEnabled = true;
    private Context mContext;
    /**
     * 判断是否为空view
     */
    private boolean mIsEmptyView = false;

    /**
     * 用于判断底部blurview布局（子view）是否有变化
     */
    private boolean mViewStateHasChanged = false;

    /**
     * 管理透明导航栏状态的标志位
     */
    private boolean mUseTransparentNav;

    public YoYoBysideHelper(Context context, boolean needNavBar) {
        mContext = context;
        mUseTransparentNav = needNavBar;
    }

    /**
     * Looks up a framework integer resource by name in the android package. It returns -1 when the
     * context is null or the resource is absent, since getIdentifier yields 0 in that case.
     */
    public static int getNavMode(Context context) {
        if (context == null) {
            return NAV_MODE_INVALID;
        }
        int currentModeID = context.getResources().
                getIdentifier(NAV_BAR_INTERACTION_MODE_KEY, "integer", "android");
        if (currentModeID == 0) {
            return NAV_MODE_INVALID;
        }
        return context.getResources().getInteger(currentModeID);
    }

    /**
     * True when secure gesture navigation is on and display_indicator is off, or when the nav mode
     * resource equals 1. A missing secure setting counts as 0.
     */
    public static boolean isGestureNavAndIndicatorDisable(Context context) {
        return (isSecureGestureNavigationOn(context) && !isDisplayIndicatorOn(context))
                || getNavMode(context) == GESTURE_NAV_MODE;
    }

    /**
     * True when both secure settings are 1, or when the nav mode resource equals
     * EFFECTIVE_PINNED_STATUS (2).
     */
    public static boolean isGestureNavAndIndicatorEnabled(Context context) {
        return (isSecureGestureNavigationOn(context) && isDisplayIndicatorOn(context))
                || getNavMode(context) == EFFECTIVE_PINNED_STATUS;
    }

    private static boolean isDisplayIndicatorOn(Context context) {
        return context != null && Settings.Secure.getInt(
                context.getContentResolver(), "display_indicator", 0) == 1;
    }

    private static boolean isSecureGestureNavigationOn(Context context) {
        return context != null && Settings.Secure.getInt(
                context.getContentResolver(), "secure_gesture_navigation", 0) == 1;
    }

    /**
     * A missing setting defaults to STATUS_UNSET, so only an explicit value of 2 counts as pinned.
     */
    private boolean isTaskbarEffectivePinned(Context context) {
        int effectivePinStatus = Settings.Secure.getInt(context.getContentResolver(),
                TASKBAR_EFFECTIVE_STATUS_KEY, STATUS_UNSET);
        HnLogger.debug(TAG, "isTaskbarEffectivePinned : " + effectivePinStatus);
        return effectivePinStatus == TASKBAR_PINNED_STATUS;
    }

    /**
     * A null container returns false without touching stored state. Otherwise the container is
     * empty unless some child is not GONE and has a nonzero measured height, so INVISIBLE children
     * with height still count. Example: a GONE child followed by a VISIBLE one of height 48 sets
     * true, then false and breaks, so the result is false. Zero children give true.
     */
    public boolean calculateChildState(HnBlurBottomContainer blurBottomContainer) {
        if (blurBottomContainer == null) {
            return false;
        }
        int childCount = blurBottomContainer.getChildCount();
        boolean isEmptyView = childCount == 0;
        if (!isEmptyView) {
            for (int i = 0; i < childCount; i++) {
                View child = blurBottomContainer.getChildAt(i);
                if (child != null) {
                    int visibility = child.getVisibility();
                    int measureHeight = child.getMeasuredHeight();
                    if (visibility != View.GONE && measureHeight != 0) {
                        isEmptyView = false;
                        HnLogger.info(TAG, "calculateChildState, "
                                + "visibility " + visibility + ", measureHeight " + measureHeight);
                        break;
                    }
                }
                // Reached only when the current child did not qualify, so the flag ends true when
                // no child qualifies.
                isEmptyView = true;
            }
        }
        updateGesNavAndViewState(isEmptyView, childCount);
        return isEmptyView;
    }

    /**
     * Stores the combined condition, not raw emptiness. Example: stored value false, container
     * empty, gesture and indicator enabled and taskbar status 0 give a combined value of true, so
     * changed becomes true.
     */
    private void updateGesNavAndViewState(boolean isEmptyView, int childCount) {
        boolean isGesEnable = isGestureNavAndIndicatorEnabled(mContext);
        // 使用effective（小白条的状态）
        boolean isNotShowDock = !isTaskbarEffectivePinned(mContext);
        // 之前不是空view，更新成空view，否则判断是否处于全面屏手势状态
        // 或者之前不是空view，更新成空view
        // 或者之前是空view，更新成不是空view
        mViewStateHasChanged = (mIsEmptyView) != (isEmptyView && isGesEnable && isNotShowDock);
        mIsEmptyView = isEmptyView && isGesEnable && isNotShowDock;
        HnLogger.debug(TAG, "updateGesNavAndViewState: isEmptyView is " + isEmptyView
                + ", isGesEnable " + isGesEnable + ", childCount " + childCount
                + ", changed " + mViewStateHasChanged + " isNotShowDock : " + isNotShowDock);
    }

    /**
     * 是否跟随透明导航
     */
    public boolean isSatisfyTransparentNav() {
        HnLogger.debug(TAG, "isSatisfyTransparentNav: mUseTransparentNav "
                + mUseTransparentNav + ", mIsEmptyView " + mIsEmptyView);
        // Uses the combined value from the last calculateChildState call, which is false until
        // that method has run.
        return mUseTransparentNav && mIsEmptyView;
    }

    /**
     * 设置是否使用透明导航栏
     */
    public void useTransparentNav(HnBlurBasePattern blurBottomContainer, boolean useTransparentNavigation) {
        HnLogger.info(TAG, "useTransparentNav: " + useTransparentNavigation);
        mUseTransparentNav = useTransparentNavigation;
        boolean isGestureNavAndDisplayIndicatorEnable = isGestureNavAndIndicatorEnabled(mContext);
        // The forced blur refresh happens only under gesture navigation with the indicator
        // enabled. Otherwise only the flag changes.
        if (isGestureNavAndDisplayIndicatorEnable) {
            updateBottomBlurView(blurBottomContainer, true);
        }
    }

    public void setBottomBlurEnabledByUser(boolean bottomBlurEnabled) {
        mIsBottomBlurEnabled = bottomBlurEnabled;
    }

    /**
     * 用于判断底部blurview布局（子view）是否有变化
     */
    boolean updateViewStateChanged(boolean isEmptyView) {
        // Returns the previous flag, then overwrites it with the argument. With the flag true, a
        // call with false returns true and clears it, and a second call with false returns false.
        if (mViewStateHasChanged) {
            mViewStateHasChanged = isEmptyView;
            HnLogger.info(TAG, "mViewStateHasChanged is " + isEmptyView + ", return true");
            return true;
        }

        mViewStateHasChanged = isEmptyView;
        return false;
    }

    /**
     * 更新底部模糊背景
     */
    private void updateBottomBlurView(HnBlurBasePattern basePattern, boolean forceUpdate) {
        HnPatternHelper.printDebugLog(TAG, "updateBottomBlurView "
                + "mIsBottomBlurEnabled is " + mIsBottomBlurEnabled + ", forceUpdate " + forceUpdate);
        if (basePattern != null) {
            // The user setting, true by default, is passed along with forceUpdate. A null pattern
            // is ignored.
            basePattern.setControllerBlurStates(mIsBottomBlurEnabled, forceUpdate);
        }
    }
}
