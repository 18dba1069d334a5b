/*
 * Forwards every emitted value, null included, unchanged to the activity's toast handler.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal class OnModelFlowEmitter6(
    private val activity: HwThemeManagerActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.onJsToast(value)
    }
}
