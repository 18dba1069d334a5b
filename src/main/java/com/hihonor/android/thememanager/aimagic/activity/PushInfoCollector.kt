/*
 * Asks the view model to report the push token whenever a push-info check does not come back as
 * true.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PushInfoCollector(
    private val model: AICloudTourViewModel,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.debug(
            "AICloudTourCreateActivity_TAG",
            "push info check result: ${value}",
        )
        // Both false and null trigger the report; only an explicit true skips it.
        if (true != value) {
            model.reportPushToken()
        }
    }
}
