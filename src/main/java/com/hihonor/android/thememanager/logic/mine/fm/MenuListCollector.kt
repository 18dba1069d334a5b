/*
 * Rebuilds the fragment's menu list on every lessCount emission, but only while AgreeRepo reports
 * local signing; the emitted count is ignored.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import kotlinx.coroutines.flow.FlowCollector

internal class MenuListCollector(private val fragment: LocalMineFragment) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (AgreeRepo.isLocalSigned()) {
            fragment.setMenuListData()
        }
    }
}
