/*
 * Immutable banner description: only materialSpecs, bannerAdvertisingRatioType and resType have
 * defaults, so every call must pass target, height and all three header fields.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

/**
 * materialSpecs is nullable but defaults to 0, not null.
 */
data class ImmersiveBanner(val target : Int,
                           val materialSpecs : Int? = 0,
                           val bannerAdvertisingRatioType : Int? = null,
                           val resType : String? = null,
                           val height : Int,
                           val headerBgUrl : String?,
                           val headerBgUrlOfLand : String?,
                           val headerBgColor : String?)
