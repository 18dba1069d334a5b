/*
 * Fetches the theme list for RecommendResourceDataLogic. Before the request, it fills RequestData
 * with the same four capability fields as fetchMultiResource. The call to getThemeList uses the
 * NET_ELSE_CACHE policy. Cancellation is rethrown, and other failures are logged and returned as
 * null.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.common.engine.CommonEngine
import unnamed.LogHelper
import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendResourceDataLogic.fetchThemeData(
    data: RequestData
): ThemeData? {
    // This block matches the one in fetchMultiResource field for field. A new capability field
    // must be added to both, or the two requests will differ.
    data.aoFeatureExtra = ResourceDataManager.getCapabilityData()
    data.liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
    data.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.getApp())
    data.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp())
    LogHelper.logWithValue("remoteTheme() aoFeatureExtra=", data.aoFeatureExtra, "RecommendResourceDataLogic")
    // Coroutine cancellation is rethrown so it propagates; other throwables end in null.
    return try {
        getRankApi().getThemeList(data, Const.Cache.NET_ELSE_CACHE)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Request failures are logged and reported as null.
        ErrorLogger.logError("netDispose - ", ThemeData::class.simpleName, " - ", e.message)
        null
    }
}
