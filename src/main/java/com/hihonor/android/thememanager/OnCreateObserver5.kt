/*
 * Collects AmsData for the activity through onCreateObserver5Block and onCreateObserver5Collect,
 * only while owner's lifecycle is at least targetState.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.ams.bean.AmsData
import kotlinx.coroutines.flow.Flow

/**
 * Description: owner のライフサイクルが targetState 以上の間、flow を監視する.
 *
 * @param activity, owner, flow,targetState
 */
suspend fun onCreateObserver5(activity: PageActivity, owner: LifecycleOwner, targetState: Lifecycle.State,flow :Flow<AmsData?>){
    // Suspends until owner is destroyed. Dropping below targetState cancels the collection, and
    // coming back restarts it.
    owner.repeatOnLifecycle(targetState) {
        onCreateObserver5Block(flow,activity)
    }
}
