/*
 * Wraps four static checks on cached interstitial and splash ads as one Kotlin Function1. The
 * selector given to the constructor fixes which check every invoke call runs.
 */
package com.hihonor.android.thememanager.ads.loader;

import kotlin.jvm.functions.Function1;

// Picks the target function by selector.
public final class OverseaLoaderDispatcherA implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        // Selectors 0 to 2 have their own branch; any other value, such as 3 or -1, takes the
        // default branch.
        switch (selector) {
            case 0: return OverseaInterstitialAdLoader.isCacheExpired((OverseaInterstitialAdLoader.CachedAd) p0);
            case 1: return OverseaInterstitialAdLoader$onAdShowed$1.isCachedAdExpired((OverseaInterstitialAdLoader.CachedAd) p0);
            case 2: return OverseaSplashAdloader.isCachedAdExpiredForPreload((OverseaSplashAdloader.CachedAd) p0);
            default: return OverseaSplashAdloader$onAdShowed$1.isCachedAdExpiredOnShow((OverseaSplashAdloader.CachedAd) p0);
        }
    }

    /**
     * Final and set only in the constructor, so an instance never switches branch.
     */
    public final int selector;
    public OverseaLoaderDispatcherA(int selector) { this.selector = selector; }
}
