/*
 * Collects the String flow into a new Observer2Emitter and suspends until the flow completes or
 * the coroutine is cancelled.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.Flow

class Observer2Collect(
    private val flow: Flow<String>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        flow.collect(Observer2Emitter(fragment))
    }
}
