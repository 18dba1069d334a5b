package com.hihonor.android.thememanager.ads

import com.hihonor.android.thememanager.ads.data.AdRuleResponse

/**
 * Overseas native ad config, taken from the native ad rule (adType 5): the country/area group and
 * the load timeout in seconds of the detail-page native ads and of the banner ads. The rule holds
 * one entity, and the banner values are read from it as well.
 */
object NativeAdconfigManager {

    @get:JvmName("countryAreaGroupIdValue")
    var countryAreaGroupId: String? = null
        private set

    @get:JvmName("countryAreaBannerGroupIdValue")
    var countryAreaBannerGroupId: String? = null
        private set

    @get:JvmName("nativeAdTimeoutValue")
    var nativeAdTimeout: Int = 0
        private set

    @get:JvmName("nativeBannerAdTimeoutValue")
    var nativeBannerAdTimeout: Int = 0
        private set

    @JvmStatic
    fun getCountryAreaGroupId(): String? = countryAreaGroupId

    @JvmStatic
    fun getCountryAreaBannerGroupId(): String? = countryAreaBannerGroupId

    @JvmStatic
    fun getNativeAdTimeout(): Int = nativeAdTimeout

    @JvmStatic
    fun getNativeBannerAdTimeout(): Int = nativeBannerAdTimeout

    @JvmStatic
    fun updateFromResponse(adRuleResponse: AdRuleResponse?) {
        val entity = adRuleResponse?.advertisementEntityList?.firstOrNull() ?: return
        countryAreaGroupId = entity.countryAreaGroupId
        countryAreaBannerGroupId = entity.countryAreaGroupId
        nativeAdTimeout = entity.adTimeout ?: 0
        nativeBannerAdTimeout = entity.adTimeout ?: 0
    }
}
