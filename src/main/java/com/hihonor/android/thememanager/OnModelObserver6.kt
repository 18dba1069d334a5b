/*
 * Collects the untyped flow into the activity only while the owner's lifecycle is at least the
 * given state, restarting collection whenever that state is reached again.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class OnModelObserver6(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun observe() {
        // Suspends until the owner is destroyed; each restart builds a fresh OnModelObserver6Flow.
        owner.repeatOnLifecycle(state) {
            OnModelObserver6Flow(flow, activity).collect()
        }
    }

}
