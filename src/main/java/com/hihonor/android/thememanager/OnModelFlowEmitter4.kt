/*
 * Calls the activity's progress handler for each non-null Int emitted; null values are skipped.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal class OnModelFlowEmitter4(
    private val activity: HwThemeManagerActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as Int?)?.let {
            activity.onJsProgress()
        }
    }
}
