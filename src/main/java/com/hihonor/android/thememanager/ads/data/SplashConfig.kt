package com.hihonor.android.thememanager.ads.data

import java.io.Serializable

/**
 * 冷启动广告配置: the first advertisement entity of the ad rule response, kept by AdStrategy and
 * stored as JSON.
 */
data class SplashConfig(
    var adId: String? = "",
    var adSwitch: Boolean? = false,
    var coldSwitch: Boolean? = false,
    var interval: Int? = 0,
    var adStartIndex: Int? = 0,
    var adTimeout: Int? = 0,
    var countryAreaGroupId: String? = null,
    var coldAdStyle: Int? = 0,
    var interstitialPositionId: String? = null,
    var interstitialPositionIdSource: Int? = 0,
    var adPositionIdSource: Int? = 0
) : Serializable
