/*
 * Collects the flow through CheckAskDialogCollector8 only while lifecycleOwner is at least
 * minState; repeatOnLifecycle cancels collection below that state and restarts it on return.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun checkAskDialogObserver8(lifecycleOwner: LifecycleOwner, minState: Lifecycle.State, flow: Flow<Any?>, activity: SubTabBaseActivity) =
    lifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(CheckAskDialogCollector8(activity))
    }
