/*
 * Forwards each non-null Pair to the activity's validation UI update, and null emissions are
 * dropped.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.FlowCollector

internal class ValidateResultCollector(private val activity: BaseCloudTourActivity) : FlowCollector<Pair<*, *>?> {
    override suspend fun emit(value: Pair<*, *>?) {
        value?.let { activity.updateUiByValidateResult(it) }
    }
}
