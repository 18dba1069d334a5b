/*
 * Passes each list of Slot that a collected flow emits, null included, unchanged to the fragment's
 * onLoadMoreResource.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.hitop.mate.Slot
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreResourceCollector(
    private val fragment: LocalMineFragment
) : FlowCollector<List<Slot>?> {
    override suspend fun emit(value: List<Slot>?) {
        fragment.onLoadMoreResource(value)
    }

}
