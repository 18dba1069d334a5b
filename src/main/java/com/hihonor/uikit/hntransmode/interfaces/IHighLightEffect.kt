/*
 * Sets out what a highlight effect offers its callers. It covers configuring stroke width, blend
 * mode, rotating gradient colors, drop shadow and inner shadows, and drawing the drop shadow and
 * highlight stroke for a path onto a canvas.
 */
package com.hihonor.uikit.hntransmode.interfaces

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect

import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

import java.util.ArrayList

/**
 * High light effect
 */
interface IHighLightEffect {
    /**
     * drawDropShadow
     */
    fun drawDropShadow(canvas: Canvas, path: Path)

    /**
     * drawHighLightStroke
     */
    fun drawHighLightStroke(canvas: Canvas?, path: Path?, rect: Rect)

    /**
     * configDropShadow
     */
    fun configDropShadow(blurRadius: Float, shadowColor: Int, offsetX: Float, offsetY: Float)

    /**
     * setStrokeWidth
     * @param strokeWidthPx strokeWidthPx
     */
    fun setStrokeWidth(strokeWidthPx: Int)

    /**
     * configHighLightStrokeBlendMode
     */
    fun configHighLightStrokeBlendMode(blendMode: BlendMode?)

    /**
     * getStrokeWidthPx
     *
     * @return int
     */
    fun getStrokeWidthPx(): Int

    /**
     * configInnerShadows
     *
     * @param parameters ArrayList
     */
    fun configInnerShadows(parameters: ArrayList<HnMAGEInnerShadowParameter>?)

    /**
     * Sets the stroke width, rotation angle, gradient colors and their matching positions in one
     * call.
     */
    fun configHighLightStrokeRotation(
        strokeWidthPx: Int,
        rotationInDeg: Int,
        colors: LongArray,
        positions: FloatArray,
    )

    /**
     * This form omits the stroke width. In TransEngineAdapter, the width that was set earlier
     * stays in use.
     */
    fun configHighLightStrokeRotation(
        rotationInDeg: Int,
        colors: LongArray,
        positions: FloatArray,
    )
}
