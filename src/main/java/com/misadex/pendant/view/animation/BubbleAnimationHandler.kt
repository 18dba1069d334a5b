/*
 * Plays an open or a close animation on one view, moving translation, scale and alpha together in
 * a single ObjectAnimator after a short start delay. Each new run cancels the previous one first.
 * The listener keeps isAnimationPlaying up to date and reports OPEN or CLOSE through
 * onAnimationEnd, so callers learn which run finished.
 */
package com.misadex.pendant.view.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

class BubbleAnimationHandler(
    private val targetView: View,
    private val duration: Long = 500,
    private val interpolator: Interpolator = OvershootInterpolator(0f),
    private val onAnimationEnd: (Int) -> Unit
) {
    private var _isAnimationPlaying = false
    val isAnimationPlaying: Boolean get() = _isAnimationPlaying

    private var animator: ObjectAnimator? = null

    companion object {
        /**
         * OPEN and CLOSE are the values handed to onAnimationEnd to identify the finished run.
         */
        const val OPEN = 0
        const val CLOSE = 1

        private const val START_DELAY = 80L
    }

    private fun startAnimation(type: Int, holders: Array<PropertyValuesHolder>) {
        // Cancelling the old animator fires its end listener, so the caller receives the old run's
        // type before the new run is built.
        animator?.cancel()

        animator = ObjectAnimator.ofPropertyValuesHolder(targetView, *holders).apply {
            // The qualified this is needed because inside apply the names duration and
            // interpolator refer to the animator.
            setDuration(this@BubbleAnimationHandler.duration)
            setInterpolator(this@BubbleAnimationHandler.interpolator)
            // 增加一个极短的延迟
            startDelay = START_DELAY
            addListener(object : Animator.AnimatorListener {
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run invokes
                // the callback once, from onAnimationEnd.
                override fun onAnimationCancel(animation: Animator) {
                    _isAnimationPlaying = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    _isAnimationPlaying = false
                    onAnimationEnd.invoke(type)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    _isAnimationPlaying = true
                }

                override fun onAnimationStart(animation: Animator) {
                    _isAnimationPlaying = true
                }
            })
            start()
        }
    }

    fun animateClose(translationX: Float, translationY: Float) {
        // Each holder has only a target value, so the animator starts from the view's current
        // values; a close that interrupts an open continues from the half-opened state.
        val holders = arrayOf(
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationX),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
        )
        startAnimation(CLOSE, holders)
    }

    fun animateOpen(translationX: Float, translationY: Float) {
        // 先设置初始状态（缩放为 0 且透明）
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0f
        val holders = arrayOf(
            // 平移到 (-translationX, -translationY)
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -translationX),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -translationY),

            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
        )
        startAnimation(OPEN, holders)
    }

}
