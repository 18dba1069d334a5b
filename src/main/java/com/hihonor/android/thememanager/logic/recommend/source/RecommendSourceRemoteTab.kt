/*
 * Builds a second-tab list request for one tab menu and fetches it through the source's API. The
 * request carries the online config signature, the content-open flag from TaskRecordSource and the
 * device id. Only the response's tab list is returned, or null when there is no response or the
 * call fails.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabRepBean
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

import unnamed.ErrorLogger
import unnamed.MobileInfo
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendSource.loadRemoteTab(
    tab: GetSecondTabResBean.TabMenu, isNetPriority: Boolean
): List<SecondTabBean>? {
    val sign = OnlineConfigData.sign()
    val recommendFlag = TaskRecordSource().isContentOpen()
    val udId = MobileInfo.getUdId()
    val request: GetSecondTabResBean = GetSecondTabResBean(tab)
    request.sign = sign
    // The flag is sent as the string "1" when content is open and "0" otherwise.
    request.personalRecommendFlag = if (recommendFlag) "1" else "0"
    request.udid = udId
    // A failed request is logged and treated as no data
    val response: GetSecondTabRepBean? = try {
        // When isNetPriority is set the network is tried first; otherwise the cached copy is used
        // before the network.
        getApi().getTabList(request, if (isNetPriority) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops instead of getting a null
        // result.
        throw e
    } catch (e: Throwable) {
        ErrorLogger.logError("netDispose - ", GetSecondTabRepBean::class.simpleName, " - ", e.message)
        null
    }
    return response?.list
}
