/*
 * Holds the settings of a press scaling effect: scale type, target scale, and a duration and
 * interpolator for each of the enlarge and shrink phases. The nested ScaleType enum attaches a
 * factor to each type, and fromTypeValue turns an int code into a ScaleType. Fields have no
 * initializers, so the type and interpolators read null and the numbers 0 until set.
 */
package com.hihonor.uikit.transparency.data.animator;

import android.view.animation.Interpolator;

/**
 * 缩放动画参数
 *
 */
public class HnScalingParams implements IAnimatorParams {
    private ScaleType mScaleType;

    private float mTargetScale;

    private int mEnterDuration;

    private Interpolator mEnterInterpolator;

    private int mExitDuration;

    private Interpolator mExitInterpolator;

    /**
     * A static helper that touches no instance. 0 maps to MICRO, 1 to CARD and 2 to BUTTON; any
     * other code, for example 5 or -1, falls back to MICRO.
     */
    public static ScaleType fromTypeValue(int typeValue) {
        switch (typeValue) {
            case 0:
                return ScaleType.MICRO;
            case 1:
                return ScaleType.CARD;
            case 2:
                return ScaleType.BUTTON;
            default:
                return ScaleType.MICRO;
        }
    }

    public final int getEnterDuration() {
        return mEnterDuration;
    }

    public final Interpolator getEnterInterpolator() {
        return mEnterInterpolator;
    }

    public final int getExitDuration() {
        return mExitDuration;
    }

    public final Interpolator getExitInterpolator() {
        return mExitInterpolator;
    }

    public final ScaleType getScaleType() {
        return mScaleType;
    }

    public final float getTargetScale() {
        return mTargetScale;
    }

    /**
     * 设置放大动画时长
     *
     * @param enterDuration 放大动画时长
     */
    public void setEnterDuration(int enterDuration) {
        this.mEnterDuration = enterDuration;
    }

    /**
     * 设置放大动画插值器
     *
     * @param enterInterpolator 放大动画插值器
     */
    public void setEnterInterpolator(Interpolator enterInterpolator) {
        this.mEnterInterpolator = enterInterpolator;
    }

    /**
     * 设置缩小动画时长
     *
     * @param exitDuration 缩小动画时长
     */
    public void setExitDuration(int exitDuration) {
        this.mExitDuration = exitDuration;
    }

    /**
     * 设置缩小动画插值器
     *
     * @param exitInterpolator 缩小动画插值器
     */
    public void setExitInterpolator(Interpolator exitInterpolator) {
        this.mExitInterpolator = exitInterpolator;
    }

    /**
     * 设置动画类型
     *
     * @param scaleType 动画类型
     */
    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    /**
     * 设置缩放最大比例
     *
     * @param targetScale 缩放比例
     */
    public void setTargetScale(float targetScale) {
        this.mTargetScale = targetScale;
    }

    /**
     * Declaration order is BUTTON, CARD, MICRO, so ordinal() does not match the codes
     * fromTypeValue reads: BUTTON has ordinal 0 but code 2.
     */
    public enum ScaleType {
        /**
         * 控件类型
         */
        BUTTON(16),
        /**
         * 卡片类型
         */
        CARD(12),
        /**
         * 微小控件
         */
        MICRO(3);

        /**
         * Set from int literals, so BUTTON stores 16.0f, CARD 12.0f and MICRO 3.0f.
         */
        private final float mFactor;

        ScaleType(float factor) {
            this.mFactor = factor;
        }

        public float getFactor() {
            return mFactor;
        }
    }
}
