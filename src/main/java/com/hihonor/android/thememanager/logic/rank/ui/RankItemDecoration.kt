/*
 * Adds bottom space under only the last item of a RecyclerView, using the given height or 56dp
 * when it is null.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import unnamed.ScreenUtils2

class RankItemDecoration(private val bottomNavigationHeight:Int?): RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount
        // With no adapter, every item gets a bottom offset of 0.
        if (count != null) {
            if (itemPosition == (count - 1)) {
                // For example, with 10 items only position 9 gets this offset.
                outRect.bottom = bottomNavigationHeight ?: ScreenUtils2.dp2px(56f)
            } else {
                outRect.bottom = 0
            }
        } else {
            outRect.bottom = 0
        }
    }
}
