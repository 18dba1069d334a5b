/*
 * Draws a coupon card background: a rounded rectangle in the card colour with half-circle notches
 * cut from the top and bottom edges, one above the other. onSizeChanged supplies the size. Setting
 * rtl moves the notches from near the right edge to near the left edge and redraws.
 */
package com.hihonor.android.magicui.view.coupon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box

class CouponBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) :
    View(context, attrs, def) {
    companion object {
        const val MODE_UNUSE = 0
        const val MODE_USED = 1
        const val MODE_EXPIRED = 2
    }

    private val paint: Paint
    private val radius = Box.dimens(context, R.dimen.mt_coupon_radius)
    private val arcRadius = Box.dimens(context, R.dimen.mt_coupon_arc_radius)
    private val fixWidth = Box.dimens(context, R.dimen.mt_coupon_fix_hor)
    private val bgColor = context.getColor(R.color.mc_colorCardBg_background)
    private val arcMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private var viewWidth = 0f
    private var viewHeight = 0f

    var rtl = false
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.FILL
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer makes DST_OUT erase only this view's own fill, so the notches become
        // transparent holes over what lies behind.
        val saveCount = canvas.saveLayer(0f, 0f, viewWidth, viewHeight, paint)
        paint.color = bgColor
        canvas.drawRoundRect(0f, 0f, viewWidth, viewHeight, radius, radius, paint)
        // Cut half circles out of the top and bottom edges at the separator position
        paint.xfermode = arcMode
        if (rtl) {
            // Each oval is arcRadius wide and tall and centred on an edge. The top one sweeps 0 to
            // 180 degrees, its lower half, which lies inside the view, and the bottom one sweeps
            // 180 to 360. With arcRadius 20 and height 100, the cuts span y 0..10 and y 90..100.
            canvas.drawArc(fixWidth, -arcRadius / 2, fixWidth + arcRadius, arcRadius / 2, 0f, 180f, true, paint)
            canvas.drawArc(fixWidth, viewHeight - arcRadius / 2, fixWidth + arcRadius, arcRadius / 2 + viewHeight,
                180f, 180f, true, paint)
        } else {
            // Here the notch sits fixWidth in from the right edge: width 300, fixWidth 80 and
            // arcRadius 20 give x 200..220.
            canvas.drawArc(viewWidth - fixWidth - arcRadius, -arcRadius / 2, viewWidth - fixWidth, arcRadius / 2, 0f,
                180f, true, paint)
            canvas.drawArc(viewWidth - fixWidth - arcRadius, viewHeight - arcRadius / 2, viewWidth - fixWidth,
                viewHeight + arcRadius / 2, 180f, 180f, true, paint)
        }
        // The paint is reused, so this reset makes the next onDraw fill the background instead of
        // erasing it.
        paint.xfermode = null
        canvas.restoreToCount(saveCount)
    }
}
