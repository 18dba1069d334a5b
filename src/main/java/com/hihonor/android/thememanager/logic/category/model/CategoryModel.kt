/*
 * ViewModel that holds a RecyclerView view pool for sharing and the list of second-level tabs.
 * onTabTask rebuilds the tabs from the default set, and onResetTask empties the pool.
 */
package com.hihonor.android.thememanager.logic.category.model

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

class CategoryModel : ViewModel() {
    val pool = RecyclerView.RecycledViewPool()
    var currentTab = SecondTabBean()
    val tabs: MutableList<SecondTabBean> = ArrayList<SecondTabBean>()

    init {
        // Raises the cap to 15 recycled views for view type 0 only.
        pool.setMaxRecycledViews(
            0,
            15
        )
    }

    fun onResetTask() {
        pool.clear()
    }

    fun onTabTask() {
        val secondTabs: List<SecondTabBean>? =
            SecondTabBean.buildDefaultTab(
                ThemeManagerApp.getApp()
            )
        if (tabs.isNotEmpty()) {
            tabs.clear()
        }
        // The list is cleared first so repeated calls don't duplicate tabs; a null result from
        // buildDefaultTab makes this line throw.
        tabs.addAll(secondTabs!!)
    }
}
