/*
 * Runs a flow collection for the create activity and restarts it each time the owner's lifecycle
 * re-enters the given state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 观察 LifecycleOwner 的状态，并在状态满足时 collect Flow
 */
class AICloudTourActivityObserver8(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<*>,
    private val activity: AICloudTourCreateActivity
) {

    suspend fun observe() {
        // repeatOnLifecycle suspends until the owner is destroyed, so the caller must launch
        // observe() in its own coroutine.
        owner.repeatOnLifecycle(state) {
            // A new collector is built on each entry because leaving the state cancelled the
            // previous block.
            AICloudTourActivityCollect8(flow, activity).collect()
        }
    }

}
