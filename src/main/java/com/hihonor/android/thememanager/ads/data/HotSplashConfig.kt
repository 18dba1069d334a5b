/*
 * Describes one hot-launch splash ad setup as a mutable Serializable data class; every field is
 * nullable, with countryAreaGroupId the only one defaulting to null.
 */
package com.hihonor.android.thememanager.ads.data

import java.io.Serializable

/**
 * 热启动广告配置
 */
data class HotSplashConfig(
    var adId: String? = "",
    var hotadSwitch: Boolean? = false,
    var osVersionSwitch: Boolean? = false,
    var hotAdInterval: Int? = 0,
    var hotSurvivalTime: Int? = 0,
    var hotMaxExposureNum: Int? = 0,
    var hotAdTimeout: Int? = 0,
    var countryAreaGroupId: String? = null,
    var hotInterstitialFlag: Int? = 0,
    var adPositionIdSource: Int? = 0
) : Serializable {
    companion object {
        /**
         * Compile-time constant shared by all instances; the adId default does not use it and
         * stays an empty string.
         */
        const val TEST_AD_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
