/*
 * Fetches the recommended multi-resource list for RecommendResourceDataLogic. It first writes
 * device capability data, live wallpaper capabilities, the engine version and feature flags into
 * the caller's RequestData. It then queries the rank API with the NET_ELSE_CACHE policy.
 * Cancellation is rethrown, and other failures become null.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.common.engine.CommonEngine
import unnamed.LogHelper
import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendResourceDataLogic.fetchMultiResource(
    requestData: RequestData
): MultiResourceData? {
    // These four fields are overwritten on the passed object itself, so the caller's RequestData
    // still holds them after the call returns.
    requestData.aoFeatureExtra = ResourceDataManager.getCapabilityData()
    requestData.liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
    // These calls sit outside the try, so an exception thrown while filling the request reaches
    // the caller instead of turning into null.
    requestData.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.getApp())
    requestData.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp())
    LogHelper.logWithValue("remoteMultiResource() aoFeatureExtra=", requestData.aoFeatureExtra, "RecommendResourceDataLogic")
    // Coroutine cancellation during the request is rethrown so it propagates to the caller;
    // other throwables end in null.
    return try {
        getRankApi().getRecommendMultiResList(requestData, Const.Cache.NET_ELSE_CACHE)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Request failures are logged and reported as null.
        ErrorLogger.logError("netDispose - ", MultiResourceData::class.simpleName, " - ", e.message)
        null
    }
}
