/*
 * Fetches widget data, setting only the engine version on the request before calling getWidget
 * with NET_ELSE_CACHE.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.common.engine.CommonEngine
import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendResourceDataLogic.fetchWidgetData(
    data: RequestData
): WidgetData? {
    return try {
        // The engine version is set inside the try, so a failure here is also logged and returned
        // as null. The other fetchers set their fields before the try.
        data.engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.getApp())
        getRankApi().getWidget(data, Const.Cache.NET_ELSE_CACHE)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Request failures are logged and reported as null.
        ErrorLogger.logError("netDispose - ", WidgetData::class.simpleName, " - ", e.message)
        null
    }
}
