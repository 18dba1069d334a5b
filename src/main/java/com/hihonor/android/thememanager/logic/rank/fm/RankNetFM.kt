/*
 * NetFM for the rank page: after the base onView runs, its root view gets a top padding from
 * RankTopPadding.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import com.hihonor.android.thememanager.logic.load.fm.NetFM
import com.hihonor.android.thememanager.logic.rank.util.RankTopPadding

class RankNetFM : NetFM() {
    override fun onView() {
        super.onView()
        binding.getRoot().setPadding(0, RankTopPadding.getTopPadding(requireActivity()), 0, 0)
    }
}
