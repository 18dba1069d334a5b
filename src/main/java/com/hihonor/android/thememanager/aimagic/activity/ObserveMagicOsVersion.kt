/*
 * Binds the version-comparison flow to a lifecycle. repeatOnLifecycle starts collecting with a
 * fresh MagicOsVersionCollector each time the owner reaches the given state and cancels it when
 * the owner drops below. The call suspends until the owner is destroyed.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel.VersionCompareResult
import kotlinx.coroutines.flow.Flow

internal suspend fun AICloudTourCreateActivity.observeMagicOsVersion(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<VersionCompareResult?>
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(
            MagicOsVersionCollector(this@observeMagicOsVersion)
        )
    }
}
