/*
 * Mutable, subclassable holder for an optional Google native ad, an optional picture-text express
 * ad and a nullable source string.
 */
package com.hihonor.android.thememanager.hitop.mate

import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd

open class NativeAdData (
    var nativeAd: NativeAd? = null,

    var pictureTextExpressAd: PictureTextExpressAd? = null,

    var adFrom: String? = null,
)
