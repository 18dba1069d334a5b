/*
 * Gives each item half the space at left and right, and the full space above it unless it is among
 * the first spanCount adapter positions.
 */
package com.hihonor.android.thememanager.search.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpaceItemDecoration(space: Float) : RecyclerView.ItemDecoration() {
    val half = (space / 2)
        .toInt()
    val spaceMargin = space
        .toInt()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val itemPosition =
            parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        // Example with space 24f and two spans: positions 0 and 1 get top 0 and later ones get top
        // 24, while adjacent columns' halves of 12 add up to 24.
        if (itemPosition < layoutManager.spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spaceMargin
        }
        outRect.bottom = 0
        outRect.right = half
        outRect.left = half
    }
}
