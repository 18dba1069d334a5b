/*
 * An image view that draws its bitmap at natural size, without scaling, and erases the top two
 * corners into rounded curves. The radius comes from the mtRankImageRadius attribute or from
 * onMateRadius, and the corner path is rebuilt whenever the radius or the size changes. On a width
 * change it works out a 16:9 portrait height and passes it to a callback so the caller can load a
 * matching image. Drawables are drawn into a bitmap first, so all content goes through the same
 * clipping in onDraw.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.hihonor.android.magicui.R
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * 圆角图片
 */
class MateRankImageView(
    context: Context,
    attrs: AttributeSet?,
    def: Int
) : HwImageView(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val path = Path()
    /**
     * CLEAR mode erases whatever the path covers, which in onDraw is only the pixels of the saved
     * layer.
     */
    private val roundPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val picPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * When null, the view falls back to HwImageView's normal drawing, with no rounded corners.
     */
    private var localBitmap: Bitmap? = null
    private var radius: Float = 0f
    private var render: ((ImageView, Int, Int) -> Unit)? = null
    private var listener: MateRankImageListener? = null

    /**
     * Last width sent to the callbacks; radioHeight is its 16:9 portrait height (width 900 →
     * 1600).
     */
    private var radioWidth = 0
    private var radioHeight = 0

    fun onMatePic(code: (view: ImageView, width: Int, with: Int) -> Unit) {
        render = code
    }

    fun onMatePic(code: MateRankImageListener) {
        listener = code
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MateRankImageView)
            radius = typedArray.getDimension(R.styleable.MateRankImageView_mtRankImageRadius, 0f)
            typedArray.recycle()
        }
    }

    /**
     * The path runs from the top-right corner's start, curves to the top edge, runs along it,
     * curves down the left side, then goes along the bottom and back up. This outlines the view
     * with its top two corners rounded. halfWidth is the length of the straight top edge and
     * halfHeight the length of the straight side.
     */
    private fun onRoundPath() {
        path.reset()
        // The radius is limited to half the width so the two top curves never overlap; width 100
        // with radius 70 gives 50 and a straight top edge of 0.
        val safeRadius = radius.coerceAtLeast(0f).coerceAtMost((width / 2).toFloat())
        val halfWidth = width - safeRadius * 2
        val halfHeight = height - safeRadius
        // The inverse fill covers everything outside the rounded outline, so drawing the path
        // erases only the corner areas.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD)
        path.moveTo(width.toFloat(), safeRadius)
        path.rQuadTo(0f, -safeRadius, -safeRadius, -safeRadius)
        path.rLineTo(-halfWidth, 0f)
        path.rQuadTo(-safeRadius, 0f, -safeRadius, safeRadius)
        path.rLineTo(0f, halfHeight)
        path.rLineTo(width.toFloat(), 0f)
        path.rLineTo(0f, -halfHeight)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        if (localBitmap == null) {
            super.onDraw(canvas)
        } else {
            // An offscreen layer keeps the CLEAR erase from punching holes through to whatever
            // lies behind this view.
            val saveId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawBitmap(localBitmap!!, 0f, 0f, picPaint)
            canvas.drawPath(path, roundPaint)
            canvas.restoreToCount(saveId)
        }
    }

    fun onMateRadius(input: Float) {
        radius = input
        onRoundPath()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onRoundPath()
        if (radioWidth != w) {
            radioWidth = w
            radioHeight = ((w * 16F) / 9F).toInt()
            // The listener is called only when no lambda is set; when a lambda is set, only the
            // lambda is called.
            render ?: run {
                listener?.onMatePic(this, radioWidth, radioHeight)
            }
            render?.invoke(this, radioWidth, radioHeight)
        }
    }

    /**
     * A null bitmap keeps the previous one; the view only redraws.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        bm?.let { localBitmap = it }
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        drawable?.let {
            // The drawable is drawn into a bitmap at its intrinsic size, or the view size when it has
            // none, so it can pass through the clipping layer. A null drawable keeps the previous bitmap.
            val bitmapWidth = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else width.coerceAtLeast(1)
            val bitmapHeight = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else height.coerceAtLeast(1)
            localBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(localBitmap!!)
            drawable.run {
                setBounds(0, 0, bitmapWidth, bitmapHeight)
                draw(canvas)
            }
        }
        invalidate()
    }

    interface MateRankImageListener {
        /**
         * @param view 控件本身，需要刷新图片
         * @param width 宽
         * @param height 高
         */
        fun onMatePic(view: ImageView, width: Int, height: Int)
    }
}
