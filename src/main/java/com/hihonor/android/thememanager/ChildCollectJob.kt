/*
 * Runs one collection of the flow into a ChildCollector, suspending until the flow ends or is
 * cancelled.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class ChildCollectJob(
    private val flow: Flow<Any?>,
    private val activity: SubTabBaseActivity
) {
    suspend fun collect() {
        flow.collect(ChildCollector(activity))
    }
}
