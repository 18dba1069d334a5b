/*
 * Chooses the welfare-center route for a deep link and stores the page URL in webIntentUrl as a
 * side effect, all on the IO dispatcher. Without a version parameter, welfareCenterUrl decides
 * between the gold-coin page and a region-specific H5 page. With a version, the H5 URL comes from
 * IncentiveCommonManager, which first fetches the ad config when none is cached. Any exception
 * gives the main theme page.
 */
package com.hihonor.android.thememanager.logic.link.source

import android.net.Uri
import android.text.TextUtils

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleAdLoader
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.link.mate.ExternalData
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ComponentAdapter
import unnamed.LogUtil2

private const val TAG = "LinkModel"

internal suspend fun ExternalData.handleWelfareCenterDeepLink(uri: Uri): String = withContext(Dispatchers.IO) {
    try {
        var urlRouter = "/theme/GoldCoinAdActivity"
        // webIntentUrl is reset at the start, to welfareCenterUrl or an empty string. Later
        // branches overwrite it only when they find a usable URL, and otherwise the route stays
        // GoldCoinAdActivity.
        webIntentUrl = uri.getQueryParameter("welfareCenterUrl")?:""
        LogUtil2.debug(TAG, "handleWelfareCenterDeepLink uri = $uri")
        val version = uri.getQueryParameter("version") ?: ""
        val immerseUrl = uri.getQueryParameter("immerseUrl")
        // For a link without a version, a non-empty welfareCenterUrl picks GoldCoinAdH5Activity
        // when GrsHelper.isChina is true and the oversea page otherwise.
        if (TextUtils.isEmpty(version)) {
            if (!TextUtils.isEmpty(webIntentUrl)) {
                urlRouter = if (GrsHelper.isChina()) "/theme/GoldCoinAdH5Activity" else "/theme/GoldCoinAdH5OverseaActivity"
            }
        } else {
            var wcH5Url = IncentiveCommonManager.getWelfareCenterH5Url()

            // goldCoinAdConfigInfo 为空时从服务端拉取配置，并预加载金币广告
            if (IncentiveCommonManager.goldCoinAdConfigInfo == null) {
                LogUtil2.info(TAG, "handleWelfareCenterDeepLink goldCoinAdConfigInfo is null")
                try {
                    val response  = GoldCoinAdSource.getAdConfig()
                    // The cached config is left null when the fetch returns no body, so the next
                    // link fetches again. wcH5Url is read again after the fetch so the branches
                    // below see the fetched config.
                    IncentiveCommonManager.goldCoinAdConfigInfo = response.body()
                    LogUtil2.info(TAG, "handleWelfareCenterDeepLink from server goldCoinAdConfigInfo = ${IncentiveCommonManager.goldCoinAdConfigInfo}")
                    IncentiveCommonManager.goldCoinAdConfigInfo?.obtainAdConfigResult?.adPositionId?.let { positionId ->
                        try {
                            LogUtil2.info(TAG, "Start preloading gold coin ad with positionId: $positionId")
                            // A preload failure is caught on its own, so it neither skips
                            // re-reading wcH5Url nor reaches the outer fallback.
                            GoogleAdLoader.preloadGoldCoinAd(positionId, getContext())
                        } catch (e: Exception) {
                            LogUtil2.error(TAG, "Gold coin ad preload failed: ${e.message}")
                        }
                    }
                    wcH5Url = IncentiveCommonManager.getWelfareCenterH5Url()
                    LogUtil2.info(TAG, "handleWelfareCenterDeepLink final wcH5Url = $wcH5Url")
                } catch (e: Exception) {
                    LogUtil2.info(TAG, "handleWelfareCenterDeepLink exception ${e.message}")
                }
            }
            // Versions 2 and 3 switch to wcH5Url only when it is non-empty. Version 4 uses
            // immerseUrl through Box.urlDecode. Any other version keeps the initial route and URL.
            when (version) {
                "2" -> {
                    if (!TextUtils.isEmpty(wcH5Url)) {
                        webIntentUrl = wcH5Url
                        urlRouter = if (GrsHelper.isChina()) {
                            "/theme/GoldCoinAdH5Activity"
                        } else {
                            "/theme/GoldCoinAdH5OverseaActivity"
                        }
                    }
                }

                "3" -> {
                    if (!TextUtils.isEmpty(wcH5Url)) {
                        webIntentUrl = wcH5Url
                        urlRouter = "/theme/GoldCoinAdJoinH5Activity"
                    }
                }
                "4" -> {
                   if (!TextUtils.isEmpty(immerseUrl)) {
                       webIntentUrl = Box.urlDecode(immerseUrl)
                       urlRouter = "/theme/GoldCoinWebActivity"
                   } else {
                       LogUtil2.error(TAG, "handleWelfareCenterDeepLink final immerseUrl is empty")
                   }
                }
            }
            }

        LogUtil2.info(TAG, "handleWelfareCenterDeepLink router= $urlRouter")
        return@withContext urlRouter
    } catch (e: Exception) {
        ComponentAdapter.logErrorConcat("handleGoldCoinImmerseH5 error: ", e.message, TAG, e)
        // The main theme page is the fallback for any exception in the steps above.
        return@withContext "/theme/HwThemeManagerActivity"
    }
}
