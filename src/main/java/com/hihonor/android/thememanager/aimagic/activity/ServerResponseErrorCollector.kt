/*
 * Logs each server response error, including nulls, and shows the activity's network error only
 * for a non-null error while the activity's isFirst flag is true.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

internal class ServerResponseErrorCollector(
    private val activity: AIMagicThemeCreateActivity,
) : FlowCollector<ServerResponseError?> {
    override suspend fun emit(value: ServerResponseError?) {
        MyLog.error(
            "AICloudTourCreateActivity_TAG",
            "server response error: " + value,
        )
        // Once isFirst is false, errors are only logged.
        if (value != null && activity.isFirst) {
            activity.showNetworkError(true)
        }
    }
}
