/*
 * Collects the Boolean error-flag flow only while owner is at least in state, cancelling
 * collection below it and starting a fresh ErrorFlagCollector when it returns.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeErrorFlag(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>,
    activity: BaseCloudTourActivity
) {
    owner.repeatOnLifecycle(state) {
        val collector = ErrorFlagCollector(activity)
        flow.collect(collector)
    }
}
