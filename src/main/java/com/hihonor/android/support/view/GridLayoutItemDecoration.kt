/*
 * Splits mSpace of horizontal gap evenly across mColumn grid columns and puts mSpace above every
 * row except the first.
 */
package com.hihonor.android.support.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridLayoutItemDecoration(
    private val mSpace: Int,
    private val mColumn: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % mColumn
        // With mSpace 12 and mColumn 3, columns get left/right 0/8, 4/4 and 8/0, so each gap
        // between neighbours adds up to 12.
        outRect.left = column * mSpace / mColumn
        outRect.right = mSpace - (column + 1) * mSpace / mColumn
        if (position < mColumn) {
            outRect.top = 0
        } else {
            outRect.top = mSpace
        }
    }
}
