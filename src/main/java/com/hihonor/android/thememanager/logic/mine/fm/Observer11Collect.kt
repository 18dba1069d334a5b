/*
 * Collects the Boolean flow into a new Observer11Emitter and suspends until the flow completes or
 * the coroutine is cancelled.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.Flow

class Observer11Collect(
    private val flow: Flow<Boolean>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        flow.collect(Observer11Emitter(fragment))
    }
}
