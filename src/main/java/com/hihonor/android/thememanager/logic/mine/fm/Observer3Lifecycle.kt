/*
 * Runs an Observer3Collect whenever the owner's lifecycle is at least the given state;
 * repeatOnLifecycle cancels collection when the lifecycle falls below it and restarts it on
 * return.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.flow.Flow

class Observer3Lifecycle(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<TemplateInfo>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        // Suspends until the owner is destroyed, so the caller must launch start() separately.
        owner.repeatOnLifecycle(state) {
            Observer3Collect(flow, fragment).start()
        }
    }
}
