/*
 * Makes a ProgressBar that sets up an indeterminate PulseOrbitDrawable spinner paced by a
 * CurveMapInterpolator. In any mode other than MODE_NATIVE, it swaps the view background for a
 * HaloTrackDrawable wrapping the caller's background. Styled attributes seed the mode, colors and
 * widths, and refreshPresentation pushes them into the halo or restores the plain background.
 * hostBackground holds the caller's background, and the overridden setBackground nests new
 * backgrounds inside an existing halo instead of replacing it. Progress and max changes become a
 * 0..1 ratio through syncHaloRatio.
 */
package com.wx.desktop.common.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import com.wx.desktop.common.R
import kotlin.math.roundToInt

/**
 * [ProgressBar] that keeps an indeterminate orbit spinner and, in sweep or ticks mode,
 * draws a halo track around the original background.
 */
class BathmosHaloProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Any mode other than MODE_NATIVE, including values outside these three, creates a halo and is
     * passed to HaloTrackDrawable unchanged.
     */
    companion object {
        const val MODE_NATIVE = 0
        const val MODE_SWEEP = 1
        const val MODE_TICKS = 2

        private const val DEFAULT_ACTIVE = 0xFF4D4D4D.toInt()
        /**
         * The track tint is the same grey as the active tint at alpha 0x33 instead of opaque.
         */
        private const val DEFAULT_TRACK = 0x334D4D4D
    }

    /**
     * This is kept apart from the halo so that switching back to MODE_NATIVE can restore the
     * caller's own background.
     */
    private var hostBackground: Drawable? = null
    private var haloDrawable: HaloTrackDrawable? = null

    private var activeTint: Int = DEFAULT_ACTIVE
    private var trackTint: Int = DEFAULT_TRACK
    private var displayMode: Int = MODE_NATIVE
    private var requestedStrokeWidth: Int = 0
    private var requestedMarkerWidth: Int = 0
    private var haloProgress: Int = 0

    init {
        val attributeSet = context.obtainStyledAttributes(
            attrs,
            R.styleable.BathmosHaloProgressBar,
            defStyleAttr,
            0,
        )
        try {
            val strokeWidth = attributeSet.getDimensionPixelOffset(
                R.styleable.BathmosHaloProgressBar_bathmosOrbitStrokeWidth,
                0,
            )
            val markerWidth = attributeSet.getDimensionPixelOffset(
                R.styleable.BathmosHaloProgressBar_bathmosOrbitMarkerWidth,
                0,
            )

            displayMode = attributeSet.getInt(R.styleable.BathmosHaloProgressBar_bathmosOrbitMode,
                MODE_NATIVE)
            activeTint = attributeSet.getColor(R.styleable.BathmosHaloProgressBar_bathmosOrbitActiveColor,
                DEFAULT_ACTIVE)
            trackTint = attributeSet.getColor(R.styleable.BathmosHaloProgressBar_bathmosOrbitTrackColor,
                DEFAULT_TRACK)
            requestedStrokeWidth = strokeWidth
            requestedMarkerWidth = markerWidth
        } finally {
            attributeSet.recycle()
        }

        // Property initializers run after the ProgressBar constructor, resetting anything the
        // overridden setBackground stored during it. Reading background here recovers the XML
        // background for the halo to wrap.
        hostBackground = background
        installSpinnerDrawable()
        refreshPresentation()
    }

    /**
     * 换算为像素。
     */
    private fun dp(value: Float): Int =
        (value * resources.displayMetrics.density).roundToInt()

    private fun installSpinnerDrawable() {
        // The frame is the smaller positive minimum dimension, else 32dp. For example, a 48x40
        // minimum gives 40, and with both at 0 at density 2 it gives 64px.
        val frame = listOf(suggestedMinimumWidth, suggestedMinimumHeight).filter { it > 0 }.minOrNull() ?: dp(32f)
        isIndeterminate = true
        indeterminateDrawable = PulseOrbitDrawable(frame, activeTint)
        setInterpolator(CurveMapInterpolator(0.38f, 0.1f, 0f, 0.93f))
    }

    private fun refreshPresentation() {
        if (displayMode == MODE_NATIVE) {
            // Clearing the halo makes onDraw fall back to super and lets setBackground pass
            // backgrounds straight through.
            haloDrawable = null
            super.setBackground(hostBackground)
            invalidate()
            return
        }

        // The existing halo is reused, and every stored setting is reapplied to it on each
        // refresh.
        val drawable = haloDrawable ?: HaloTrackDrawable(context).also { created ->
            haloDrawable = created
        }
        drawable.setPresentationMode(displayMode)
        drawable.setActiveColor(activeTint)
        drawable.setTrackColor(trackTint)
        drawable.setStrokeWidth(requestedStrokeWidth)
        drawable.setMarkerWidth(requestedMarkerWidth)
        drawable.setInnerDrawable(hostBackground)
        syncHaloRatio()
        // This calls super directly so that the halo is never recorded as hostBackground.
        super.setBackground(drawable)
        invalidate()
    }

    private fun syncHaloRatio() {
        val maximum = max
        // Example with max 100: progress 25 gives 0.25 and progress 150 clamps to 1.0. A max of 0
        // or less gives 0 instead of dividing by zero.
        val ratio = if (maximum <= 0) 0f else haloProgress.coerceIn(0, maximum).toFloat() / maximum.toFloat()
        haloDrawable?.setProgressRatio(ratio)
    }

    override fun onDraw(canvas: Canvas) {
        // With a halo present, super.onDraw is skipped, so this view paints no spinner. The halo
        // is drawn as the background by View.draw before onDraw.
        if (haloDrawable == null) {
            super.onDraw(canvas)
        } else {
            syncHaloRatio()
        }
    }

    /**
     * Applies the active color to both the indeterminate spinner and the halo track.
     */
    fun setActiveColor(@ColorInt color: Int) {
        activeTint = color
        (indeterminateDrawable as? PulseOrbitDrawable)?.updateTint(color)
        haloDrawable?.setActiveColor(color)
        invalidate()
    }

    override fun setBackground(background: Drawable?) {
        val drawable = haloDrawable
        // The halo's own drawable passes straight through so that it is not wrapped inside itself.
        if (background === drawable) {
            super.setBackground(background)
            return
        }
        hostBackground = background
        if (drawable == null) {
            super.setBackground(background)
            return
        }
        drawable.setInnerDrawable(background)
        super.setBackground(drawable)
    }

    fun setDisplayMode(mode: Int) {
        if (displayMode == mode) {
            return
        }
        displayMode = mode
        refreshPresentation()
    }

    override fun setMax(max: Int) {
        super.setMax(max)
        syncHaloRatio()
    }

    fun setOrbitMarkerWidth(widthPx: Int) {
        requestedMarkerWidth = widthPx
        haloDrawable?.setMarkerWidth(widthPx)
        invalidate()
    }

    fun setOrbitStrokeWidth(widthPx: Int) {
        requestedStrokeWidth = widthPx
        haloDrawable?.setStrokeWidth(widthPx)
        invalidate()
    }

    /**
     * Alias of [setActiveColor].
     */
    fun setOrbitTint(@ColorInt color: Int) {
        setActiveColor(color)
    }

    /**
     * Alias of [setTrackColor].
     */
    fun setOrbitTrackTint(@ColorInt color: Int) {
        setTrackColor(color)
    }

    override fun setProgress(progress: Int) {
        // The raw value is stored before super clamps it, so a later larger max can reveal it:
        // progress 150 with max 100 shows full, and setMax(200) then shows 0.75.
        haloProgress = progress
        super.setProgress(progress)
        syncHaloRatio()
    }

    /**
     * Alias of [setOrbitTint].
     */
    fun setSpinnerTint(@ColorInt color: Int) {
        setOrbitTint(color)
    }

    fun setTrackColor(@ColorInt color: Int) {
        trackTint = color
        haloDrawable?.setTrackColor(color)
        invalidate()
    }
}
