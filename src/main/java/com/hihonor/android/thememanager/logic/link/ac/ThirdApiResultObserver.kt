/*
 * Sends result codes from a flow to the activity and closes it without a transition, collecting
 * only while the owner is at least in state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Finishes the activity with the first non-null result code emitted by the flow.
internal suspend fun ThirdApiResultObserver(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Int?>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        flow.collect { result ->
            if (result != null) {
                // setResult must come before finish, or the code is not delivered to the caller.
                activity.setResult(result)
                activity.finish()
                // Passing 0 for both animation resources turns off the enter and exit transitions.
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
