/*
 * Feeds every item of the qualification flow to the activity through a fresh
 * QualificationResultCollector, suspending until the flow ends or is cancelled.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlinx.coroutines.flow.Flow

/**
 * Collects the qualification flow into a [QualificationResultCollector].
 *
 */
internal class QualificationFlowObserver(
    private val activity: AICloudTourCreateActivity,
    private val flow: Flow<Pair<ValidateResultVo, String>>
) {
    suspend fun collect() {
        flow.collect(QualificationResultCollector(activity))
    }
}
