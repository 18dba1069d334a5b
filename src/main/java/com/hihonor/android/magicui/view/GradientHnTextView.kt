/*
 * Draws HnTextView text with a horizontal two-colour linear gradient. The gradient is set on the
 * paint just before each draw and cleared afterwards, so the paint carries no shader outside
 * onDraw.
 */
package com.hihonor.android.magicui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

class GradientHnTextView : HnTextView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)
    
    private val colors = intArrayOf(0xFFBB842A.toInt(), 0xFF8A5600.toInt())
    private var gradientShader: Shader? = null
    
    private fun setupGradientShader() {
        val text = text ?: return
        val textStr = text.toString()
        if (textStr.isEmpty()) return
        
        // The gradient width comes from the first laid-out line only, falling back to the whole
        // text when no layout exists yet.
        val firstLineText = layout?.let {
            if (it.lineCount > 0) {
                it.text.subSequence(0, it.getLineEnd(0)).toString()
            } else textStr
        } ?: textStr
        
        val textWidth = paint.measureText(firstLineText)
        val contentWidth = (width - paddingStart - paddingEnd).toFloat().coerceAtLeast(0f)
        
        // With zero text or content width no shader is set, and the text draws in the paint's
        // plain colour.
        if (textWidth > 0 && contentWidth > 0) {
            // The gradient runs over half of the narrower of the first-line and content widths.
            // For example, 400 px of text in a 300 px content area gives 0 to 150 px, and CLAMP
            // keeps the second colour past that point.
            val maxWidth = textWidth.coerceAtMost(contentWidth)
            gradientShader = LinearGradient(
                0f, 0f, maxWidth / 2, 0f,
                colors, null, Shader.TileMode.CLAMP
            )
            paint.shader = gradientShader
        }
    }
    
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        setupGradientShader()
        super.onDraw(canvas)
        paint.shader = null
    }
}
