/*
 * Animates a list of menu child views between an offset start position and their laid-out place.
 * Each child gets its own ObjectAnimator with a staggered start delay, and all of them run in one
 * AnimatorSet. The offset for each child is its spec's startPoint minus endPoint, applied as
 * translation. Opening or closing first cancels the running set and strips its listeners, so only
 * the latest call's onEnd runs.
 */
package com.misadex.pendant.view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

/**
 * 卫星菜单子项入场/退场动画工具。
 *
 * 渐进式延迟策略：
 * - Open（展开）：index 越大的子项延迟越小，越先出现。
 * - Close（收起）：index 越小的子项延迟越小，越先消失。
 *
 *
 * @param targets     所有子项的动画路径描述。
 *                   外部需通过 [ViewAnimationPathSpec] 描述子项的起点和终点。
 * @param duration    每个子项动画时长（毫秒），默认 500ms。
 * @param baseStartDelay 相邻子项的 startDelay 递增步长（毫秒），默认 20ms。
 */
class SatelliteMenuViewAnimator(
    private val targets: List<ViewAnimationPathSpec>,
    private val duration: Long = 500,
    private val baseStartDelay: Long = 20L,
) {
    /**
     * Holds the running set so cancel can reach it; it is set to null after a cancel.
     */
    private var currentAnimatorSet: AnimatorSet? = null


    private fun playAnimation(animators: List<Animator>, interpolator: Interpolator, onEnd: () -> Unit) {
        // Cancelling first stops the old set from calling its onEnd and from competing with the
        // new animators over the same properties.
        cancel()
        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
            // The set's duration replaces each child's duration, but the start delays are kept, so
            // the last child ends after its delay plus duration.
            setDuration(this@SatelliteMenuViewAnimator.duration)
            setInterpolator(interpolator)
            addListener(object : AnimatorListenerAdapter() {
                // onEnd runs once the whole set ends, after the child with the longest delay has
                // finished.
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
        currentAnimatorSet = animatorSet
    }

    /**
     * 入场动画：让子项从起点偏移处弹出到原位。
     *
     * 视觉效果：
     *   1. 开始时所有子项都透明（alpha=0）、体积为 0，聚集在起点位置。
     *   2. index 越大的子项延迟越小，越先出现。
     *   3. 每个子项飞行轨迹包含平移、缩放、透明度和 720° 旋转。
     */
    fun openAnimate(onEnd: () -> Unit) {

        val animators = ArrayList<Animator>(targets.size)
        targets.forEachIndexed { index, spec ->
            // 先出现的（index 大）延迟小
            val delay = (targets.size - 1 - index) * baseStartDelay
            // 起点与关闭逻辑一致：从起点偏移量开始
            val fromTx = (spec.startPoint.x - spec.endPoint.x).toFloat()
            // Example: start (100,200) and end (160,80) give an offset of (-60,120) from the
            // laid-out place.
            val fromTy = (spec.startPoint.y - spec.endPoint.y).toFloat()

            // The start state is applied at once so that children still waiting on their delay do
            // not show at full size in their final place.
            prepareViewForAnimation(spec.view, fromTx, fromTy)
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                spec.view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromTx, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromTy, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 720f),
            ).apply {
                startDelay = delay
            }
            animators.add(animator)
        }


        // An OvershootInterpolator with tension 0 does not go past the target; it only slows down
        // toward the end.
        playAnimation(animators, OvershootInterpolator(0f), onEnd)
    }

    private fun prepareViewForAnimation(it: View, fromTx: Float, fromTy: Float) {
        it.translationX = fromTx
        it.translationY = fromTy

        // 视觉起点（Scale/Alpha/Rotation）
        it.scaleX = 0f
        it.scaleY = 0f
        it.alpha = 0f
        it.rotation = 0f
    }

    /**
     * 收起动画：index 越小的子项延迟越短。
     *
     * 视觉效果：
     *   每个子项从当前状态向起点偏移处移动，同时缩小、淡出、反向旋转。
     */
    fun closeAnimate(onEnd: () -> Unit) {
        val animators = ArrayList<Animator>(targets.size)
        targets.forEachIndexed { index, spec ->



            // Close 逻辑：起点与终点的差值，用于将子项推回起点
            val toTx = (spec.startPoint.x - spec.endPoint.x).toFloat()
            val toTy = (spec.startPoint.y - spec.endPoint.y).toFloat()

            // Starting from the current values lets a close interrupt an open midway. Children
            // shrink to 0.1 rather than 0 and spin back to -720 degrees.
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                spec.view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, spec.view.translationX, toTx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, spec.view.translationY, toTy),
                PropertyValuesHolder.ofFloat(View.SCALE_X, spec.view.scaleX, 0.1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, spec.view.scaleY, 0.1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, spec.view.alpha, 0f),
                PropertyValuesHolder.ofFloat(View.ROTATION, spec.view.rotation, -720f),
            ).apply {
                // Example: with the 20 ms step, indexes 0 to 3 wait 0, 20, 40 and 60 ms.
                startDelay = index * baseStartDelay
            }
            animators.add(animator)
        }
        playAnimation(animators, AccelerateDecelerateInterpolator(), onEnd)
    }

    /**
     * 取消当前正在执行的动画并移除其监听，防止旧回调触发。
     */
    fun cancel() {
        // Listeners are removed before cancelling because cancel ends the set, which would
        // otherwise run a stale onEnd.
        currentAnimatorSet?.removeAllListeners()
        currentAnimatorSet?.cancel()
        currentAnimatorSet = null
    }
}
