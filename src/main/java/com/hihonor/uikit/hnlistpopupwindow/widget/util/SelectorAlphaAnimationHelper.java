/*
 * Fades a view's background drawable in and out with spring animations as it is touched. A press
 * drives the background alpha from 0 to 255, and a release or cancel drives it back to 0.
 * bindSelectorAnimation builds a helper for a view and routes that view's touch events into the
 * two start methods. canAnimate runs first in each start method and refreshes alphaDrawable from
 * the view's current background. Each spring is cached and rebuilt only when that drawable
 * changes. Selected views are never animated, and the end callbacks restore full alpha if the view
 * became selected during an animation.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * ListPopupWindow Item选中背景动画Helper
 */
public class SelectorAlphaAnimationHelper {
    /**
     * 日志标签
     */
    private static final String TAG = "SelectorAlphaAnimHelper";

    /**
     * 按下动画刚度
     */
    private static final float SPRING_STIFFNESS_PRESS = 986.93f;

    /**
     * 按下动画阻尼比
     */
    private static final float DAMPING_RATIO_PRESS = 1.0f;

    /**
     * 松开动画刚度
     */
    private static final float SPRING_STIFFNESS_RELEASE = 1754.6f;

    /**
     * 松开动画阻尼比
     */
    private static final float DAMPING_RATIO_RELEASE = 1.0f;

    private Drawable alphaDrawable;

    private Drawable pressDrawable;

    private Drawable releaseDrawable;

    private boolean isAnimationEnabled;

    private SpringAnimation alphaPressSpringAnimation;

    private SpringAnimation alphaReleaseSpringAnimation;

    private View targetView;

    /**
     * Links each spring to the drawable's alpha. Spring values are clamped to 0..255 and then
     * truncated, so 254.7 becomes 254 and -3 becomes 0.
     */
    private final FloatPropertyCompat<Drawable> alphaProperty = new FloatPropertyCompat<Drawable>("alpha") {
        /**
         * 获取 Drawable 的透明度值
         *
         * @param object Drawable 对象
         * @return 透明度值，范围 0-255
         */
        @Override
        public float getValue(Drawable object) {
            if (object == null) {
                return 0.0f;
            }
            return object.getAlpha();
        }

        /**
         * 设置 Drawable 的透明度值
         *
         * @param object Drawable 对象
         * @param value 透明度值，范围 0-255
         */
        @Override
        public void setValue(Drawable object, float value) {
            if (object == null) {
                return;
            }
            // 限制值在合法范围内
            int alpha = (int) Math.max(0, Math.min(255, value));
            object.setAlpha(alpha);
        }
    };

    /**
     * 检查是否可以执行动画
     *
     * @return true-可以执行动画，false-不可执行
     */
    private boolean canAnimate() {
        // A selected view keeps its background as it is, so touches never fade out the selection
        // highlight.
        if (targetView == null || targetView.isSelected()) {
            return false;
        }

        // Picks up a background that was replaced after construction. A null background keeps the
        // previously tracked drawable.
        if (alphaDrawable != targetView.getBackground() && targetView.getBackground() != null) {
            alphaDrawable = targetView.getBackground();
        }

        if (alphaDrawable == null || !isAnimationEnabled) {
            return false;
        }

        return true;
    }

    /**
     * 初始化 AlphaHelper
     *
     * @param targetView 目标 View
     * @param isAnimationEnabled 是否启用动画
     */
    public SelectorAlphaAnimationHelper(View targetView, boolean isAnimationEnabled) {
        if (targetView == null) {
            // With a null target, targetView stays null and canAnimate always returns false, so
            // the helper does nothing.
            return;
        }
        this.targetView = targetView;
        // 初始化背景透明度为0
        if (targetView.getBackground() != null && !targetView.isSelected()) {
            // Starting transparent makes the first press fade the background in from nothing.
            targetView.getBackground().setAlpha(0);
        }
        this.isAnimationEnabled = isAnimationEnabled;
    }

    /**
     * 为目标 View 绑定选择器动画
     *
     * @param targetView 目标 View
     */
    public static void bindSelectorAnimation(View targetView) {
        if (targetView == null) {
            HnLogger.warning(TAG, "bindSelectorAnimation: targetView is null");
            return;
        }
        SelectorAlphaAnimationHelper alphaHelper = new SelectorAlphaAnimationHelper(targetView, true);
        // This replaces any touch listener already set on the view.
        targetView.setOnTouchListener((view, motionEvent) -> handleTouch(alphaHelper, view, motionEvent));
    }

    private static boolean handleTouch(SelectorAlphaAnimationHelper helper, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                helper.startSelectorPressAnimation();
                break;
            // 手指释放
            case MotionEvent.ACTION_UP:
            // 取消
            case MotionEvent.ACTION_CANCEL:
                helper.startSelectorReleaseAnimation();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks and the pressed state, still runs.
        return false;
    }

    /**
     * 按压动画结束回调
     *
     * @param animation 动画对象
     * @param canceled 是否被取消
     * @param finalValue 动画最终值
     * @param finalVelocity 动画最终速度
     */
    private void onPressAnimationEnd(DynamicAnimation animation, boolean canceled,
                                     float finalValue, float finalVelocity) {
        HnLogger.debug(TAG, "pressAnim end, canceled=" + canceled + ", value=" + finalValue);
        // If the view became selected while the press spring ran, alpha is forced to 255 wherever
        // the spring stopped, including when it was canceled.
        if (targetView.isSelected()) {
            // 设置最终值255
            alphaDrawable.setAlpha(255);
        }
    }

    /**
     * 启动按下动画
     */
    public void startSelectorPressAnimation() {
        if (!canAnimate()) {
            return;
        }
        // 如果正在播放动画，不重新播放
        if (alphaPressSpringAnimation != null && alphaPressSpringAnimation.isRunning()) {
            return;
        }
        // 停止上一个动画
        if (alphaReleaseSpringAnimation != null && alphaReleaseSpringAnimation.isRunning()) {
            alphaReleaseSpringAnimation.cancel();
        }
        HnLogger.debug(TAG, "startPressAnimation");
        // 只有在动画未创建或target变化时才重新创建
        if (alphaPressSpringAnimation == null || alphaDrawable != pressDrawable) {
            // 保存当前target用于比较
            pressDrawable = alphaDrawable;
            alphaPressSpringAnimation = new SpringAnimation(pressDrawable, alphaProperty);
            SpringForce springConfig = new SpringForce(255.0f)
                    .setStiffness(SPRING_STIFFNESS_PRESS)
                    .setDampingRatio(DAMPING_RATIO_PRESS);
            alphaPressSpringAnimation.setSpring(springConfig);
            alphaPressSpringAnimation.addEndListener((animation, canceled, value, velocity) ->
                    onPressAnimationEnd(animation, canceled, value, velocity));
        }

        // 设置初始值为0
        pressDrawable.setAlpha(0);
        // 播放按下动画到255
        alphaPressSpringAnimation.animateToFinalPosition(255.0f);
    }

    /**
     * 启动松开动画
     */
    public void startSelectorReleaseAnimation() {
        if (!canAnimate()) {
            return;
        }

        // 如果正在播放动画，不重新播放
        if (alphaReleaseSpringAnimation != null && alphaReleaseSpringAnimation.isRunning()) {
            return;
        }
        // 停止上一个动画
        if (alphaPressSpringAnimation != null && alphaPressSpringAnimation.isRunning()) {
            alphaPressSpringAnimation.cancel();
        }
        HnLogger.debug(TAG, "startReleaseAnimation");

        // 只有在动画未创建或target变化时才重新创建
        if (alphaReleaseSpringAnimation == null || alphaDrawable != releaseDrawable) {
            releaseDrawable = alphaDrawable;
            alphaReleaseSpringAnimation = new SpringAnimation(releaseDrawable, alphaProperty);
            SpringForce springConfig = new SpringForce(0.0f)
                    .setStiffness(SPRING_STIFFNESS_RELEASE)
                    .setDampingRatio(DAMPING_RATIO_RELEASE);
            alphaReleaseSpringAnimation.setSpring(springConfig);
            // 添加动画结束监听器
            alphaReleaseSpringAnimation.addEndListener((animation, canceled, value, velocity) ->
                    onReleaseAnimationEnd(animation, canceled, value, velocity));
        }
        // Unlike a press, a release does not reset alpha first. It fades from whatever level the
        // press reached.
        alphaReleaseSpringAnimation.animateToFinalPosition(0.0f);
    }

    /**
     * 松开动画结束回调
     *
     * @param animation 动画对象
     * @param canceled 是否被取消
     * @param finalValue 动画最终值
     * @param finalVelocity 动画最终速度
     */
    private void onReleaseAnimationEnd(DynamicAnimation animation, boolean canceled,
                                       float finalValue, float finalVelocity) {
        HnLogger.debug(TAG, "releaseAnim end, canceled=" + canceled + ", value=" + finalValue);
        // A release drives alpha toward 0, so a view selected during the fade is brought back to
        // full opacity.
        if (targetView.isSelected()) {
            // 设置最终值255
            alphaDrawable.setAlpha(255);
        }
    }
}
