/*
 * Collects the create-state flow into a CreateStateCollector for the activity while the owner is
 * at least in the given lifecycle state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun observeCreateState(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<CreateState?>,
    activity: AIMagicThemeCreateActivity,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(CreateStateCollector(activity))
    }
}
