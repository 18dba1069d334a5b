/*
 * Calls the activity's onMain for each non-null value the flow emits; null values are skipped.
 */
package com.hihonor.android.thememanager.logic.link.ac

import kotlinx.coroutines.flow.FlowCollector

class MainCollector(private val activity :ThirdApiActivity):FlowCollector<String?> {
    override suspend fun emit(value: String?){
        if (value == null) return
        activity.onMain()
    }
}
