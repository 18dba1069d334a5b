/*
 * Pushes each non-null Boolean from a flow into the activity's all-view setting, collecting only
 * while the lifecycle owner is at or above the given state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllViewCollector(private val activity: SubTabBaseActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // A null emission is skipped, so the previous setting stays in place.
        value?.let {
            activity.setAllView(value)
        }
    }
}

suspend fun SubTabBaseActivity.observeAllView(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(
            AllViewCollector(this@observeAllView)
        )
    }
}
