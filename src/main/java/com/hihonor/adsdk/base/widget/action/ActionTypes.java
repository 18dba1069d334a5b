package com.hihonor.adsdk.base.widget.action;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 重力感应类型常量
 */
public final class ActionTypes {

    // 用户点击
    private static final String CLICK = "1";

    // 转动手机
    private static final String TWIST = "2";

    // 用户摇晃手机
    private static final String SHAKE = "3";

    // 摆动手机
    private static final String ROTATION = "4";

    private ActionTypes() {
    }

    /**
     * 是否是支持的类型值
     *
     * @param actionType actionType
     */
    public static boolean isValidType(int actionType) {
        // Only 1, 2, 3 and 4 pass. Every other value returns false.
        return actionType == 1 || actionType == 2 || actionType == 3 || actionType == 4;
    }

    /**
     * 是否是摇晃类型
     *
     * @param actionType actionType
     */
    public static boolean isShakeType(String actionType) {
        return TextUtils.equals(actionType, SHAKE);
    }

    /**
     * 是否是转动类型
     *
     * @param actionType actionType
     */
    public static boolean isTwistType(String actionType) {
        return TextUtils.equals(actionType, TWIST);
    }

    /**
     * 是否是摆动手机类型
     *
     * @param actionType actionType
     */
    public static boolean isRotationType(String actionType) {
        return TextUtils.equals(actionType, ROTATION);
    }

    /**
     * 是否是重力感应类型
     *
     * @param actionType actionType
     */
    public static boolean isSensorType(String actionType) {
        // Accepts exactly "2", "3" or "4". null, or a padded value such as " 3", returns false.
        return Objects.equals(actionType, SHAKE) || Objects.equals(actionType, ROTATION)
                || Objects.equals(actionType, TWIST);
    }

    /**
     * 是否是转动、摇晃或摆动类型
     *
     * @param actionType actionType
     */
    public static boolean isAnySensorType(String actionType) {
        return isTwistType(actionType) || isShakeOrRotationType(actionType);
    }

    /**
     * 是否包含点击
     *
     * @param actionType actionType
     */
    public static boolean isClickType(String actionType) {
        // CLICK is never null, so a null actionType returns false.
        return TextUtils.equals(actionType, CLICK);
    }

    /**
     * 是否是摇晃或摆动类型
     *
     * @param actionType actionType
     */
    public static boolean isShakeOrRotationType(String actionType) {
        // Only these two types create a detector and an animation. "2" passes isSensorType but not
        // this check.
        return TextUtils.equals(actionType, SHAKE) || TextUtils.equals(actionType, ROTATION);
    }
}
