/*
 * Stores highlight-stroke, drop-shadow and inner-shadow settings and passes them to the engine
 * proxy lazily, only when a setting changed or the drawing bounds changed size. Each config method
 * saves its values and clears an "applied" flag. drawHighLightStroke then runs applyToEngine with
 * the current rect, draws the inner shadows, and draws the stroke last. Inner-shadow gradient
 * points are kept as fractions of the bounds and turned into pixels on each apply. drawDropShadow
 * does not apply anything itself, so drop-shadow settings reach the engine only through an earlier
 * drawHighLightStroke call.
 */
package com.hihonor.uikit.hntransmode

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger
import com.hihonor.uikit.hntransmode.interfaces.HighLightMode
import com.hihonor.uikit.hntransmode.interfaces.IHighLightEffect
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

import java.util.ArrayList

/**
 * Adapter 层
 * 1、 提供空数据保护和易用接口 方便应用侧调用
 * 2、 增加数据有效性检测 避免高开销refresh
 */
class TransEngineAdapter : IHighLightEffect {
    /**
     * Set in init. The null checks in the config methods and in applyToEngine still guard it.
     */
    private var engineProxy: HnMAGETransparencySenseEngineProxy? = null
    private var strokeWidthPx = 0

    /**
     * bord描边flag
     */
    private var highLightStrokeApplied = false
    /**
     * A false flag means the stored settings have not yet been sent to the engine.
     */
    private var dropShadowApplied = false
    private var innerShadowsApplied = false

    /**
     * 描边参数
     */
    private var gradualAngleInDeg = 0.0f
    private var rotationInDeg = 0
    private var centerX = 0.0f
    private var centerY = 0.0f
    private var strokeColors: LongArray? = null
    private var strokePositions: FloatArray? = null
    private var strokeBlendMode: BlendMode? = null

    /**
     * 阴影参数
     */
    private var innerShadowParameters: ArrayList<HnMAGEInnerShadowParameter>? = null
    // Fractional gradient start and end of each parameter, kept apart because scaling writes pixels.
    private var innerShadowFractions: List<Pair<FloatArray?, FloatArray?>>? = null
    /**
     * Settings are sent only when the radius is positive, so this -1 default means no drop shadow
     * is configured.
     */
    private var dropShadowBlurRadius = -1.0f
    private var dropShadowColor = 0
    private var dropShadowOffsetX = 0.0f
    private var dropShadowOffsetY = 0.0f

    // 0 none, 1 gradual, 2 rotation
    private var highLightMode = HighLightMode.HIGHLIGHT_MODE_NONE

    /**
     * 缓存数据
     */
    private var lastBounds: Rect? = null

    init {
        engineProxy = HnMAGETransparencySenseEngineProxy()
    }

    override fun drawDropShadow(canvas: Canvas, path: Path) {
        engineProxy?.drawDropShadow(canvas, path)
    }

    override fun drawHighLightStroke(canvas: Canvas?, path: Path?, rect: Rect) {
        HnLogger.debug(TAG,
            "drawHighLightStroke " + highLightMode + " " + innerShadowParameters?.size)
        // This must run before drawing so the engine already has parameters that match this rect's
        // size.
        applyToEngine(rect)

        // Inner shadows are drawn only when a parameter list has been configured, and always
        // before the stroke.
        if (innerShadowParameters != null) {
            engineProxy?.drawInnerShadows(canvas, rect, path)
        }

        engineProxy?.drawHighLightStroke(canvas, path)
    }

    override fun setStrokeWidth(strokeWidthPx: Int) {
        this.strokeWidthPx = strokeWidthPx
        // Clearing the flag makes the next draw send the stroke settings again with the new width.
        highLightStrokeApplied = false
    }

    override fun configHighLightStrokeBlendMode(blendMode: BlendMode?) {
        strokeBlendMode = blendMode
        highLightStrokeApplied = false
    }

    override fun getStrokeWidthPx(): Int = strokeWidthPx

    override fun configInnerShadows(parameters: ArrayList<HnMAGEInnerShadowParameter>?) {
        innerShadowParameters = parameters
        // The copies are taken before any scaling, so a later resize multiplies the original
        // fractions rather than pixel values that were already scaled.
        innerShadowFractions = parameters?.map { Pair(it.gradientStart?.copyOf(), it.gradientEnd?.copyOf()) }
        innerShadowsApplied = false
    }

    override fun configDropShadow(
        blurRadius: Float,
        shadowColor: Int,
        offsetX: Float,
        offsetY: Float,
    ) {
        dropShadowBlurRadius = blurRadius
        dropShadowColor = shadowColor
        dropShadowOffsetX = offsetX
        dropShadowOffsetY = offsetY
        dropShadowApplied = false
    }

    private fun applyToEngine(rect: Rect) {
        if (engineProxy == null) {
            return
        }

        // Apply to engine, if only changes
        if (!innerShadowsApplied || isSizeChanged(rect, lastBounds)) {
            innerShadowsApplied = true

            val sets = innerShadowParameters
            if (sets != null) {
                scaleInnerShadows(sets, rect)
                engineProxy?.configInnerShadows(sets)
            }
        }

        if (!dropShadowApplied) {
            // A radius of 0 or less never reaches the engine, and the flag stays false.
            if (dropShadowBlurRadius > 0) {
                dropShadowApplied = true
                engineProxy?.configDropShadow(dropShadowBlurRadius, dropShadowColor,
                    dropShadowOffsetX, dropShadowOffsetY)
            }
        }

        // only update when rect changed or parameters changed
        if (!highLightStrokeApplied || isSizeChanged(rect, lastBounds)) {
            highLightStrokeApplied = true
            // In HIGHLIGHT_MODE_NONE no stroke settings are sent, but the blend mode is still sent
            // and the flag is still set.
            if (highLightMode == HighLightMode.HIGHLIGHT_MODE_LINE) {
                engineProxy
                    ?.configHighLightStroke(strokeWidthPx, gradualAngleInDeg, rect, strokeColors,
                        strokePositions)
            } else if (highLightMode == HighLightMode.HIGHLIGHT_MODE_ROTATE) {
                // The center is relative to the rect's own origin and uses integer division, so a
                // width of 201 gives 100.0.
                centerX = (rect.width() / 2).toFloat()
                centerY = (rect.height() / 2).toFloat()
                engineProxy?.configHighLightStroke(strokeWidthPx, rotationInDeg, centerX, centerY,
                    strokeColors, strokePositions)
            }

            engineProxy?.configHighLightStrokeBlendMode(strokeBlendMode)
        }
        // This is recorded after both size checks, so each check compares against the bounds from
        // the previous draw.
        lastBounds = rect
    }

    /**
     * 描边线性
     */
    fun configHighLightStroke(
        strokeWidthPx: Int,
        gradualAngleInDeg: Float,
        colors: LongArray,
        positions: FloatArray,
    ) {
        HnLogger.debug(TAG, "configHighLightStroke " + engineProxy)
        // When the proxy is null, the whole configuration is dropped and the mode stays unchanged.
        if (engineProxy != null) {
            this.strokeWidthPx = strokeWidthPx
            this.gradualAngleInDeg = gradualAngleInDeg
            strokeColors = colors
            strokePositions = positions
            highLightMode = HighLightMode.HIGHLIGHT_MODE_LINE
            highLightStrokeApplied = false
        }
    }

    /**
     * 描边旋转
     * @param colors 颜色值列表
     * @param positions 颜色值位置列表
     */
    override fun configHighLightStrokeRotation(
        strokeWidthPx: Int,
        rotationInDeg: Int,
        colors: LongArray,
        positions: FloatArray,
    ) {
        HnLogger.debug(TAG, "configHighLightStrokeRotation " + engineProxy + " "
                + strokeWidthPx + " " + rotationInDeg + " ")
        // This switches to rotate mode, replacing any linear gradient angle setup. The stored
        // gradualAngleInDeg is kept but goes unused while in this mode.
        if (engineProxy != null) {
            this.strokeWidthPx = strokeWidthPx
            this.rotationInDeg = rotationInDeg
            strokeColors = colors
            strokePositions = positions
            highLightMode = HighLightMode.HIGHLIGHT_MODE_ROTATE
            highLightStrokeApplied = false
        }
    }

    /**
     * This overload leaves strokeWidthPx at whatever value was set earlier.
     */
    override fun configHighLightStrokeRotation(
        rotationInDeg: Int,
        colors: LongArray,
        positions: FloatArray,
    ) {
        if (engineProxy != null) {
            this.rotationInDeg = rotationInDeg
            strokeColors = colors
            strokePositions = positions
            highLightMode = HighLightMode.HIGHLIGHT_MODE_ROTATE
            highLightStrokeApplied = false
        }
    }

    /**
     * A null origin counts as a change, so the first draw always applies the size-dependent
     * settings.
     */
    private fun isSizeChanged(rect: Rect, origin: Rect?): Boolean =
        origin == null || !(rect.width() == origin.width() && rect.height() == origin.height())

    /**
     * 内阴影百分比转 dimension
     *
     * @param parameters HnMAGEInnerShadowParameter
     */
    private fun scaleInnerShadows(
        parameters: ArrayList<HnMAGEInnerShadowParameter>?,
        rect: Rect,
    ) {
        // Turns the fractions kept at config time into pixels, set as new arrays on the
        // parameters. For example, [0.5, 0.25] on a 200×100 rect becomes [100, 25], on every
        // resize. Arrays with fewer than two entries are left as they are.
        parameters?.forEachIndexed { index, parameter ->
            val fractions = innerShadowFractions?.getOrNull(index)
            // Scaling a copy keeps the stored fractions unchanged for later resizes. When a
            // parameter has no stored entry at its index, it is left as it is. Only the first two
            // entries are scaled.
            fractions?.first?.copyOf()?.let {
                if (it.size > 1) {
                    it[0] *= rect.width().toFloat()
                    it[1] *= rect.height().toFloat()
                    parameter.gradientStart = it
                }
            }

            // The end point follows the same rule as the start: the first entry is scaled by width
            // and the second by height.
            fractions?.second?.copyOf()?.let {
                if (it.size > 1) {
                    it[0] *= rect.width().toFloat()
                    it[1] *= rect.height().toFloat()
                    parameter.gradientEnd = it
                }
            }
        }
    }

    companion object {
        private const val TAG = "TransEngineAdapter"
    }
}
