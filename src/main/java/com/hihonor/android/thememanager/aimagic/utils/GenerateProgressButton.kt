package com.hihonor.android.thememanager.aimagic.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Button

/**
 * The generate button of the AI aggregation page: while a generation runs it fills from the start
 * side with a progress bar (0..100) that advances linearly over TOTAL_SECONDS. A completion
 * callback fires once when the bar reaches its threshold.
 */
class GenerateProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : Button(context, attrs, defStyleAttr) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = PROGRESS_COLOR }
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var completionThreshold = MAX_PROGRESS
    private var completionCallback: (() -> Unit)? = null
    private var completionNotified = false

    fun setCompletionCallback(threshold: Float, callback: () -> Unit) {
        completionThreshold = threshold
        completionCallback = callback
    }

    /** Starts a new run from 0. */
    fun startProgress() {
        startProgressFrom(0f)
    }

    /** Resumes a run that began usedSeconds ago. */
    fun startFromTime(usedSeconds: Long) {
        startProgressFrom(usedSeconds * MAX_PROGRESS / TOTAL_SECONDS)
    }

    fun startProgressFrom(start: Float) {
        animator?.cancel()
        val from = start.coerceIn(0f, MAX_PROGRESS)
        completionNotified = false
        setProgress(from)
        animator = ValueAnimator.ofFloat(from, MAX_PROGRESS).apply {
            duration = ((MAX_PROGRESS - from) / MAX_PROGRESS * TOTAL_SECONDS * MILLIS).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }

    /** Stops the bar where it is, at most at value. */
    fun pauseAtProgress(value: Float) {
        animator?.cancel()
        animator = null
        setProgress(minOf(progress, value))
    }

    /** Stops the run and clears the bar. */
    fun removeProgress() {
        animator?.cancel()
        animator = null
        completionNotified = false
        setProgress(0f)
    }

    private fun setProgress(value: Float) {
        progress = value
        invalidate()
        if (!completionNotified && progress >= completionThreshold) {
            completionNotified = true
            completionCallback?.invoke()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (progress > 0f) {
            val filled = width * progress / MAX_PROGRESS
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                canvas.drawRect(width - filled, 0f, width.toFloat(), height.toFloat(), progressPaint)
            } else {
                canvas.drawRect(0f, 0f, filled, height.toFloat(), progressPaint)
            }
        }
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MAX_PROGRESS = 100f
        private const val TOTAL_SECONDS = 180f
        private const val MILLIS = 1000f
        private val PROGRESS_COLOR = Color.argb(0x66, 0x25, 0x6F, 0xFF)
    }
}
