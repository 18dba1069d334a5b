/*
 * Requests slot info for an id through getApi and always returns a SlotData, which is a default
 * instance when the call fails or yields null; cancellation still propagates.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RecommendSlotRequestBean
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.common.engine.CommonEngine
import unnamed.LogUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * needSpecSceneType only controls the res level string: true sends "1", while false or null sends
 * null. isNeedResLevel passes through unchanged. For example, id 5 with true builds the request
 * from "5" and "1".
 */
internal suspend fun loadRemoteSlot(needSpecSceneType: Boolean?,
    id: Int,
    isNeedResLevel: Boolean?,
    recommendSource: RecommendSource,
    refresh: Boolean): SlotData {
    // rule
    val needResLevel = if (needSpecSceneType == true) "1" else null

    // request parameters
    val requestData = RecommendSlotRequestBean.buildRequestBean(id.toString(), needResLevel, isNeedResLevel)
    requestData.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)

    // request
    val cacheType = if (refresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
    // refresh chooses NET_ELSE_CACHE; otherwise CACHE_ELSE_NET is used.
    val response: SlotData? = try {
        recommendSource.getApi().getSlotInfo(requestData, cacheType)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val message = "netDispose - ${SlotData::class.simpleName} - ${e.message}"
        LogUtil.error("RecommendSource_TAG", message)
        null
    }

    // A failed request and a null reply look the same to callers.
    return response ?: SlotData()
}
