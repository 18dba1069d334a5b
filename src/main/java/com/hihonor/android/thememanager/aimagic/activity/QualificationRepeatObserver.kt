package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the qualification flow while the owner is at least in the given state.
 *
 */
internal class QualificationRepeatObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Pair<ValidateResultVo, String>>,
    private val activity: AICloudTourCreateActivity
) {
    suspend fun observe() {
        // Collection is cancelled when the owner drops below state and restarts with a new
        // collector when it reaches state again.
        owner.repeatOnLifecycle(state) {
            QualificationFlowObserver(activity, flow).collect()
        }
    }
}
