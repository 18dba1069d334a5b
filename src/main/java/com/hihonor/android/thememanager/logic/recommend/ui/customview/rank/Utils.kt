/*
 * Static helpers: resizeDrawable mutates a drawable and sets its bounds to width by height at the
 * origin, and spToPx multiplies by scaledDensity, so 14 sp at 3.0 gives 42, which spToPxInt
 * truncates.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

import android.content.Context
import android.graphics.drawable.Drawable

object Utils {
    private const val CENTER = 1 / 4f
    fun resizeDrawable(drawable: Drawable, width: Int, height: Int): Drawable {
        val bitmap = drawable.mutate()
        bitmap.setBounds(0, 0, width, height)
        return bitmap
    }

    fun spToPxInt(context: Context, spValue: Float): Int = spToPx(context, spValue).toInt()

    fun spToPx(context: Context, spValue: Float): Float {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return spValue * scaledDensity
    }
}
