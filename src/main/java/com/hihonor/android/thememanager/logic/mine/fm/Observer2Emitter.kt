/*
 * Treats each emitted string only as a trigger and ignores its text; it reloads the fragment's
 * menu list only when AgreeRepo.isLocalSigned() returns true.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import kotlinx.coroutines.flow.FlowCollector

class Observer2Emitter(
    private val fragment: LocalMineFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (AgreeRepo.isLocalSigned()) {
            fragment.setMenuListData()
        }
    }
}
