/*
 * Holds four mutable integer ad-rule settings, each with a default when not supplied.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

data class OverSeaADRuleData(
    var coldInterstitialAdRequestNum : Int =0,
    var coldSplashAdRequestNum : Int =1,
    var cachePoolBaseLineNum : Int =1,
    var coldStartCache : Int =-1)
