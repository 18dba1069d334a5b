/*
 * Collects a flow of nullable server errors, handing each value to a ServerErrorCollector for the
 * activity, with no lifecycle bound.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import kotlinx.coroutines.flow.Flow

/*打印日志 有啥消息 */
suspend fun collectServerErrors(flow: Flow<ServerResponseError?>, activity: BaseCloudTourActivity) {
    val collector = ServerErrorCollector(activity)
    flow.collect(collector)
}
