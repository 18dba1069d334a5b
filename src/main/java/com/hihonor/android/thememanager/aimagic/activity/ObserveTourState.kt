/*
 * Restarts tour-state collection whenever the activity reaches the given lifecycle state, and
 * cancels it when the activity drops below that state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AICloudTourCreateActivity.observeTourState(state: Lifecycle.State) {
    repeatOnLifecycle(state) { collectTourState(this@observeTourState) }
}
