/*
 * Empties OverseaInterstitialAdLoader's shared ad cache pool while holding its cacheLock, so the
 * clear cannot interleave with other locked cache work.
 */
package com.hihonor.android.thememanager.ads.loader

import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil2

private object ClearAllCache {
    suspend operator fun invoke() {
        OverseaInterstitialAdLoader.cacheLock.withLock {
            OverseaInterstitialAdLoader.adCachePool.clear()
            LogUtil2.info("OverseaInterstitialLoader", "clearAllCache")
        }
    }
}
