/*
 * Forwards a cache-bottom check for one id to the loader.
 */
package com.hihonor.android.thememanager.ads.loader

internal suspend fun ensureCacheBottomFor(id: String) {
    OverseaInterstitialAdLoader.ensureCacheBottom(id)
}
