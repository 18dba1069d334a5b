/*
 * Paints nothing itself, but keeps one Paint built with anti-aliasing and dithering; alpha and
 * color filter changes are stored on that paint, and the outline comes unchanged from the base
 * Drawable.
 */
package com.hihonor.android.support.utils.multiscreen.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CornerDrawable constructor(backgroundColor: ColorStateList) : Drawable() {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    override fun draw(canvas: Canvas) {
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent whatever alpha has been set.
        return PixelFormat.TRANSLUCENT
    }

    override fun getOutline(outline: Outline) {
        super.getOutline(outline)
    }
}
