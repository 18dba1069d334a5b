/*
 * Collects the Boolean flow into a new Observer12Emitter and suspends until the flow completes or
 * the coroutine is cancelled.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.Flow

class Observer12Collect(
    private val flow: Flow<Boolean>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        flow.collect(Observer12Emitter(fragment))
    }
}
