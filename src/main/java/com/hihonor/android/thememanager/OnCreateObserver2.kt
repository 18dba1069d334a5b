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
suspend fun onCreateObserver2(activity: PageActivity, owner: LifecycleOwner, targetState: Lifecycle.State,flow :Flow<*>){
    // Suspends until owner is destroyed; the block restarts each time owner reaches targetState
    // again.
    owner.repeatOnLifecycle(targetState) {
        onCreateObserver2Block(flow,activity)
    }
}
