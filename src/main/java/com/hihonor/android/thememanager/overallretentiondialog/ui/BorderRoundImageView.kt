package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * The retention dialog's photos: an image drawn with a border of the given colour and width
 * (ImagesComponent sets a white 1.5dp border) along the view's edge.
 */
class BorderRoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HwImageView(context, attrs) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidthDp(dp: Float) {
        borderPaint.strokeWidth = dp * resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = borderPaint.strokeWidth / 2
        if (half > 0) {
            rect.set(half, half, width - half, height - half)
            canvas.drawRect(rect, borderPaint)
        }
    }
}
