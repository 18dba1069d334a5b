/*
 * Declares a text object that draws itself onto a libgdx Batch at a given position. Callers
 * configure its string, typeface, size, colour, alignment, padding, wrap width and dimensions, and
 * it also exposes an update step.
 */
package com.misadex.render.renderer

import com.badlogic.gdx.graphics.g2d.Batch as Canvas2
import com.badlogic.gdx.graphics.Color as Color2

interface TextRenderer {

    fun dispose()

    fun draw(canvas: Canvas2, x: Float, y: Float)

    fun getHeight(): Int

    fun getWidth(): Int

    fun setAlign(align: Int)

    fun setColor(colorInt: Int)

    fun setColor(color: Color2)

    fun setHeight(height: Int)

    fun setIncludePad(include: Boolean)

    fun setText(newText: String)

    fun setTextSize(size: Float)

    fun setTextWrapWidth(width: Int)

    fun setTypeface(typeface: Any)

    fun setWidth(width: Int)

    fun update()
}
