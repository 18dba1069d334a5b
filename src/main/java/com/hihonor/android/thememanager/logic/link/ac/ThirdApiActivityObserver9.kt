/*
 * Collects the given flow into a ThirdApiActivityObserver9Collector, which shows toasts, and
 * restarts collection each time the owner reaches the given lifecycle state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun ThirdApiActivity.observeEvents9(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>) {
    val block: suspend CoroutineScope.() -> Unit = {
        val collector = ThirdApiActivityObserver9Collector(this@observeEvents9)
        flow.collect(collector)
    }
    // This suspends until the owner is destroyed, and collection is cancelled whenever the
    // lifecycle drops below the state.
    owner.repeatOnLifecycle(state, block)
}
