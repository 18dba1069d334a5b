/*
 * Holds a picture-text express ad with its position, service and source IDs for a detail card.
 */
package com.hihonor.android.thememanager.ads.data

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd

/**
 * Only adData is required; resType defaults to -1, and the other optional fields default to null.
 */
data class OverSeaDetailAdCardInfo(
    var adData: PictureTextExpressAd,
    var adPositionId: String?,
    var serviceId: String?,
    var adFrom: String? = null,
    var resType: Int? = -1,
    var bannerAdvertisingRatioType: Int? = null
)
