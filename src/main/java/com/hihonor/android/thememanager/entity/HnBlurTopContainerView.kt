/*
 * Blurred top container whose padding is discarded before measuring; the two short constructors
 * pass null attributes and style 0 to the main one.
 */
package com.hihonor.android.thememanager.entity

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer

class HnBlurTopContainerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HnBlurTopContainer(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Runs before every measure pass, so any padding set from XML or code is lost.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 移除顶部间隔padding
        setPadding(0, 0, 0, 0)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
