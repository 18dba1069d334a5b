/*
 * Logs each push info check result and makes the view model report the push token unless the
 * result is true.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PushInfoCheckCollector(
    private val model: AICloudTourViewModel,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.debug("AICloudTourCreateActivity_TAG", "push info check result: $value")
        // A null result also triggers the report.
        if (value != true) {
            model.reportPushToken()
        }
    }

}
