/*
 * Drives a bubble view's appear and disappear animations by running paired scale and alpha
 * ValueAnimators on the target. Enter animators run from the from-values to the to-values over the
 * spring interpolator's duration. Exit animators run the reverse with deceleration over a
 * configurable duration. Callers configure through the chained setters, call applyPivot once the
 * view has a size so scaling centres on the arrow side, then call show or dismiss. Each of show,
 * dismiss and their immediate forms first ends the opposite pair so the two never overlap.
 * Dismiss-end listeners hang off the alpha exit animator, and release detaches them and cancels
 * all four animators.
 */
package com.misadex.pendant.view.bubble.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import unnamed.SpringInterpolator2

class BubbleAnimator(
    private val target: View,
    private val fromScale: Float = DEFAULT_FROM_SCALE,
    private val toScale: Float = DEFAULT_TO_SCALE,
    private val fromAlpha: Float = DEFAULT_FROM_ALPHA,
    private val toAlpha: Float = DEFAULT_TO_ALPHA,
    private val stiffness: Float = DEFAULT_STIFFNESS,
    private val damping: Float = DEFAULT_DAMPING,
    exitDurationMs: Int = DEFAULT_EXIT_DURATION,
) {
    private val springInterpolator = SpringInterpolator2(stiffness, damping)
    private val noOvershootInterpolator = DecelerateInterpolator()

    /**
     * Enter length comes from the spring interpolator rather than a constructor parameter, and is
     * fixed at construction.
     */
    private val showDuration = springInterpolator.duration.toInt()
    /**
     * Mutable because setExitDuration can change it; dismiss re-applies it to both exit animators
     * on every start.
     */
    private var exitDuration = exitDurationMs
    private val scaleEnterAnim = createScaler(fromScale, toScale, showDuration, springInterpolator)
    private val alphaEnterAnim = createAlpha(fromAlpha, toAlpha, showDuration, springInterpolator)

    /**
     * Exit animators swap the enter endpoints, and each gets its own DecelerateInterpolator
     * regardless of setOvershootEnabled.
     */
    private val scaleExitAnim = createScaler(toScale, fromScale, exitDuration, DecelerateInterpolator())
    private val alphaExitAnim = createAlpha(toAlpha, fromAlpha, exitDuration, DecelerateInterpolator())

    /**
     * Stays NONE until setArrowDirection is called, which leaves applyPivot a no-op.
     */
    private var arrowDir: ArrowDirection = ArrowDirection.NONE
    private var arrowOffset = 0
    /**
     * When false, show and dismiss jump straight to end values instead of animating.
     */
    private var isShowAnim = true

    /**
     * Tracked so release can detach exactly these adapters from alphaExitAnim.
     */
    private val exitListeners = mutableListOf<AnimatorListenerAdapter>()
    private var alphaApplier: AlphaApplier? = null

    interface OnDismissEndListener {
        fun onDismissEnd()
    }

    /**
     * A fun interface so setAlphaApplier accepts a lambda; when set, it fully replaces the default
     * alpha handling.
     */
    fun interface AlphaApplier {
        fun apply(alpha: Float)
    }

    // Without a custom applier, the alpha goes to the target and its direct children.
    private fun applyAlpha(value: Float) {
        // apply returns Unit, which is non-null, so the elvis branch runs only when no applier is
        // set.
        alphaApplier?.apply(value) ?: run {
            target.alpha = value
            if (target is ViewGroup) {
                for (i in 0 until target.childCount) {
                    target.getChildAt(i).alpha = value
                }
            }
        }
    }

    private fun createAlpha(
        from: Float,
        to: Float,
        duration: Int,
        interpolator: Interpolator,
    ) = ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration.toLong()
        this.interpolator = interpolator
        // Inside apply, plain this is the ValueAnimator, so the outer instance is passed
        // explicitly.
        addUpdateListener { anim -> updateAlpha(this@BubbleAnimator, anim) }
    }

    private fun createScaler(
        from: Float,
        to: Float,
        duration: Int,
        interpolator: Interpolator,
    ) = ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration.toLong()
        this.interpolator = interpolator
        addUpdateListener { anim -> updateScale(this@BubbleAnimator, anim) }
    }

    /**
     * The callback also fires when end() is called on the alpha exit animator, as dismiss does
     * with animation off and as show does when it interrupts a running exit.
     */
    fun addOnDismissEndListener(listener: OnDismissEndListener): BubbleAnimator {
        val adapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener.onDismissEnd()
            }
        }
        alphaExitAnim.addListener(adapter)
        exitListeners.add(adapter)
        return this
    }

    /**
     * Puts the pivot on the arrow's edge, centred and shifted by arrowOffset; for width 200,
     * height 80, TOP and offset 10 it becomes (110, 0). A zero size returns early, so call it
     * again after layout.
     */
    fun applyPivot() {
        val width = target.width
        val height = target.height
        if (width == 0 || height == 0) return
        when (arrowDir) {
            ArrowDirection.LEFT -> {
                target.pivotX = 0F
                target.pivotY = height / 2F + arrowOffset
            }

            ArrowDirection.RIGHT -> {
                target.pivotX = width.toFloat()
                target.pivotY = height / 2F + arrowOffset
            }

            ArrowDirection.TOP -> {
                target.pivotX = width / 2F + arrowOffset
                target.pivotY = 0F
            }

            ArrowDirection.BOTTOM -> {
                target.pivotX = width / 2F + arrowOffset
                target.pivotY = height.toFloat()
            }

            // These keep whatever pivot the view already has.
            ArrowDirection.AUTO, ArrowDirection.NONE -> Unit
        }
    }

    fun dismiss() {
        // Ending the enter pair first snaps the view to its shown values, so the exit starts from
        // a settled state.
        interruptEnterAnim()
        // A repeated dismiss during a running exit is ignored rather than restarting it.
        if (isShowAnim && !isDismissAnimRunning()) {
            scaleExitAnim.duration = exitDuration.toLong()
            alphaExitAnim.duration = exitDuration.toLong()
            scaleExitAnim.start()
            alphaExitAnim.start()
        } else if (!isShowAnim) {
            scaleExitAnim.end()
            alphaExitAnim.end()
        }
    }

    /**
     * Sets the hidden values directly, so no dismiss-end listener fires from this path.
     */
    fun dismissImmediately() {
        interruptEnterAnim()
        target.scaleX = fromScale
        target.scaleY = fromScale
        applyAlpha(fromAlpha)
        target.postInvalidate()
    }

    /**
     * end() rather than cancel() leaves the view at the animation's final values.
     */
    fun interruptEnterAnim() {
        if (alphaEnterAnim.isRunning) alphaEnterAnim.end()
        if (scaleEnterAnim.isRunning) scaleEnterAnim.end()
    }

    fun interruptExitAnim() {
        if (alphaExitAnim.isRunning) alphaExitAnim.end()
        if (scaleExitAnim.isRunning) scaleExitAnim.end()
    }

    fun isDismissAnimRunning() = alphaExitAnim.isRunning || scaleExitAnim.isRunning

    fun isShowAnimRunning() = alphaEnterAnim.isRunning || scaleEnterAnim.isRunning

    fun release() {
        // Listeners are removed before cancelling, so cancelling a running exit reports no dismiss
        // end.
        exitListeners.forEach(alphaExitAnim::removeListener)
        exitListeners.clear()
        scaleEnterAnim.cancel()
        alphaEnterAnim.cancel()
        scaleExitAnim.cancel()
        alphaExitAnim.cancel()
    }

    fun setAlphaApplier(applier: AlphaApplier?): BubbleAnimator {
        this.alphaApplier = applier
        return this
    }

    fun setArrowDirection(dir: ArrowDirection, arrowOffset: Int): BubbleAnimator {
        arrowDir = dir
        this.arrowOffset = arrowOffset
        return this
    }

    fun setExitDuration(durationMs: Int): BubbleAnimator {
        exitDuration = durationMs
        scaleExitAnim.duration = durationMs.toLong()
        alphaExitAnim.duration = durationMs.toLong()
        return this
    }

    fun setIsShowAnim(isShowAnim: Boolean): BubbleAnimator {
        this.isShowAnim = isShowAnim
        return this
    }

    /**
     * Affects only the enter pair.
     */
    fun setOvershootEnabled(enabled: Boolean): BubbleAnimator {
        val interpolator: TimeInterpolator = if (enabled) {
            springInterpolator
        } else {
            noOvershootInterpolator
        }
        scaleEnterAnim.interpolator = interpolator
        alphaEnterAnim.interpolator = interpolator
        return this
    }

    fun show() {
        interruptExitAnim()
        // Mirrors dismiss: a repeated show during a running enter is ignored.
        if (isShowAnim && !isShowAnimRunning()) {
            scaleEnterAnim.duration = showDuration.toLong()
            alphaEnterAnim.duration = showDuration.toLong()
            scaleEnterAnim.start()
            alphaEnterAnim.start()
        } else if (!isShowAnim) {
            scaleEnterAnim.end()
            alphaEnterAnim.end()
        }
    }

    /**
     * Ending a running exit here still triggers dismiss-end listeners through interruptExitAnim.
     */
    fun showImmediately() {
        interruptExitAnim()
        target.scaleX = toScale
        target.scaleY = toScale
        applyAlpha(toAlpha)
        target.postInvalidate()
    }

    /**
     * By default the bubble grows from 0.1 to full scale and fades from 0 to 1, and exits over 300
     * ms.
     */
    private companion object {
        private const val DEFAULT_FROM_SCALE = 0.1f
        private const val DEFAULT_TO_SCALE = 1f
        private const val DEFAULT_FROM_ALPHA = 0f
        private const val DEFAULT_TO_ALPHA = 1f
        private const val DEFAULT_STIFFNESS = 600f
        private const val DEFAULT_DAMPING = 36f
        private const val DEFAULT_EXIT_DURATION = 300

        /**
         * Both axes share one value, so scaling stays uniform about the pivot.
         */
        private fun updateScale(it: BubbleAnimator, anim: ValueAnimator) {
            val value = anim.animatedValue as Float
            it.target.scaleX = value
            it.target.scaleY = value
        }

        private fun updateAlpha(it: BubbleAnimator, anim: ValueAnimator) {
            val value = anim.animatedValue as Float
            it.applyAlpha(value)
            it.target.postInvalidate()
        }
    }
}
