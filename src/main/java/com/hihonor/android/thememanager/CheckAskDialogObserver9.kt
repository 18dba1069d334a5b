/*
 * Collects the flow through CheckAskDialogCollector9 only while lifecycleOwner is at least
 * minState; repeatOnLifecycle stops collecting below that state and starts again on return.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun checkAskDialogObserver9(lifecycleOwner: LifecycleOwner, minState: Lifecycle.State, flow: Flow<Any?>, activity: SubTabBaseActivity) =
    lifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(CheckAskDialogCollector9(activity))
    }
