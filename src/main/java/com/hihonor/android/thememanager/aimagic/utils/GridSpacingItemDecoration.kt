package com.hihonor.android.thememanager.aimagic.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the AI template grids: horizontalSpacing between columns, edgeSpacing at the two
 * outer sides, verticalSpacing between rows, topSpacing above the first row and bottomSpacing
 * under the last. With hasHeader the first item is a header and gets no offsets.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val edgeSpacing: Int,
    private val hasHeader: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val headerCount = if (hasHeader) 1 else 0
        if (position < headerCount) {
            return
        }
        position -= headerCount
        val itemCount = (parent.adapter?.itemCount ?: 0) - headerCount
        val column = position % spanCount
        outRect.left = if (column == 0) edgeSpacing else horizontalSpacing / 2
        outRect.right = if (column == spanCount - 1) edgeSpacing else horizontalSpacing / 2
        outRect.top = if (position < spanCount) topSpacing else verticalSpacing
        val lastRowStart = if (itemCount > 0) (itemCount - 1) - (itemCount - 1) % spanCount else 0
        outRect.bottom = if (position >= lastRowStart) bottomSpacing else 0
    }
}
