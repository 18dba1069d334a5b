/*
 * Runs an Observer11Collect whenever the owner's lifecycle is at least the given state;
 * repeatOnLifecycle cancels that collection when the lifecycle drops below the state and starts a
 * fresh one when it returns.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class Observer11Lifecycle(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        // Does not return until the owner is destroyed, so start() must run in its own coroutine.
        owner.repeatOnLifecycle(state) {
            Observer11Collect(flow, fragment).start()
        }
    }
}
