/*
 * Starts a fresh ChildCollectJob each time the owner reaches the given lifecycle state and cancels
 * it when the lifecycle falls below that state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ChildObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: SubTabBaseActivity
) {
    suspend fun observe() {
        // observe suspends here until the owner is destroyed.
        owner.repeatOnLifecycle(state) {
            ChildCollectJob(flow, activity).collect()
        }
    }
}
