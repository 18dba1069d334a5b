/*
 * WaitFM for the rank page: once the base onView has run, its root view is shifted down by
 * RankTopPadding's top padding.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import com.hihonor.android.thememanager.logic.load.fm.WaitFM
import com.hihonor.android.thememanager.logic.rank.util.RankTopPadding

class RankWaitFM : WaitFM() {
    override fun onView() {
        super.onView()
        binding.getRoot().setPadding(0, RankTopPadding.getTopPadding(requireActivity()), 0, 0)
    }
}
