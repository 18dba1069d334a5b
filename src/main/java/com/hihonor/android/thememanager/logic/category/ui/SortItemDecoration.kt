/*
 * Gives only the last adapter item of a RecyclerView a bottom offset of 56 dp, adding the
 * navigation bar height when NavigationBarUtils.getNavigationBar returns false; every other item
 * gets zero.
 */
package com.hihonor.android.thememanager.logic.category.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.NavigationBarUtils
import unnamed.ScreenUtils

class SortItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount
        // With no adapter itemCount is null, so nothing gets the extra space; a view being removed
        // reports position -1, which matches only when itemCount is 0.
        outRect.bottom = if (itemCount != null && position == itemCount - 1) {
            if (!NavigationBarUtils.getNavigationBar(ThemeManagerApp.getApp()))
                ScreenUtils.dp2px(56f) + ScreenUtils.getNavigationBarHeight(ActivityMgr.getTopActivity())
            else
                ScreenUtils.dp2px(56f)
        } else {
            0
        }
    }
}
