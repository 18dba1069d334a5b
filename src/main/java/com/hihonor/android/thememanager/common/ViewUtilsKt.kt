/*
 * Colours a TextView's text with a diagonal two-colour gradient.
 */
package com.hihonor.android.thememanager.common

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * 给 TextView 设置线性渐变效果。
 *
 */
fun TextView.setDiagonalGradientText(startColor: Int, endColor: Int) {
    // Deferred via post so that the paint and text are measured when the queued runnable runs.
    post {
        val text = text.toString()
        val textLength = paint.measureText(text)
        val width = textLength.toFloat()
        // Empty text measures 0, so no shader is set.
        if (textLength <= 0) {
            return@post
        }
        // Spans from the origin to (text width, textSize); for example, (0,0) to (200,40). CLAMP
        // keeps the end colours beyond that range.
        paint.shader = LinearGradient(0f, 0f, width, textSize, intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)
        invalidate()
    }
}
