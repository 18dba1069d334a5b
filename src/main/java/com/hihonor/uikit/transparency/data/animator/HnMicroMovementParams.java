package com.hihonor.uikit.transparency.data.animator;

import android.view.animation.Interpolator;

/**
 * 微动画参数
 *
 */
public class HnMicroMovementParams implements IAnimatorParams {
    /**
     * These fields are package-private, so classes in this package can write them directly without
     * the update methods.
     */
    float mFollowHandRateX = 0.1f;

    float mFollowHandRateY = 0.1f;

    /**
     * Defaults are a follow rate of 0.1 on each axis and an exit duration of 300. The interpolator
     * stays null until updateExitInterpolator runs.
     */
    int mExitDuration = 300;

    Interpolator mExitInterpolator;

    /**
     * 动画恢复时长
     *
     * @return 返回值
     */
    public int getExitDuration() {
        return mExitDuration;
    }

    /**
     * 动画恢复插值器
     *
     * @return 返回值
     */
    public Interpolator getExitInterpolator() {
        return mExitInterpolator;
    }

    /**
     * 跟手rateX
     *
     * @return 返回值
     */
    public float getFollowHandRateX() {
        return mFollowHandRateX;
    }

    /**
     * 跟手rateY
     *
     * @return 返回值
     */
    public float getFollowHandRateY() {
        return mFollowHandRateY;
    }

    /**
     * 更新动画时长
     *
     * @param duration 动画时长
     */
    public void updateExitDuration(int duration) {
        this.mExitDuration = duration;
    }

    /**
     * 更新动画插值器
     *
     * @param interpolator 动画插值器
     */
    public void updateExitInterpolator(Interpolator interpolator) {
        this.mExitInterpolator = interpolator;
    }

    /**
     * 更新rateX
     *
     * @param rateX 跟手rateX
     */
    public void updateFollowHandRateX(float rateX) {
        this.mFollowHandRateX = rateX;
    }

    /**
     * 更新rateY
     *
     * @param rateY 跟手rateY
     */
    public void updateFollowHandRateY(float rateY) {
        this.mFollowHandRateY = rateY;
    }
}
