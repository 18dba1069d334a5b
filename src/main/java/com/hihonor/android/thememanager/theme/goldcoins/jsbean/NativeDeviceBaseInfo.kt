/*
 * Collects device, app and account facts on request. buildDeviceBaseInfo walks a list of integer
 * capability codes and, for each known code, fetches one value from app-wide helpers into the
 * matching field of this same instance. Fields whose codes are not requested keep whatever they
 * held before, which is null for a freshly constructed object, so the result carries only what was
 * asked for.
 */
package com.hihonor.android.thememanager.theme.goldcoins.jsbean

import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.MobileInfo

/**
 * JS设备相关信息
 */
data class NativeDeviceBaseInfo(var languageCode: String? = null,
                            var countryCode: String? = null,
                            var deviceName: String? = null,
                            var appVersion: String? = null,
                            var userId: String? = null,
                            var magicVersion: String? = null,
                            var uiMode: String? = null,
                            var statusBarHeight: Int? = null,
                            var udid: String? = null) {
    companion object {
        /**
         * String values stored in uiMode; the choice between them follows the system dark-mode
         * state.
         */
        object UiMode {
            const val UI_MODE_LIGHT = "light"
            const val UI_MODE_DARK = "dark"
        }

        /**
         * Capability codes accepted by buildDeviceBaseInfo, one per field; a request list names
         * the fields it wants by these numbers.
         */
        private const val CAPABILITY_LANGUAGE_CODE = 0
        private const val CAPABILITY_COUNTRY_CODE = 1
        private const val CAPABILITY_DEVICE_NAME = 2
        private const val CAPABILITY_APP_VERSION = 3
        private const val CAPABILITY_USERID = 4
        private const val CAPABILITY_MAGIC_VERSION = 5
        private const val CAPABILITY_UI_MODE = 6
        private const val CAPABILITY_STATUS_BAR_HEIGHT = 7
        private const val CAPABILITY_UDID = 8

    }

    /**
     * Fills fields in place and returns this for chaining. A null list leaves everything
     * untouched, and duplicate codes just fetch and overwrite the same field again. Numbers
     * outside 0 to 8 match no branch and are skipped; for example [1, 6, 42] sets countryCode and
     * uiMode only.
     */
    fun buildDeviceBaseInfo(capabilitiesList: List<Int>?): NativeDeviceBaseInfo {
        capabilitiesList?.forEach {
            when (it) {
                CAPABILITY_LANGUAGE_CODE -> {
                    languageCode = LocaleUtil.getLang(ThemeManagerApp.getApp())
                }
                CAPABILITY_COUNTRY_CODE -> {
                    countryCode = MobileInfo.getAccountIsoCodeOrIsoCode()
                }
                CAPABILITY_DEVICE_NAME -> {
                    deviceName = MobileInfo.getDeviceName()
                }
                CAPABILITY_APP_VERSION -> {
                    appVersion = "20.1.51.300"
                }
                CAPABILITY_USERID -> {
                    userId = AccountManager.getUserId()
                }
                CAPABILITY_MAGIC_VERSION -> {
                    magicVersion = MobileInfo.getMagicVersion()
                }
                CAPABILITY_UI_MODE -> {
                    uiMode = if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
                        UiMode.UI_MODE_DARK
                    } else {
                        UiMode.UI_MODE_LIGHT
                    }
                }
                CAPABILITY_STATUS_BAR_HEIGHT -> {
                    statusBarHeight = ThemeHelper.getNotchInfos(ThemeManagerApp.getApp())
                }
                CAPABILITY_UDID -> {
                    udid = MobileInfo.getUdId()
                }
            }
        }
        return this
    }
}
