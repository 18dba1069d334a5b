/*
 * While the owner is in the given state, each non-null string from the flow opens the help and
 * customer screen and then finishes the activity.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.common.ThemeNavigator
import kotlinx.coroutines.flow.Flow

internal suspend fun collectObserver7(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String?>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        flow.collect { hcsUrl: String? ->
            if (hcsUrl != null) {
                // initHCS runs before startHelpAndCustomer; only the string's presence matters,
                // because its value is never passed on.
                ThemeNavigator.initHCS(activity)
                ThemeNavigator.startHelpAndCustomer(activity)
                activity.finish()
            }
        }
    }
}
