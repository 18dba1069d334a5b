package com.hihonor.android.thememanager.ads.data

import unnamed.AdmobAppOpenAd

/**
 * Pairs an app-open ad with whether it came from cache rather than a fresh load.
 */
data class AppOpenAdWrapper(
    val appOpenAd: AdmobAppOpenAd,
    val isFromCache: Boolean
)
