/*
 * Loads one interstitial ad for the given slot id and suspends until InterstitialLoadListener
 * reports success or failure, returning the ad or null.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.AdSlot
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.interstitial.InterstitialAdLoad
import kotlinx.coroutines.suspendCancellableCoroutine

private object LoadAd {
    suspend operator fun invoke(adId: String, loadType: Int): InterstitialExpressAd? {
        val startTime = System.currentTimeMillis()
        // The ad context is fetched before building the slot
        val adContextParams = LoadAdContext()
        // The listener owns the continuation, and the SDK load starts inside this block; the call
        // completes once a listener callback resumes it or the coroutine is cancelled.
        return suspendCancellableCoroutine { cont ->
            val adSlot = AdSlot.Builder()
                .setSlotId(adId)
                .setAdCount(1)
                .setAdContext(adContextParams)
                .build()

            InterstitialAdLoad.Builder()
                .setAdSlot(adSlot)
                .setInterstitialAdLoadListener(
                    InterstitialLoadListener(
                        adId = adId,
                        startTime = startTime,
                        cont = cont,
                        loadType = loadType
                    )
                )
                .build()
                .loadAd()
        }
    }
}
