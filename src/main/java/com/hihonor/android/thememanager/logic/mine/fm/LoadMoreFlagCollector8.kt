/*
 * Forwards each Int the collected flow emits to the fragment's dealLoadMoreFlag, one call per
 * value.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreFlagCollector8(
    private val fragment: LocalMineFragment,
) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.dealLoadMoreFlag(value)
    }
}
