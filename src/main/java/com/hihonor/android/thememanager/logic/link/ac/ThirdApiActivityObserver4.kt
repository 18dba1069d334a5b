/*
 * Runs ThirdApiModifyObserver with the flow and activity each time the owner reaches the given
 * lifecycle state, and cancels that run when the owner drops below the state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.ams.bean.AmsData
import kotlinx.coroutines.flow.Flow

internal suspend fun collectObserver4(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<AmsData?>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        ThirdApiModifyObserver(flow, activity)
    }
}
