/*
 * Rank page fragment that reuses CombineFragment's collapsing header and tab pager. After the base
 * onView runs, it supplies rank-specific drawables for the header and sub-tab backgrounds.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.category.fm.CombineFragment
import com.hihonor.android.thememanager.logic.rank.ui.NewRankTabAdapter

/**
 * 榜单Fragment
 */
class NewRankRootFM : CombineFragment() {

    override fun onView() {
        super.onView()
        setCollapsingBg(
            R.drawable.bg_rank_normal,
            R.drawable.bg_rank_susy,
            R.drawable.bg_title_rank_bar
        )
        setSubtabIvBg(
            R.drawable.bg_rank_normal_tab,
            R.drawable.bg_rank_susy_tab,
            R.drawable.bg_title_rank_bar_selected,
        )
    }

    /**
     * Builds a new NewRankTabAdapter on each call from the model's tabs, bound to this fragment's
     * child manager and lifecycle.
     */
    override fun getAdapter(): FragmentStateAdapter? =
        NewRankTabAdapter(model.tabs, childFragmentManager, lifecycle)
}
