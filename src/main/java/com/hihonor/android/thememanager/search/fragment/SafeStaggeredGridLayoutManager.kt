/*
 * Lays out items in a two-column vertical staggered grid with horizontal scrolling disabled and an
 * empty detach handler. Any Throwable from the base onLayoutChildren is caught, and its message
 * goes to Box.dot rather than propagating.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hihonor.android.magicui.box.Box

class SafeStaggeredGridLayoutManager: StaggeredGridLayoutManager(2, VERTICAL) {
    override fun canScrollHorizontally(): Boolean {
        //禁用横向滑动
        return false
    }
    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {}
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            Box.dot("LinkBottom Exception! " + e.message)
        }
    }
}
