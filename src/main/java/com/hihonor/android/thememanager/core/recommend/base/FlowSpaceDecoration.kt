/*
 * Spaces a staggered grid: every item gets half the gap on each side, so neighbouring columns sit
 * a full gap apart, and items after the first row get the full gap above.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FlowSpaceDecoration(space: Float) : RecyclerView.ItemDecoration() {
    private val spaceMargin = space.toInt()
    private val half = (space / 2).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemIndex = parent.getChildAdapterPosition(view)
        val staggerLayManager = (parent.layoutManager as StaggeredGridLayoutManager)
        // With spanCount 2, positions 0 and 1 get no top gap.
        outRect.top = if (itemIndex < staggerLayManager.spanCount) {
            0
        } else {
            spaceMargin
        }
        outRect.bottom = 0
        outRect.right = half
        outRect.left = half
    }
}
