package com.hihonor.android.thememanager.logic.recommend.fm

import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner

private const val TAG = "RecommendFM"

private fun Int?.isImmersiveMaterial(): Boolean {
    // Null is not immersive; 2 and above is, so 1 is not.
    return this != null && this >= 2
}

/**
 * 轮播图是否需要特殊处理: 比例或规格字段不为空且不为0
 */
fun ImmersiveBanner?.needBannerProcess(): Boolean {
    if (this == null) {
        return false
    }
    // Banners of resType "1015" read bannerAdvertisingRatioType; all others read materialSpecs.
    if (resType == "1015") {
        when (bannerAdvertisingRatioType) {
            null -> return false
            0 -> return false
            else -> Unit
        }
    } else {
        when (materialSpecs) {
            null -> return false
            0 -> return false
            else -> Unit
        }
    }
    return true
}

/**
 * isImmersive判断
 */
fun ImmersiveBanner?.needImmersive(): Boolean {
    if (this == null) {
        return false
    }
    return if (resType == "1015") {
        (bannerAdvertisingRatioType ?: 0) >= 2
    } else {
        materialSpecs.isImmersiveMaterial()
    }
}
