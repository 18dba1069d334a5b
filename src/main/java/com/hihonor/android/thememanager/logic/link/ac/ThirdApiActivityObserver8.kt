/*
 * Collects the given flow into a ThirdApiActivityObserver8Collector bound to this activity, and
 * restarts collection each time the owner reaches the given lifecycle state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun ThirdApiActivity.observeEvents8(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>) {
    val block: suspend CoroutineScope.() -> Unit = {
        val collector = ThirdApiActivityObserver8Collector<Any?>(this@observeEvents8)
        flow.collect(collector)
    }
    // This suspends until the owner is destroyed, and collection is cancelled whenever the
    // lifecycle drops below the state.
    owner.repeatOnLifecycle(state, block)
}
