/*
 * Collects the nullable-integer flow into a new OnModelObserver7Collector forwarding to the
 * activity.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class OnModelObserver7Flow(
    private val flow: Flow<Int?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun collect() {
        flow.collect(OnModelObserver7Collector(activity))
    }

}
