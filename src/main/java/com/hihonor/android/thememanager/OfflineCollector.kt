/*
 * Calls the activity's onOffline for each non-null String the flow emits.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

class OfflineCollector(private val activity: HwThemeManagerActivity) : FlowCollector<Any?> {
    /**
     * The string's content is never read, and null emissions are skipped.
     */
    override suspend fun emit(value: Any?) {
        (value as String?)?.let { activity.onOffline() }
    }
}
