/*
 * Runs an Observer2Collect whenever the owner's lifecycle is at least the given state, and cancels
 * it below that state.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class Observer2Lifecycle(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<String>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        // Each time the lifecycle comes back to the state, collection starts again from a new
        // collector.
        owner.repeatOnLifecycle(state) {
            Observer2Collect(flow, fragment).start()
        }
    }
}
