/*
 * Collects a flow into a BottomBarLineCollector only while the owner is at least in the given
 * lifecycle state, and starts collecting again each time it re-enters that state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

class BottomBarLineObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: HwThemeManagerActivity
) {
    suspend fun observe() {
        // This call suspends until the owner is destroyed, so launch it in its own coroutine.
        owner.repeatOnLifecycle(state) { flow.collect(BottomBarLineCollector(activity)) }
    }
}
