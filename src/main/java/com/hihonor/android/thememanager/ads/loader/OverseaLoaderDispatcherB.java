/*
 * Wraps three static checks on cached interstitial and splash ads as one Kotlin Function1. The
 * final selector chosen at construction decides which check runs.
 */
package com.hihonor.android.thememanager.ads.loader;

import kotlin.jvm.functions.Function1;

// Picks the target function by selector.
public final class OverseaLoaderDispatcherB implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        // Any selector other than 0 or 1, such as 2 or 5, runs the default branch.
        switch (selector) {
            // p0 is cast without a check, so a CachedAd of the other loader class throws
            // ClassCastException.
            case 0: return OverseaInterstitialAdLoader.isObtainExpired((OverseaInterstitialAdLoader.CachedAd) p0);
            case 1: return OverseaSplashAdloader.isCachedAdExpired((OverseaSplashAdloader.CachedAd) p0);
            default: return OverseaSplashAdloader.isCachedAdExpiredForObtain((OverseaSplashAdloader.CachedAd) p0);
        }
    }

    public final int selector;
    public OverseaLoaderDispatcherB(int selector) { this.selector = selector; }
}
