/*
 * Plays short view transitions: a bottom sheet slides 500 px while its root fades, or the root
 * just fades. The entry methods return at once. The exit methods run the caller's next callback
 * from onAnimationEnd, which Android also delivers after a cancel, so follow-up work such as
 * removing the view waits for the animation.
 */
package com.hihonor.android.magicui.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

object MoveBox {
    /**
     * 底部弹出，带透明过度
     * @param root 根视图
     * @param v 底部移动视图
     * @param time 动画完成时间
     */
    fun onBottomDLIn(root: View, v: View, time: Long = 200L) {
        // The offset is applied before the animator starts, so the view is already hidden below
        // during the first frame instead of flashing at its resting place.
        val translationY = 500f
        v.translationY = translationY
        // 设置动画
        val animatorAlpha = ObjectAnimator.ofFloat(root, "alpha", 0f, 1f)
        val objectAnimatorUp = ObjectAnimator.ofFloat(v, "translationY",
            translationY, 0f)
        objectAnimatorUp.interpolator = DecelerateInterpolator()
        val animatorSet = AnimatorSet()
        // The set's duration overrides both child animators, keeping the slide and fade in step.
        animatorSet.duration = time // 设置动画播放时间
        // 设置同时播放动画
        animatorSet.play(objectAnimatorUp).with(animatorAlpha)
        // 开启动画
        animatorSet.start()
    }

    /**
     * 底部收起，带透明过度
     * @param root 根视图
     * @param v 底部移动视图
     * @param time 动画完成时间
     * @param next 下一个动作
     */
    fun onBottomDLOut(root: View, v: View, time: Long = 100L, next: () -> Unit) {
        // 设置动画
        val animatorAlpha = ObjectAnimator.ofFloat(root, "alpha", 1f, 0f)
        val translationY = 500f
        val objectAnimatorUp = ObjectAnimator.ofFloat(v, "translationY", 0f, translationY)
        // Accelerating on the way out mirrors the decelerating entry.
        objectAnimatorUp.interpolator = AccelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.duration = time // 设置动画播放时间
        // 设置同时播放动画
        animatorSet.play(objectAnimatorUp).with(animatorAlpha)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                next.invoke()
            }
        })
        // 开启动画
        animatorSet.start()
    }

    /**
     * Fades the root in from fully transparent, overwriting its current alpha at start.
     */
    fun onDLIn(root: View, time: Long = 200L) {
        val animatorAlpha = ObjectAnimator.ofFloat(root, "alpha", 0f, 1f)
        animatorAlpha.duration = time
        // 开启动画
        animatorAlpha.start()
    }

    /**
     * Fades the root out and then calls next, so next always runs after the alpha reaches 0 or the
     * animator is cancelled.
     */
    fun onDLOut(root: View, time: Long = 100L, next: () -> Unit) {
        // 设置动画
        val animatorAlpha = ObjectAnimator.ofFloat(root, "alpha", 1f, 0f)
        animatorAlpha.duration = time
        animatorAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                next.invoke()
            }
        })
        // 开启动画
        animatorAlpha.start()
    }
}
