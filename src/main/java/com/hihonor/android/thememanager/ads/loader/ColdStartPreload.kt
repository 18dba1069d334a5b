/*
 * Runs the background half of a cold-start load. It waits for the first-ad deferred, keeps that ad
 * in the shared cache if the caller marked it as timed out, then fetches more ads one after
 * another into the same pool. The pool and cacheLock belong to OverseaInterstitialAdLoader. Each
 * insert and its enforceCacheSize call runs under that lock, so concurrent loaders see a
 * consistent list per adId. Elapsed time in the final log is measured from the caller's startTime.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import unnamed.LogHelper
import unnamed.LogUtil2

internal suspend fun runColdStartPreload(
    firstAdDeferred: Deferred<InterstitialExpressAd?>,
    firstAdTimedOut: Ref.BooleanRef,
    backgroundPreloadCount: Int,
    startTime: Long,
    adId: String
) {
    val firstAd = firstAdDeferred.await()
    // A late first ad is cached only when the timeout flag is set; otherwise this code does not
    // store it.
    if (firstAdTimedOut.element && firstAd != null) {
        OverseaInterstitialAdLoader.cacheLock.withLock {
            val pool = OverseaInterstitialAdLoader.adCachePool.getOrPut(adId) { mutableListOf() }
            pool.add(OverseaInterstitialAdLoader.CachedAd(firstAd, System.currentTimeMillis(), adId))
            OverseaInterstitialAdLoader.enforceCacheSize(adId)
            LogUtil2.info(
                "OverseaInterstitialLoader",
                "loadMultipleAdsForColdStart late firstAd stored to cache, poolSize:${pool.size}"
            )
        }
    }
    if (backgroundPreloadCount > 0) {
        LogHelper.logCount(
            backgroundPreloadCount,
            "loadMultipleAdsForColdStart start background preload, count:",
            "OverseaInterstitialLoader"
        )
        // Loads run one at a time. With a count of 3 there are three loads and three 300 ms
        // delays, the last coming after the final load.
        repeat(backgroundPreloadCount) { index ->
            val ad = OverseaInterstitialAdLoader.loadAdWithoutCache(adId, loadType = 1, dataType = "0")
            if (ad != null) {
                OverseaInterstitialAdLoader.cacheLock.withLock {
                    val pool = OverseaInterstitialAdLoader.adCachePool.getOrPut(adId) { mutableListOf() }
                    pool.add(OverseaInterstitialAdLoader.CachedAd(ad, System.currentTimeMillis(), adId))
                    OverseaInterstitialAdLoader.enforceCacheSize(adId)
                    LogUtil2.info(
                        "OverseaInterstitialLoader",
                        "loadMultipleAdsForColdStart preloaded ad $index, poolSize:${pool.size}"
                    )
                }
            }
            delay(300)
        }
    }
    LogUtil2.info(
        "OverseaInterstitialLoader",
        "loadMultipleAdsForColdStart background finished, cost:${System.currentTimeMillis() - startTime}ms"
    )
}
