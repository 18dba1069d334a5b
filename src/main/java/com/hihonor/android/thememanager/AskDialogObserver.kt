/*
 * Collects the flow into a CheckAskDialogCollector8 for the activity, but only while the owner is
 * at least in the given lifecycle state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class AskDialogObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: SubTabBaseActivity
) {
    suspend fun observe() {
        // Suspends until the owner is destroyed; the block is cancelled when the lifecycle drops
        // below the state and restarted when it returns.
        owner.repeatOnLifecycle(state) {
            flow.collect(CheckAskDialogCollector8(activity))
        }
    }
}
