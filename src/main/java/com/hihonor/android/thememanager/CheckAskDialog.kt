/*
 * Suspends until the owner is destroyed, starting a CheckAskDialogCollector on the Boolean flow
 * each time the lifecycle reaches the given state and cancelling it when the lifecycle drops below
 * that state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun checkAskDialogObserver(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    activity: LandingPageActivity
) {
    owner.repeatOnLifecycle(state, CheckAskDialogCollector(flow, activity))
}
