/*
 * Shows the sign dialog through the activity's amsModel for each non-null string the flow emits
 * while the owner is at least in the given lifecycle state.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

internal suspend fun ThirdApiDialogObserver(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String?>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // Null emissions are ignored and trigger no call.
            if (it != null) {
                LogUtil2.info("ThirdApiACTag", "dialog")
                activity.amsModel.showSignDialog()
            }
        }
    }
}
