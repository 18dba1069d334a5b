/*
 * Text span that replaces its characters with a pill: a rounded rectangle filled with a horizontal
 * gradient, with the text centered inside and drawn with the span's own TextPaint. getSize
 * reserves width from that paint plus paddings and margins. As a LineHeightSpan, chooseHeight then
 * grows the line to at least getHeight. draw builds the rectangle from the line's top and bottom,
 * inset by innerPaddingVertical. getWidth gives callers the width for a plain string.
 */
package com.hihonor.android.thememanager.aimagic.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan

import com.hihonor.android.thememanager.aimagic.utils.MyLog

import kotlin.math.max
import kotlin.math.roundToInt

class EllipsizeSpan(
    private val backgroundColor: Int,
    private val textColor: Int = Color.BLACK,
    private val textSize: Float = 14f,
    private val radius: Float,
    private val paddingStart: Float = 2f,
    private val paddingTop: Int = 0,
    private val paddingEnd: Float = 2f,
    private val paddingBottom: Int = 0,
    private val innerPaddingVertical:Float = 10f,
    private val gradientColors :IntArray = intArrayOf(Color.BLACK, Color.WHITE, Color.BLACK),
    private val isBold: Boolean = false
) : ReplacementSpan(), LineHeightSpan {
    companion object {
        const val TAG = "EllipsizeSpan"
    }
    /**
     * Both margins count in getSize and getWidth, but draw only shifts by marginStart, so
     * marginEnd stays as empty space after the pill.
     */
    var marginStart = 0f
    var marginEnd = 0f
    private val backgroundPaint = Paint().apply {
        color = backgroundColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val textPaint = TextPaint().apply {
        color = textColor
        textSize = this@EllipsizeSpan.textSize
        isAntiAlias = true
        // Centered alignment makes drawText treat x as the text's midpoint, which is why draw
        // passes the pill's horizontal center.
        textAlign = Paint.Align.CENTER
        if (isBold) {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    private var forceLineHeight: Boolean = false

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        val realHeight = getHeight()
        MyLog.debug(TAG,"chooseHeight: text: $text, start: $start, end: $end, lineHeight: $lineHeight, realHeight: $realHeight")
        if (!forceLineHeight) {
            updateLineHeight(fm, lineHeight)
        } else {
            forceUpdateLineHeight(fm, lineHeight)
        }
    }

    private fun forceUpdateLineHeight(fm: FontMetricsInt?, lineHeight: Int) {
        fm?.let {
            // Keeps descent and moves ascent so that descent - ascent equals the needed height
            // exactly, with top and bottom set to match.
            val neededHeight = max(lineHeight, getHeight().roundToInt())
            val currentHeight = it.descent - it.ascent
            MyLog.error(TAG,"chooseHeight, currentHeight: $currentHeight")
            if (currentHeight != neededHeight) {
                it.descent = it.descent
                it.ascent = it.descent - neededHeight
                it.top = it.ascent
                it.bottom = it.descent
                MyLog.debug(TAG, "Forced line height: ${neededHeight} px")
            }
        }
    }

    private fun updateLineHeight(fm: FontMetricsInt?, lineHeight: Int) {
        fm?.let {
            val neededHeight = max(lineHeight, getHeight().roundToInt())
            val currentHeight = it.descent - it.ascent
            MyLog.error(TAG,"chooseHeight, currentHeight: $currentHeight")
            if (currentHeight <= neededHeight) {
                val extra = ((neededHeight - currentHeight) / 2f).roundToInt()
                MyLog.error(TAG,"extra divided into $extra")
                it.ascent -= extra
                it.descent += extra
                it.bottom += extra
                it.top -= extra
                MyLog.debug(TAG, "Adjusted line height: $neededHeight px")
            } else {
                MyLog.error(TAG,"false status, currentHeight: $currentHeight, neededHeight: $neededHeight")
            }
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textWidth = textPaint.measureText(text, start, end) + paddingStart + paddingEnd
        // With the lines below, finalTop works out to top - paddingTop and finalBottom to bottom +
        // paddingTop.
        val textHeight = bottom - top + paddingTop + paddingBottom

        val left = x + marginStart
        val finalBottom = textHeight + top.toFloat() - paddingBottom
        val finalTop = top.toFloat() - paddingTop
        // Both edges are inset by innerPaddingVertical, e.g. top 0, bottom 60, no paddings and the
        // default 10 give a pill from y 10 to y 50.
        val rect = RectF(left, finalTop + innerPaddingVertical, left + textWidth, finalBottom - innerPaddingVertical)

        //绘制背景
        backgroundPaint.shader = LinearGradient(
            rect.left, rect.top, rect.right, rect.top,
            gradientColors, null, Shader.TileMode.CLAMP
        )
        // The shader is rebuilt on each draw so the gradient spans this rect's left to right
        // edges; with null positions, its colors are spread evenly.
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

        // 绘制文字 - 垂直居中
        val textY = top.toFloat() + textHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2f
        // textY centers the glyph box on the integer half of textHeight: textHeight 60 with ascent
        // -13 and descent 3 puts the baseline at top + 35.
        val textX = left + textWidth / 2f
        canvas.drawText(text!!, start, end, textX, textY, textPaint)
    }

    fun getWidth(text: String): Float {
        // Unlike getSize, this keeps fractions: a 50.6 px text with 2 px paddings and no margins
        // gives 54.6 here and 55 from getSize.
        val width = textPaint.measureText(text) + paddingStart + paddingEnd + marginStart + marginEnd
        return width
    }

    fun getHeight(): Float {
        val height = textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent + paddingTop + paddingBottom
        return height
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: FontMetricsInt?
    ): Int {
        // Overwrites fm's top, bottom, ascent and descent with those of a newly constructed
        // FontMetricsInt; chooseHeight then widens the line from these values.
        fm?.let {
            val textFontMetrics = FontMetricsInt()
            it.top = textFontMetrics.top
            it.bottom = textFontMetrics.bottom
            it.ascent = textFontMetrics.ascent
            it.descent = textFontMetrics.descent
        }
        val ret = Math.round(textPaint.measureText(text, start, end)) +
                paddingStart.toInt() + paddingEnd.toInt() +
                marginStart.toInt() + marginEnd.toInt()
        MyLog.debug(TAG, "getSize return: $ret")
        return ret
    }
}
