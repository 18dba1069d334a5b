/*
 * Passes each value the flow emits to the activity's startObserve, and suspends until the flow
 * completes.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlinx.coroutines.flow.Flow

suspend fun collectFlowIntoActivity(
    flow: Flow<Any?>,
    activity: AIMagicThemeCreateActivity,
) {
    flow.collect(activity::startObserve)
}
