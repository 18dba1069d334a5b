package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView of a carousel row: laid out by its own CarouselLayoutManager and snapping one item
 * to the centre after each fling or drag.
 */
class CarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val carouselLayoutManager = CarouselLayoutManager(context)

    init {
        layoutManager = carouselLayoutManager
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
