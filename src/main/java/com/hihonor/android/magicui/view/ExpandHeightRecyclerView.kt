/*
 * A RecyclerView whose measured height only ratchets up: each measure keeps the tallest non-zero
 * height seen so far, so the view does not shrink when its content does. The stored height returns
 * to zero on detach or through resetMaxHeight, which also requests a new layout.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * ExpandHeightRecyclerView
 *
 * ExpandHeightRecyclerView
 */
class ExpandHeightRecyclerView : RecyclerView {
    var maxHeight = 0
        set(value) {
            field = value
        }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 在view从窗口中脱离的时候回调
     */
    override fun onDetachedFromWindow() {
        maxHeight = 0
        super.onDetachedFromWindow()
    }

    /**
     * onMeasure Include expand collapse
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // A zero measurement leaves maxHeight untouched; if maxHeight is still 0, the view is
        // measured 0 tall.
        if (measuredHeight != 0 && maxHeight <= measuredHeight) {
            maxHeight = measuredHeight
        }
        setMeasuredDimension(measuredWidth, maxHeight)
    }

    /**
     * resetMaxHeight
     */
    fun resetMaxHeight() {
        maxHeight = 0
        requestLayout()
    }
}
