/*
 * Pairs an overseas splash express ad with a flag showing whether it came from cache.
 */
package com.hihonor.android.thememanager.ads.data

import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd

data class OverseaOpenAdWrapper(
    val appOpenAd: SplashExpressAd, // 广告对象
    val isFromCache: Boolean // 标识广告来源
)
