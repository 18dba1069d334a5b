/*
 * Starts the ad SDK through AdSdkManager with the application instance.
 */
package com.hihonor.android.thememanager.logic.web.fm

import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.app.ThemeManagerApp

suspend fun initAdSdk() {
    AdSdkManager.initSdk(ThemeManagerApp.getApp())
}
