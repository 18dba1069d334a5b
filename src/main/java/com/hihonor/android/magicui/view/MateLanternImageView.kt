/*
 * A square image view for the lantern picture. It clips its content to the outline of the
 * mt_lantern_bg background, center-crops the image and measures its width equal to the height it
 * is offered.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.hihonor.android.magicui.R
import com.hihonor.uikit.hwimageview.widget.HwImageView

class MateLanternImageView(
    context: Context, attrs: AttributeSet?, def: Int
) : HwImageView(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {
        clipToOutline = true
        setBackgroundResource(R.drawable.mt_lantern_bg)
        setScaleType(ImageView.ScaleType.CENTER_CROP)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size of the height spec is used and its mode is ignored. The width spec never
        // affects the result, and an UNSPECIFIED height spec can yield a size of 0.
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(size, size)
    }
}
