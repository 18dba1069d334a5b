package com.hihonor.android.thememanager.app.other

import com.hihonor.android.thememanager.BuildConfig
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp

/**
 * The server environment the app talks to, from its build: "Online" (production) or a test
 * environment name.
 */
object EnvConfigManager {
    @JvmStatic
    fun getEnvironmentString(): String = BuildConfig.ENV_TYPE

    /** The ads SDK's app id, the one AdSdkManager initialises the SDK with. */
    @JvmStatic
    fun getAdSdkAppId(): String = ThemeManagerApp.app.getString(R.string.ad_platform_appid)
}
