/*
 * Pulses a view's background between two colors: start installs a mutated, horizontally inset copy
 * of a gradient drawable and runs an endlessly reversing animator that recolors it, and stop
 * cancels the animator and clears the background.
 */
package com.wx.desktop.bathmos.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.wx.desktop.bathmos.R

class BackgroundColorAnimation(
        private val view: View,
        private val fromColor: Int,
        private val toColor: Int,
        private val duration: Long = 1000
) {

    private var colorAnimation: ValueAnimator? = null

    fun isRunning() = colorAnimation?.isRunning ?: false

    fun start() {
        val context = view.context
        // mutate keeps this copy's color changes away from other users of the resource; if the
        // drawable is not a GradientDrawable, start does nothing.
        val background = ContextCompat.getDrawable(context, R.drawable.color_transition_drawable)?.mutate() as? GradientDrawable ?: return
        // This is 4dp in pixels, e.g. 12 px at density 3.
        val margin = (4 * context.resources.displayMetrics.density).toInt()
        val drawable = InsetDrawable(background, margin, 0, margin, 0)
        view.background = drawable

        // Cancelling any previous animator first means repeated starts never leave two animators
        // running.
        colorAnimation?.cancel()
        colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            this.duration = this@BackgroundColorAnimation.duration
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                background.setColor(animator.animatedValue as Int)
            }
        }
        colorAnimation?.start()
    }

    fun stop() {
        colorAnimation?.cancel()
        colorAnimation = null
        view.background = null
    }
}
