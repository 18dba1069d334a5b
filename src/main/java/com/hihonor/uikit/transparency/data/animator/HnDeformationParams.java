/*
 * Holds the settings of a drag deformation effect: maximum drag ratio, deformation threshold,
 * maximum scale factor, direction-change threshold, and exit interpolator and duration. Setters
 * store values as given with no range checks. The getters are final, so subclasses cannot change
 * how they are read.
 */
package com.hihonor.uikit.transparency.data.animator;

import android.view.animation.Interpolator;

/**
 * 拉伸动画参数
 *
 */
public class HnDeformationParams implements IAnimatorParams {
    /**
     * No field has an initializer, so until the setters run the floats and the duration read as 0
     * and the interpolator as null.
     */
    private float mMaxDragRatio;

    private float mDeformationThreshold;

    private float mMaxScaleFactor;

    private float mDirectionChangeThreshold;

    /**
     * Reading this before setExitInterpolator is called returns null.
     */
    private Interpolator mExitInterpolator;

    private int mExitDuration;

    public final float getDeformationThreshold() {
        return mDeformationThreshold;
    }

    public final float getDirectionChangeThreshold() {
        return mDirectionChangeThreshold;
    }

    public final int getExitDuration() {
        return mExitDuration;
    }

    public final Interpolator getExitInterpolator() {
        return mExitInterpolator;
    }

    public final float getMaxDragRatio() {
        return mMaxDragRatio;
    }

    public final float getMaxScaleFactor() {
        return mMaxScaleFactor;
    }

    /**
     * 设置拉伸的触发阈值
     *
     * @param deformationThreshold 阈值
     */
    public void setDeformationThreshold(float deformationThreshold) {
        this.mDeformationThreshold = deformationThreshold;
    }

    /**
     * 设置拉伸方向改变的阈值
     *
     * @param directionChangeThreshold 阈值
     */
    public void setDirectionChangeThreshold(float directionChangeThreshold) {
        this.mDirectionChangeThreshold = directionChangeThreshold;
    }

    /**
     * 设置拉伸效果恢复时长
     *
     * @param exitDuration 时长
     */
    public void setExitDuration(int exitDuration) {
        this.mExitDuration = exitDuration;
    }

    /**
     * 设置拉伸效果恢复插值器
     *
     * @param exitInterpolator 插值器
     */
    public void setExitInterpolator(Interpolator exitInterpolator) {
        this.mExitInterpolator = exitInterpolator;
    }

    /**
     * 设置最大拉伸率
     *
     * @param maxDragRatio 拉伸率
     */
    public void setMaxDragRatio(float maxDragRatio) {
        // Any float is stored here, zero and negatives included.
        this.mMaxDragRatio = maxDragRatio;
    }

    /**
     * 设置最大缩放率
     *
     * @param maxScaleFactor 缩放率
     */
    public void setMaxScaleFactor(float maxScaleFactor) {
        this.mMaxScaleFactor = maxScaleFactor;
    }
}
