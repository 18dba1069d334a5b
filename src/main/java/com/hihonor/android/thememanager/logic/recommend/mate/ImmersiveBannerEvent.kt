/*
 * Pairs two flags, immersiveBanner and headerBgUrl, in a data class with value equality.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

data class ImmersiveBannerEvent(val immersiveBanner : Boolean,
                                val headerBgUrl : Boolean)
