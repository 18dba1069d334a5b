/*
 * Loads a rewarded ad through GoogleAdLoader and posts the loaded ad, or null, to
 * _googleRewardedAd for observers.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.Context
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleAdLoader
import unnamed.LogUtil2
import unnamed.MiscHelper

/**
 * 加载谷歌的激励广告，GoogleAdLoader
 */
internal suspend fun GoldCoinAdH5Vm.loadGoogleAdRewardedAd(adPositionId: String?, context: Context) {
    // A null or empty position id skips loading and posts null, so observers still get a value.
    if (adPositionId.isNullOrEmpty()) {
        _googleRewardedAd.postValue(null)
        return
    }
    val startLoadRewardAdTime = System.currentTimeMillis()
    val adLoadResult = GoogleAdLoader.loadGoldCoinRewardedAd(adPositionId, context)
    LogUtil2.info("GoldCoinAdH5Vm", "loadGoogleAdRewardedAd adLoadResult: $adLoadResult")
    // The load time is logged in milliseconds; for example, a start of 1000 and an end of 1350
    // logs 350.
    val endLoadRewardAdTime = System.currentTimeMillis()
    MiscHelper.logLong(endLoadRewardAdTime - startLoadRewardAdTime, "loadGoogleAdRewardedAd costTime: ", "GoldCoinAdH5Vm")
    _googleRewardedAd.postValue(adLoadResult?.googleRewardedAd)
}
