/*
 * Collects the ad remaining-time flow for the activity only while owner's lifecycle is at least
 * targetState.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Description: owner のライフサイクルが targetState 以上の間、広告の残り時間を監視する.
 *
 * @param activity, owner, flow,targetState
 */
suspend fun onCreateObserver3(activity: PageActivity, owner: LifecycleOwner, targetState: Lifecycle.State,flow : Flow<Int?>){
    // Suspends until owner is destroyed, and each return to targetState starts a fresh collection.
    owner.repeatOnLifecycle(targetState) {
        onCreateObserver3Block(flow,activity)
    }
}
