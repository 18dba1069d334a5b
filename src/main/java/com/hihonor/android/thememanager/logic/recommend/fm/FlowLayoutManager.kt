/*
 * Lays items out as a two-column vertical staggered grid, logging errors from the base layout and
 * scroll passes instead of letting them propagate.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import unnamed.LogUtil

class FlowLayoutManager : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Empties the shared pool on each attach, so views kept from an earlier attachment are not
        // reused.
        view?.recycledViewPool?.clear()
    }

    /**
     * The body is empty and super is not called, so the base detach handling never runs.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only Exception is caught here, so Errors still propagate.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            LogUtil.error("RecommendBottomFm", "Failed to onLayoutChildren", e)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Catches any Throwable and reports zero pixels scrolled.
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Throwable) {
            ErrorLogger.logMessage("scrollVerticallyBy error: ", e.message, "RecommendBottomFm")
            0
        }
    }
}
