package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Description: owner のライフサイクルが targetState 以上の間、flow を監視する.
 *
 * @param activity, owner, flow,targetState
 */
suspend fun onCreateObserver4(activity: PageActivity, owner: LifecycleOwner, targetState: Lifecycle.State,flow :Flow<String?>){
    // Suspends until owner is destroyed; re-collection after each return to targetState may repeat
    // the check.
    owner.repeatOnLifecycle(targetState) {
        onCreateObserver4Block(flow,activity)
    }
}
