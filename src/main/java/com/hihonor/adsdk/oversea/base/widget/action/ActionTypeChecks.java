/*
 * Static predicates that test an ad's action-type string against the ActionType codes, some by
 * looking for a code within a possibly combined string and some by exact equality.
 */
package com.hihonor.adsdk.oversea.base.widget.action;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.common.utils.StringHelper;

import java.util.Objects;

/**
 * 广告动作类型的，组合类型判断。
 *
 */
public final class ActionTypeChecks {
    private ActionTypeChecks() {
    }

    public static boolean isShakeType(String actionType) {
        return StringHelper.containsText(actionType, ActionType.SHAKE);
    }

    public static boolean isSlideUpType(String actionType) {
        return StringHelper.containsText(actionType, ActionType.SLIDE_UP);
    }

    public static boolean isTwistType(String actionType) {
        return StringHelper.containsText(actionType, ActionType.TWIST);
    }

    /**
     * Exact match only: a single shake, twist or slide-up code passes, while a combined value such
     * as "1,3", or null, fails.
     */
    public static boolean isSupportedActionType(String actionType) {
        return Objects.equals(actionType, ActionType.SHAKE)
                || Objects.equals(actionType, ActionType.TWIST)
                || Objects.equals(actionType, ActionType.SLIDE_UP);
    }

    /**
     * Delegates shake and twist to isShakeOrTwistType and adds the slide-up check in front of it.
     */
    public static boolean isSlideUpOrShakeOrTwist(String actionType) {
        return StringHelper.containsText(actionType, ActionType.SLIDE_UP)
                || isShakeOrTwistType(actionType);
    }

    /**
     * TextUtils.equals is null-safe, and only the exact single code "1" counts, so "1,3" is not a
     * click type here.
     */
    public static boolean isClickType(String actionType) {
        return TextUtils.equals(actionType, ActionType.CLICK);
    }

    public static boolean isShakeOrTwistType(String actionType) {
        return StringHelper.containsText(actionType, ActionType.SHAKE) ||
                StringHelper.containsText(actionType, ActionType.TWIST);
    }
}
