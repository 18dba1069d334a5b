package com.hihonor.android.thememanager.ads.data

import java.io.Serializable

/**
 * Splash or app-open ad of an exposure or click report: the configured ad id and the ad's own id.
 */
data class SplashAdReportData(
    var adId: String = "",
    var adSelfId: String = ""
) : Serializable
