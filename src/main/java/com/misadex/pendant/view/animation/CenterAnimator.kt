/*
 * Animates a window-attached view between a screen point and its window layout position, scaling
 * it from 0 to 1 on the way. The x and y moves use the xProperty and yProperty of
 * WindowAnimatorHelper. Start and end positions are read from the layout params once, at
 * construction, so later changes to those params are not picked up. show runs the set forward
 * after making the view visible; hide reverses it and sets the view GONE. Each call replaces the
 * set's listeners, so only the latest onEnd is called.
 */
package com.misadex.pendant.view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "CenterAnimator"

/**
 * 封装 View 从中心点缩放/移动的动画逻辑
 *
 * @param targetView 要执行动画的目标视图
 * @param centerPoint 动画的起始（如果是 show）或终点（如果是 hide）的屏幕坐标
 * @param windowManager 传入当前的 WindowManager
 * @param duration 动画持续时间 (默认 300ms)
 */
class CenterAnimator(
    private val targetView: View,
    private val centerPoint: Point,
    windowManager: WindowManager,
    private val duration: Long = 300,
) {
    private val animatorSet = AnimatorSet()
    private val windowAnimatorHelper = WindowAnimatorHelper(targetView, windowManager)

    init {
        setupAnimators()
    }

    /**
     * 初始化具体的属性动画细节
     */
    private fun setupAnimators() {

        // The cast fails unless the view already holds WindowManager.LayoutParams, so the view
        // must be set up for a window before this animator is built.
        val layoutParams = targetView.layoutParams as WindowManager.LayoutParams
        val xFrom = centerPoint.x
        val yFrom = centerPoint.y
        val xTo = layoutParams.x
        val yTo = layoutParams.y


        ModuleSharedComponents.logger.i(
            TAG,
            "setupAnimators " +
                    "startX=$xFrom, startY=$yFrom, " +
                    "endX=$xTo, endY=$yTo" +
                    ""
        )

        val xAnimator = ObjectAnimator.ofInt(
            targetView,
            windowAnimatorHelper.xProperty,
            xFrom,
            xTo
        )
        val yAnimator = ObjectAnimator.ofInt(
            targetView,
            windowAnimatorHelper.yProperty,
            yFrom,
            yTo
        )
        val scaleXAnimator = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 0f, 1f)

        // All four animators share the set's duration, so position and scale finish together.
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator,xAnimator, yAnimator)
        animatorSet.duration = duration

    }

    fun hide(onEnd: () -> Unit = {}) {
        // Listeners left by an earlier show or hide are removed so their callbacks do not run for
        // this run.
        animatorSet.removeAllListeners()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                // A cancelled hide still hides the view and calls onEnd.
                targetView.visibility = View.GONE
                onEnd()
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView.visibility = View.GONE
                onEnd()
            }
        })
        // Reversing runs every animator from its end value back to its start: scale goes from 1 to
        // 0 and the window moves from its layout x,y back to centerPoint.
        animatorSet.reverse()
    }


    fun show(onEnd: () -> Unit = {}) {
        targetView.apply {
            // A centred pivot makes the scale grow from the middle; before layout, width and
            // height are 0 and the pivot falls at the top-left corner.
            pivotX = (width / 2f)
            pivotY = (height / 2f)
            visibility = View.VISIBLE
        }
        animatorSet.removeAllListeners()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                onEnd()
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animatorSet.start()
    }
}
