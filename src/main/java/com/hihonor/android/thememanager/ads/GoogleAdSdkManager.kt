package com.hihonor.android.thememanager.ads

import com.google.android.gms.ads.MobileAds
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.LogUtil

/**
 * Starts the Google Mobile Ads SDK once per process; the screens that load Google open,
 * interstitial or rewarded ads call initGoogleAdSdk before their first load.
 */
object GoogleAdSdkManager {
    private const val TAG = "GoogleAdSdkManager"

    @Volatile
    private var isInit = false

    fun initGoogleAdSdk() {
        if (isInit) {
            return
        }
        isInit = true
        MobileAds.initialize(ThemeManagerApp.getApp()) { _: Any? ->
            LogUtil.info(TAG, "google ad sdk init complete")
        }
    }
}
