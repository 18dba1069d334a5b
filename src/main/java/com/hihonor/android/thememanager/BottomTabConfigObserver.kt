/*
 * Runs a BottomTabConfigCollector on the flow only while the owner's lifecycle is at or above the
 * given state, and restarts it on each return to that state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

class BottomTabConfigObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: HwThemeManagerActivity
) {
    suspend fun observe() {
        // Suspends until the owner is destroyed, so the caller must launch it separately.
        owner.repeatOnLifecycle(state) { flow.collect(BottomTabConfigCollector(activity)) }
    }
}
