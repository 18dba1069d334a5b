/*
 * Limits the measured width of a NestedScrollView to maxWidth. The default is 360 dp converted to
 * pixels, and the nsv_maxWidth XML attribute can override it. Setting maxWidth at runtime requests
 * a new layout, so onMeasure applies the new cap.
 */
package com.hihonor.android.thememanager.theme.goldcoins.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.core.widget.NestedScrollView
import com.hihonor.android.thememanager.R
import unnamed.ScreenUtils

class MaxWidthNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {


    @Px
    var maxWidth: Int = ScreenUtils.dp2px(DEFAULT_MAX_WIDTH_DP.toFloat())
    set(value) {
        field = value
        // Also runs when init assigns the XML value, so construction requests a layout too.
        requestLayout()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaxWidthNestedScrollView, 0, 0).apply {
            // If the attribute is absent, the current value (the 360 dp default) is kept.
            maxWidth = getDimensionPixelSize(R.styleable.MaxWidthNestedScrollView_nsv_maxWidth, maxWidth)
            recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var targetWidthMeasureSpec = widthMeasureSpec

        // Cap the width at maxWidth when the parent offers more
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            // Example: the parent offers EXACTLY 1080 px and maxWidth is 1000, so the spec becomes
            // AT_MOST 1000. The mode changes to AT_MOST even when the parent sent EXACTLY, so
            // narrower content can measure below the cap.
            targetWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        }

        super.onMeasure(targetWidthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val DEFAULT_MAX_WIDTH_DP = 360
    }


}
