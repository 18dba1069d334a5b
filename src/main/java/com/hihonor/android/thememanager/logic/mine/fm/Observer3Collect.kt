/*
 * Collects TemplateInfo updates into a new Observer3Emitter and suspends until the flow ends or
 * the caller's coroutine is cancelled.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.flow.Flow

class Observer3Collect(
    private val flow: Flow<TemplateInfo>,
    private val fragment: LocalMineFragment,
) {
    suspend fun start() {
        flow.collect(Observer3Emitter(fragment))
    }
}
