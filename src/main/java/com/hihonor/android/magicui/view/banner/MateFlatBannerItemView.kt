/*
 * An image view for flat banner pictures that crops its image to fill its bounds.
 */
package com.hihonor.android.magicui.view.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.hihonor.android.magicui.R
import com.hihonor.uikit.hwimageview.widget.HwImageView

/**
 *  平面图适配显示 View
 */
internal class MateFlatBannerItemView : HwImageView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) :  this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 提供必要centerCrop实现
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.default_radius_bg_big)
        // Clips the cropped image to the outline of the rounded background set above, so its
        // corners follow that shape.
        clipToOutline = true
    }
}
