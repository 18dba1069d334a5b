/*
 * Collects the nullable-list flow into the activity only while the owner's lifecycle is at least
 * the given state, restarting whenever it is reached again.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class OnModelObserver8(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<List<*>?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun observe() {
        // Suspends until the owner is destroyed; collection is cancelled below the state.
        owner.repeatOnLifecycle(state) {
            OnModelObserver8Flow(flow, activity).collect()
        }
    }

}
