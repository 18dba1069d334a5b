/*
 * Draws a blurred, translucent rounded rectangle that serves as a soft shadow behind other views.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.hihonor.android.thememanager.R

class ShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = ContextCompat.getColor(context, R.color.color_21000000)  // 阴影颜色
        // The blur spreads about 20 px beyond the shape's edge, which the 20 px inset in `onDraw`
        // keeps inside the view bounds.
        paint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)  // 阴影模糊半径
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制圆角矩形
        val rect = RectF(20f, 20f, width - 20f, height - 20f)
        canvas.drawRoundRect(rect, 20f, 20f, paint)
    }
}
