/*
 * Draws an image span as a square sized to the text line and vertically centred in it, or leaves
 * its width empty when hidden. getSize must run before draw: with size 0 it sets the edge length
 * and the drawable's bounds, and draw then centres those bounds.
 */
package com.misadex.pendant.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 支持根据文本行高自动调整大小并垂直居中的ImageSpan
 * 
 * @param drawable 要显示的图片
 * @param size 图片大小，0表示根据行高自动调整
 * @param shouldShow 是否显示图片，false时不显示
 */
class AutoSizeImageSpan(
    drawable: Drawable,
    private var size: Int = 0,
    private val shouldShow: Boolean = true
) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val save = canvas.save()
        try {
            val drawable = getDrawable()
            drawable?.let {
                // 计算图片应该绘制的位置，实现垂直居中
                val transY = top + (bottom - top) / 2 - it.bounds.height() / 2
                canvas.translate(x, transY.toFloat())
                it.draw(canvas)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun getDrawable(): Drawable? {
        return if (shouldShow) super.getDrawable() else null
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        fm?.let {
            if (size == 0) {
                // An ascent of -40 and a descent of 10 give 50, and size then stays cached for
                // later calls.
                size = Math.abs(it.ascent) + Math.abs(it.descent)
                drawable?.setBounds(0, 0, size, size)
            }
        }
        return size
    }
}
