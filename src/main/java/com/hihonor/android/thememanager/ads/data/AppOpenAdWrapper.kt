/*
 * Pairs an app-open ad with a flag marking it as cached.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.android.gms.ads.appopen.AppOpenAd

data class AppOpenAdWrapper(
    val appOpenAd: AppOpenAd,
    val isFromCache: Boolean
)
