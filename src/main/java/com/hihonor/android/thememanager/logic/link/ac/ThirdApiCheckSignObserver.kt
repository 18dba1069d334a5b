/*
 * Each time the flow emits a non-null value while the owner is at least in the given state, this
 * asks the activity's amsModel to start a sign check, passing true.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

internal suspend fun ThirdApiCheckSignObserver(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String?>,
    activity: ThirdApiActivity
) {
    // repeatOnLifecycle cancels collection when the owner drops below state, restarts it on
    // return, and suspends until the owner is destroyed.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it != null) {
                LogUtil2.info("ThirdApiACTag", "checkSign")
                activity.amsModel.startCheckSign(true)
            }
        }
    }
}
