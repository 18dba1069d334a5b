/*
 * Lays items out in two vertical staggered columns. Detaching from the window does nothing, and
 * any Throwable thrown during layout is logged instead of propagated.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hihonor.android.magicui.box.Box

class BottomFlowLayoutManager : StaggeredGridLayoutManager(2, VERTICAL) {
    /**
     * The empty body replaces the superclass detach handling entirely.
     */
    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // 什么都不做
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        try {
            // A failed pass is recorded only through Box.dot with the exception message, and it
            // never reaches the caller.
            super.onLayoutChildren(recycler, state)
        } catch (e : Throwable) {
            Box.dot("LinkBottom Exception! ${e.message}")
        }
    }
}
