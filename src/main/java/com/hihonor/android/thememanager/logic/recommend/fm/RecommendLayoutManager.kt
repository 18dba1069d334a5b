/*
 * LinearLayoutManager for the recommend list that catches errors from focus search, vertical
 * scrolling and layout and logs them instead of letting them propagate. On failure, focus search
 * returns null and scrolling reports 0 pixels consumed.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box

import unnamed.CommonUtils2
import unnamed.ErrorLogger

class RecommendLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onFocusSearchFailed(focused: View, focusDirection: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): View? {
        return try {
            super.onFocusSearchFailed(focused, focusDirection, recycler, state)
        } catch (e: Throwable) {
            ErrorLogger.logError("onFocusSearchFailed error: ", e.message, "RecommendFM")
            null
        }
    }

    /**
     * Returning 0 tells RecyclerView that nothing scrolled, so the scroll gesture consumes no
     * distance for that step.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Throwable) {
            CommonUtils2.logErrorMessage("scrollVerticallyBy error: ", e.message, "RecommendFM")
            0
        }
    }

    /**
     * Catches Exception only, while the two overrides above catch any Throwable.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            Box.dot("LinkTop Exception! ${e.message}")
        }
    }
}
