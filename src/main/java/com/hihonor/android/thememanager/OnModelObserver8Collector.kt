/*
 * Forwards each non-null list emitted by the flow to the activity's onVideoDialog; null emissions
 * are dropped without any call.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

class OnModelObserver8Collector(private val activity: HwThemeManagerActivity) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        value?.let {
            activity.onVideoDialog(it)
        }
    }
}
