/*
 * Spaces items in a staggered grid: each item gets half the space on its left and right, and items
 * after the first row get the full space above.
 */
package com.hihonor.android.thememanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredSpaceDecoration(space: Float) : RecyclerView.ItemDecoration() {
    val half: Int = (space / 2.0f).toInt()
    val spaceMargin: Int = space.toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        // Positions below spanCount form the first row. With 2 spans and space 10f, positions 0
        // and 1 get top 0, position 2 gets top 10, and every item gets 5 on each side.
        outRect.top = if (childAdapterPosition < layoutManager.spanCount) 0 else spaceMargin
        outRect.bottom = 0
        outRect.left = half
        outRect.right = half
    }
}
