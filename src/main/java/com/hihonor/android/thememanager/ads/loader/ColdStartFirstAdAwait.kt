/*
 * Suspends until the cold-start first-ad load completes, then returns its ad or null.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import kotlinx.coroutines.Deferred

internal suspend fun awaitColdStartFirstAd(firstAdDeferred: Deferred<InterstitialExpressAd?>):
    InterstitialExpressAd? = firstAdDeferred.await()
