/*
 * Restarts retry-limit collection whenever the activity reaches the given lifecycle state, and
 * cancels it when the activity drops below that state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AICloudTourCreateActivity.observeTourRetry(state: Lifecycle.State) {
    repeatOnLifecycle(state) { collectTourRetry(this@observeTourRetry) }
}
