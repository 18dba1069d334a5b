/*
 * Passes each VipState that a collected flow emits to the fragment's setVipCardAreaData, in
 * emission order.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.vip.data.VipState
import kotlinx.coroutines.flow.FlowCollector

class VipStateCollector(
    private val fragment: LocalMineFragment
) : FlowCollector<VipState> {
    override suspend fun emit(value: VipState) {
        fragment.setVipCardAreaData(value)
    }

}
