package com.hihonor.android.thememanager.vip.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.restoreScrollState(savedState: Pair<Int, Int>?) {
    if (savedState == null) return
    val (savedPosition, savedOffset) = savedState
    // A negative position means the list is empty, and position zero with an offset at or above zero
    // means the list is at the top, so there is nothing to restore.
    if (savedPosition < 0 || (savedPosition == 0 && savedOffset >= 0)) return
    post { scrollToSavedOffset(this, savedPosition, savedOffset) }
}

/** 获取 scrollState */
fun RecyclerView.getSavedScrollState(): Pair<Int, Int> {
    val layoutManager = this.layoutManager as? LinearLayoutManager ?: return 0 to 0
    val pos = layoutManager.findFirstVisibleItemPosition()
    // An empty list gives position -1 and no view, so the result is (-1, 0).
    val offset = layoutManager.findViewByPosition(pos)?.top ?: 0
    return pos to offset
}

/** 恢复 scrollState */
private fun scrollToSavedOffset(recyclerView: RecyclerView, position: Int, offset: Int) {
    val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
    // Positions past the adapter's current item count are skipped.
    if (position < (recyclerView.adapter?.itemCount ?: 0)) {
        lm.scrollToPositionWithOffset(position, offset)
    }
}
