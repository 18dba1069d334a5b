/*
 * Passes each ChildProtectionType from the flow to the activity's onChildDialog, collecting only
 * while the owner is at least in the given lifecycle state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.child.ChildProtectionType
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

internal suspend fun collectObserver5(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<ChildProtectionType>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        // Collection starts over on each return to the state, so a flow that replays its latest
        // value can show the dialog again.
        flow.collect { childType ->
            LogUtil2.info("ThirdApiACTag", "child")
            activity.onChildDialog(childType)
        }
    }
}
