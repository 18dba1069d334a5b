/*
 * Shows the rank empty state by reusing EmptyFM, then replaces the root padding with only a top
 * inset taken from RankTopPadding.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import com.hihonor.android.thememanager.logic.load.fm.EmptyFM
import com.hihonor.android.thememanager.logic.rank.util.RankTopPadding

/**
 * 排行空界面
 */
class RankEmptyFM : EmptyFM() {
    override fun onView() {
        super.onView()
        // 为排行页面补上顶部内边距
        binding.root.setPadding(0, RankTopPadding.getTopPadding(requireActivity()), 0, 0)
    }
}
