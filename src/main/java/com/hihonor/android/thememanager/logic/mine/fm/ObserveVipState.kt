/*
 * Collects VipState values into a VipStateCollector, which hands them to the fragment's
 * setVipCardAreaData, only while the view lifecycle is at least minActiveState.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.vip.data.VipState
import kotlinx.coroutines.flow.Flow

suspend fun observeVipState(
    viewLifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<VipState>,
    fragment: LocalMineFragment,
) {
    // Collection is cancelled below that state and restarted on return, and this call suspends
    // until the lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(
            collector = VipStateCollector(
                fragment = fragment
            )
        )
    }
}
