package com.hihonor.android.thememanager.app.other

import com.hihonor.android.thememanager.BuildConfig

/**
 * The server environment the app talks to, from its build: "Online" (production) or a test
 * environment name.
 */
object EnvConfigManager {
    @JvmStatic
    fun getEnvironmentString(): String = BuildConfig.ENV_TYPE
}
