/*
 * Carries a nullable native ad plus position and service ids; other fields default to null.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.android.gms.ads.nativead.NativeAd

data class DetailOverseaAdCardInfo(
    var adData: NativeAd?,
    var adPositionId: String?,
    var serviceId: String?,
    var adFrom: String? = null,
    var resType: Int? = null,
    var bannerAdvertisingRatioType: Int? = null
)
