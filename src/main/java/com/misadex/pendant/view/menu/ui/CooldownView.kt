/*
 * Draws a translucent black pie wedge over the view's full bounds. The wedge's angle is
 * proportional to progress out of 100, and the view is hidden whenever progress is 0.
 */
package com.misadex.pendant.view.menu.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CooldownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
        alpha = 30 // 半透明黑色
    }

    private var maxProgress: Int = 100

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, so -5 becomes 0 and 150 becomes 100. The redraw and
            // the visibility update run only when the clamped value differs from the current one.
            val v = value.coerceIn(0, maxProgress)
            if (field != v) {
                field = v
                invalidate()
                this.visibility = if (progress in 1..maxProgress) VISIBLE else GONE
            }
        }

    private var rectF: RectF? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (rectF == null) {
            rectF = RectF()
        }
        rectF?.set(0f, 0f, width.toFloat(), height.toFloat())
        // For progress 25 the sweep is 25 / 100 * 360 = 90 degrees. Converting to float first
        // keeps fractional angles.
        val sweepAngle = progress.toFloat() / maxProgress * 360f
        rectF?.let {
            canvas.drawArc(it, 270f, -sweepAngle, true, paint) // 从顶部开始逆时针
        }
    }
}
