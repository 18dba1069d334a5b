/*
 * Sets item spacing for a staggered grid: first-row items get no top gap, later items get the full
 * space above, and every item gets half the space on each side.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FlowItemDecoration(space: Float) : RecyclerView.ItemDecoration() {

    val spaceMargin = space.toInt()
    /**
     * Halving truncates, so a space of 5f gives 2 per side and columns sit 4 apart, not 5.
     */
    val half = (space / 2.0f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Positions below spanCount (0 and 1 with two spans) make the first row; the cast requires
        // a StaggeredGridLayoutManager.
        outRect.top = if (childAdapterPosition < (parent.layoutManager as StaggeredGridLayoutManager)
                .spanCount
        ) {
            0
        } else {
            spaceMargin
        }
        outRect.bottom = 0
        outRect.left = half
        outRect.right = half
    }
}
