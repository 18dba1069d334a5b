package com.hihonor.android.thememanager.ads.loader

import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil

internal suspend fun onAdShowedCleanup(adId: String) {
    // Under cacheLock, so other locked users cannot change the pool between pruning and the size
    // read.
    OverseaInterstitialAdLoader.cacheLock.withLock {
        val pool = OverseaInterstitialAdLoader.adCachePool[adId]
        // Drop every cached ad of this slot that has already expired
        pool?.removeAll { OverseaInterstitialAdLoader.isAdExpired(it) }
        LogUtil.info("OverseaInterstitialLoader", "onAdShowed poolSize:${pool?.size}")
    }
}
