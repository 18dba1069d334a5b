/*
 * Loads widget data through the rank API after adding the engine version to the request. A refresh
 * reads the network first and other calls read the cache first. Errors other than cancellation are
 * logged and give null.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.common.engine.CommonEngine

import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendSource.loadRemoteWidget(
    req: RequestData, isRefresh: Boolean
): WidgetData? {
    val defaultCache = if (isRefresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET
    return try {
        // This is set inside the try, so a failure while reading the engine version is also logged
        // and returns null.
        req.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.app)
        getRankApi().getWidget(req, defaultCache)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorLogger.logError("netDispose - ", WidgetData::class.simpleName, " - ", e.message)
        null
    }
}
