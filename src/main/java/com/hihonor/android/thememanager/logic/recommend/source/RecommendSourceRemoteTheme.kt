/*
 * Loads the theme ranking list through the rank API. It first fills the request with capability
 * data, the live wallpaper capability list, the engine version and feature flags, and adds a theme
 * sort order in the oversea scene. The request object is changed in place, so the caller's
 * RequestData keeps these fields afterwards.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.common.engine.CommonEngine

import unnamed.ErrorLogger
import unnamed.HwLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendSource.loadRemoteTheme(req: RequestData, isRefresh: Boolean): ThemeData? {
    // These four fields are set on every call, replacing whatever the caller put there.
    req.aoFeatureExtra = ResourceDataManager.getCapabilityData()
    req.liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
    req.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
    req.apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.app)
    HwLogger.d("remoteTheme() aoFeatureExtra=", req.aoFeatureExtra, "RecommendSource_TAG")
    if (OverseaCustomManager.isOverseaScene()) {
        val abroadThemeSort = OverseaCustomManager.getHnThemeSort(ThemeManagerApp.app)
        // An empty sort string leaves hnThemeSort as it was, so any value already on the request
        // is kept.
        if (abroadThemeSort.length > 0) req.hnThemeSort = abroadThemeSort
        HwLogger.d("remoteTheme() hnThemeSort=", abroadThemeSort, "RecommendSource_TAG")
    }
    // Any Throwable but cancellation is logged and becomes a null result. A refresh reads the
    // network first; otherwise the cache is preferred.
    return try {
        getRankApi().getThemeList(req, if (isRefresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation reaches the caller instead of being logged as a
        // network failure.
        throw e
    } catch (e: Throwable) {
        ErrorLogger.logError("netDispose - ", ThemeData::class.simpleName, " - ", e.message)
        null
    }
}
