/*
 * Collects the nullable-list flow into a new OnModelObserver8Collector forwarding to the activity.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class OnModelObserver8Flow(
    private val flow: Flow<List<*>?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun collect() {
        flow.collect(OnModelObserver8Collector(activity))
    }

}
