/*
 * Sets spacing around items in a StaggeredGridLayoutManager grid: each item gets half the margin
 * on its left and right, no bottom offset, and the full margin on top unless it is in the first
 * row.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager


class BottomFlowItemDecoration(spaceMargin: Float) : RecyclerView.ItemDecoration() {
    val spaceMargin: Int = spaceMargin.toInt()

    // 左右各取间距的一半
    val half: Int = (spaceMargin / 2).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 第一行不设置顶部间距
        val position = parent.getChildAdapterPosition(view)
        // With 2 spans, positions 0 and 1 get top 0 and position 2 gets spaceMargin. The cast
        // throws if the RecyclerView uses a different layout manager.
        val hasSameHeight =
            position < (parent.layoutManager as StaggeredGridLayoutManager).spanCount
        outRect.top = if (hasSameHeight) 0 else spaceMargin
        // 不设置底部间距
        outRect.bottom = 0
        // 中间分隔线
        outRect.right = half
        outRect.left = half
    }
}
