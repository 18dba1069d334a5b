/*
 * Collects the Number flow with a new NumberCollector each time owner reaches state, and cancels
 * that collection whenever the lifecycle falls below state.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeNumbers(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Number>) {
    owner.repeatOnLifecycle(state) {
        val collector = NumberCollector()
        flow.collect(collector)
    }
}
