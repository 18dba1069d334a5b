package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal layout of a carousel row: the item whose centre is nearest the row's centre is the
 * selected one, and the listener hears of it each time scrolling comes to rest.
 */
class CarouselLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * Told the adapter position of the centre item when a scroll settles.
     */
    interface OnSelected {
        fun onItemSelected(i: Int)
    }

    private var onSelected: OnSelected? = null

    fun setOnSelectedListener(listener: OnSelected?) {
        onSelected = listener
    }

    /**
     * Adapter position of the laid-out child nearest the horizontal centre, or
     * RecyclerView.NO_POSITION when nothing is laid out.
     */
    fun centerPosition(): Int {
        val center = (paddingLeft + width - paddingRight) / 2
        var best = RecyclerView.NO_POSITION
        var bestDistance = Int.MAX_VALUE
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
            val distance = Math.abs(childCenter - center)
            if (distance < bestDistance) {
                bestDistance = distance
                best = getPosition(child)
            }
        }
        return best
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val position = centerPosition()
            if (position != RecyclerView.NO_POSITION) {
                onSelected?.onItemSelected(position)
            }
        }
    }
}
