/*
 * Estimates a RecyclerView's vertical scroll offset from its first visible item, returning 0
 * without a LinearLayoutManager.
 */
package com.hihonor.android.magicui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getScollYDistance(): Int {
    val layoutManager = this.layoutManager
    if (layoutManager is LinearLayoutManager) {
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)
        if (firstVisiableChildView != null) {
            val itemHeight = firstVisiableChildView.height
            // Assumes all items have equal height: position 3, height 100, top -40 gives 340.
            return position * itemHeight - firstVisiableChildView.top
        }
    }
    return 0
}
