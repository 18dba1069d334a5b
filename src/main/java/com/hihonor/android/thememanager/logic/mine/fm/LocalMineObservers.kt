/*
 * Connects LocalMineFragment to flows. The first three functions collect a given flow only while
 * the owner is at least at the given lifecycle state, passing each value to a collector bound to
 * the fragment. setLessCountFlow collects the view model's lessCount with no lifecycle bound.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun LocalMineFragment.setLoadMoreFlagFlow8(
    flow: Flow<Int>,
    owner: LifecycleOwner,
    state: Lifecycle.State,
) {
    // repeatOnLifecycle suspends until the owner is destroyed, restarting collection whenever the
    // state is reached and cancelling it when the state is left.
    owner.repeatOnLifecycle(state) {
        flow.collect(LoadMoreFlagCollector8(this@setLoadMoreFlagFlow8))
    }
}

internal suspend fun LocalMineFragment.setLoadMoreFlagFlow9(
    flow: Flow<Int>,
    owner: LifecycleOwner,
    state: Lifecycle.State,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(LoadMoreFlagCollector9(this@setLoadMoreFlagFlow9))
    }
}

internal suspend fun LocalMineFragment.setNewVersionFlow(
    flow: Flow<Boolean?>,
    owner: LifecycleOwner,
    state: Lifecycle.State,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(NewVersionRedPointCollector(this@setNewVersionFlow))
    }
}

internal suspend fun LocalMineFragment.setLessCountFlow() {
    mViewModel.lessCount.collect(MenuListCollector(this@setLessCountFlow))
}
