/*
 * Turns server errors from a flow into a log entry plus optional UI feedback on the activity, with
 * each error's flags choosing the feedback.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

internal class ServerErrorCollector(private val activity: BaseCloudTourActivity) : FlowCollector<ServerResponseError?> {
    override suspend fun emit(value: ServerResponseError?) {
        val error = value
        // Every emission is logged, null included, before the null check.
        MyLog.error(TAG, "server response error: $error")
        if (error != null) {
            // The two flags are independent, so an error with both set shows the message and also
            // the network error view, passing true with errCode and responseCode.
            if (error.toast) activity.showErrorMessage()
            if (error.showNetworkError) activity.showNetworkError(
                true,
                error.errCode,
                error.responseCode
            )
        }
    }

    companion object{
        private const val TAG = "BaseCloudTourActivity"
    }
}
