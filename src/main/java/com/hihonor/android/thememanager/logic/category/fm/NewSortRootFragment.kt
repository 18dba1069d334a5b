/*
 * Category root screen that pages its tabs with NewSortTabFragment pages by passing newType true
 * to SortRootAdapter. After the base class sets up the view, it sets its own collapsing header and
 * sub-tab drawables.
 */
package com.hihonor.android.thememanager.logic.category.fm

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.category.adapter.SortRootAdapter

class NewSortRootFragment : CombineFragment() {
    override fun getAdapter(): FragmentStateAdapter? =
        SortRootAdapter(model.tabs, childFragmentManager, lifecycle, true)

    override fun onView() {
        super.onView()
        setCollapsingBg(
            R.drawable.ic_category_third_banner,
            R.drawable.shape_collapsing_sort,
            R.drawable.ic_category_toolbar_bg
        )
        setSubtabIvBg(
            R.drawable.bg_tab_small,
            R.drawable.bg_tab_small_focus,
            R.drawable.bg_tab_small_press
        )
    }
}
