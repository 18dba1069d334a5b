/*
 * Fetches the wallpaper list for RecommendResourceDataLogic. In the oversea scene only, it first
 * adds custom wallpaper sort, delete and preview settings to the request. Unlike the theme and
 * multi-resource fetchers, it sets no capability fields or engine version. Cancellation is
 * rethrown, and other failures are logged and returned as null.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.settingspersonalization.manager.OverseaCustomManager
import unnamed.LogUtil
import unnamed.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RecommendResourceDataLogic.fetchWallData(
    data: RequestData
): WallData? {
    if (OverseaCustomManager.isOverseaScene()) {
        val hnWallpaperSort: String = OverseaCustomManager
            .getHnWallpaperSort(ThemeManagerApp.getApp())
        // The three custom wallpaper fields are set only when the sort string is non-empty.
        // Otherwise they keep whatever the caller already put in the request.
        if (hnWallpaperSort.length > 0) {
            data.hnDelCustWallpaperFlag =
                OverseaCustomManager.checkCustWallpaperCanDel(ThemeManagerApp.getApp())
            data.hnWallpaperSort = hnWallpaperSort
            data.hnShowCustWallpaperPreview = OverseaCustomManager
                .getHnShowCustWallpaperPreviewList(ThemeManagerApp.getApp())
        }
        // The logged values may be freshly set or left over from the caller, since the block above
        // can be skipped.
        val hnDelCustWallpaperFlag: Int? = data.hnDelCustWallpaperFlag
        val requestWallpaperSort: String? = data.hnWallpaperSort
        LogUtil.info("RecommendResourceDataLogic", "remoteWal(): hnDelCustWallpaperFlag=$hnDelCustWallpaperFlag,hnWallpaperSort=$requestWallpaperSort")
    }
    return try {
        getRankApi().getWallList(data, Const.Cache.NET_ELSE_CACHE)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Request failures are logged and reported as null.
        ErrorLogger.logError("netDispose - ", WallData::class.simpleName, " - ", e.message)
        null
    }
}
