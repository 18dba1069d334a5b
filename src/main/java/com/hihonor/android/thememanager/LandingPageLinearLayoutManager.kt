/*
 * A linear layout manager for the landing page that catches errors from the base layout and scroll
 * logic so the list cannot crash the screen. A failed layout is reported through Box.dot. A failed
 * scroll is logged and reports zero pixels scrolled.
 */
package com.hihonor.android.thememanager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box

import unnamed.CommonUtils2

class LandingPageLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // Only Exception is caught here, while the scroll path also catches Errors, because it
            // catches Throwable.
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            Box.dot("LinkTop Exception! " + e.message)
        }
    }// 拦截异常，预防系统crash

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return try {
            // When this fails, returning 0 reports that none of dy was consumed.
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Throwable) {
            // 先log一下出来
            CommonUtils2.logErrorLine("scrollVerticallyBy error: ", e.message, "LandingPageActivity_TAG")
            // 滚动不滚动不重要，但不能crash
            0
        }
    }
}
