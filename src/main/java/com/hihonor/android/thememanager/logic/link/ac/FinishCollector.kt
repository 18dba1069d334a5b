/*
 * Finishes the given activity, after logging, whenever the collected flow emits a non-null value;
 * null values are ignored.
 */
package com.hihonor.android.thememanager.logic.link.ac

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogUtil

class FinishCollector(private val activity: ThirdApiActivity):FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == null) return
        LogUtil.info("ThirdApiACTag","Receive Finish")
        activity.finish()
    }
}
