/*
 * An image view whose measured size follows a fixed ratio. When widthFix is set, the height comes
 * from the width; otherwise the width comes from the height, so the spec of the other side is
 * ignored. The init block crops the image to fill the view and clips it to the outline of its
 * background.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.hihonor.android.magicui.R
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 * 图片比例控件
 */
class MateRatioImageView(
    context: Context,
    attrs: AttributeSet?,
    def: Int
) : HwImageView(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private var widthFix: Boolean = true
    private var ratio = 1F
    fun onMateRatio(ratio: Float, widthFix: Boolean = true) {
        // A zero ratio is rejected because onMeasure divides by it.
        if (ratio == 0f) throw Throwable("计算比值分母不能为0")
        if (ratio != this.ratio || widthFix != this.widthFix) {
            this.ratio = ratio
            this.widthFix = widthFix
            requestLayout()
        }
    }

    /**
     * With widthFix, width 300 and ratio 1.5 measure as 300 × 200; without it, height 300 and
     * ratio 1.5 measure as 200 × 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (widthFix) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width / ratio).toInt())
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension((height / ratio).toInt(), height)
        }
    }

    init {
        clipToOutline = true
        setBackgroundResource(R.drawable.default_radius_bg)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
