/*
 * Holds the outcome of one ad load: an error code, a region flag and whichever ad objects came
 * back.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import unnamed.GoldCoinAdOverseaData

/**
 * Every field except isChina is mutable, so results can be filled in after the object is built.
 */
data class AdLoadResult(
    var errorCode: String? = "0",
    val isChina: Boolean = true,
    var adList: MutableList<BaseExpressAd> = ArrayList(),
    var googleRewardedAd: GoldCoinAdOverseaData? = null,
    var nativeAd: NativeAd? = null,
    var cpnativeAd: PictureTextExpressAd? = null,
)
