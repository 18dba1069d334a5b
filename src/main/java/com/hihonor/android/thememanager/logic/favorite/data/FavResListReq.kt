/*
 * Groups the parameters of a request; any field left out at construction takes its default,
 * several of them read from MobileInfo and LocaleUtils.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.LocaleUtils
import unnamed.MobileInfo

/**
 * Default expressions run on each construction, so country, language and device values reflect
 * that moment, and language needs ThemeManagerApp.getApp() to be available.
 */
data class FavResListReq(
    var sign: String? = null,
    var resType: Int? = null,
    var country: String = MobileInfo.getAccountIsoCodeOrIsoCode(),
    var language: String = LocaleUtils.getAppLanguage(ThemeManagerApp.getApp()),
    var deviceType: String = MobileInfo.getDeviceName(),
    var apkVersion: String = MobileInfo.getVersion(),
    var chargeFlag: Int = -1,
    var pageSize: Int? = null,
    var cursor: Int? = 0,
    var deviceCategory: String = MobileInfo.getDeviceName()
)
