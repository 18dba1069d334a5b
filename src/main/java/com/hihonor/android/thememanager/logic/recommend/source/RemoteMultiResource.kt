/*
 * Fetches multi-resource recommend data. The request is first filled with capability, live
 * wallpaper capability, engine version and feature flag data, then sent through getRankApi.
 * Callers get null both for a failed call and for a null reply.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.common.engine.CommonEngine
import unnamed.LogUtil
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchMultiResource(requestData: RequestData, recommendSource: RecommendSource): MultiResourceData? {
    // This mutates the caller's RequestData before sending, so the object still carries these
    // fields afterwards.
    onPreRemoteMultiResource(requestData)

    // request
    val response: MultiResourceData? = try {
        // Const.Cache.NET is always used here, whatever the caller wants. Any Throwable other than
        // cancellation is logged by class name and turns into a null result.
        recommendSource.getRankApi().getRecommendMultiResList(requestData, Const.Cache.NET)
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working instead of hiding it as a null result.
        throw e
    } catch (e: Throwable) {
        val message = "netDispose - ${MultiResourceData::class.simpleName} - ${e.message}"
        LogUtil.error("RecommendSource_TAG", message)
        null
    }

    return response
}

private fun onPreRemoteMultiResource(requestData: RequestData) {
    // All four values come from ResourceDataManager, CommonEngine and FeatureFlagsUtils using
    // ThemeManagerApp.app. They overwrite whatever the request held.
    requestData.aoFeatureExtra = ResourceDataManager.getCapabilityData()
    requestData.liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
    requestData.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
    requestData.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
    LogUtil.debug("RecommendSource_TAG", "remoteMultiResource() aoFeatureExtra=${requestData.aoFeatureExtra}")
}
