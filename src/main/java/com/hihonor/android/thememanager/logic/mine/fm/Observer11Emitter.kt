/*
 * Passes each Boolean the flow emits straight to the fragment's onPersonalizationRecommendSwitch,
 * with no filtering or change.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.FlowCollector

class Observer11Emitter(
    private val fragment: LocalMineFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.onPersonalizationRecommendSwitch(value)
    }
}
