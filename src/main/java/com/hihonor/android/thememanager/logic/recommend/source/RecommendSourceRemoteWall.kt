/*
 * Loads the wallpaper ranking list through the rank API. In the oversea scene it first adds the
 * wallpaper sort order and the custom wallpaper options to the request. Failures other than
 * cancellation are logged and return null.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager

import unnamed.ErrorLogger
import unnamed.LogUtil
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendSource.loadRemoteWall(req: RequestData, isRefresh: Boolean): WallData? {
    if (OverseaCustomManager.isOverseaScene()) {
        val abroadWallSort = OverseaCustomManager.getHnWallpaperSort(ThemeManagerApp.app)
        // The delete flag, the sort order and the preview list are set together. This happens only
        // when the sort string is non-empty; otherwise the request keeps its earlier values, and
        // those are what get logged.
        if (abroadWallSort.length > 0) {
            req.hnDelCustWallpaperFlag = OverseaCustomManager.checkCustWallpaperCanDel(ThemeManagerApp.app)
            req.hnWallpaperSort = abroadWallSort
            req.hnShowCustWallpaperPreview =
                OverseaCustomManager.getHnShowCustWallpaperPreviewList(ThemeManagerApp.app)
        }
        LogUtil.info("RecommendSource_TAG", "remoteWal(): hnDelCustWallpaperFlag=${req.hnDelCustWallpaperFlag},hnWallpaperSort=${req.hnWallpaperSort}")
    }
    return try {
        // A refresh asks for network first; otherwise the cache is tried first.
        getRankApi().getWallList(req, if (isRefresh) Const.Cache.NET_ELSE_CACHE else Const.Cache.CACHE_ELSE_NET)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorLogger.logError("netDispose - ", WallData::class.simpleName, " - ", e.message)
        null
    }
}
