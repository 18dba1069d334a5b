/*
 * Holds one ad channel's settings as a mutable data class. Every field has a default, so it can be
 * built with no arguments, and missing values become empty strings, false or zero.
 */
package com.wx.desktop.core.httpapi.model

data class AdChannelResource(
    var planId: Int = 0,
    var asd: String = "",
    var appid: String = "",
    var appType: String = "",
    var packageName: String = "",
    var isCheckInstallApp: Boolean = false,
    var isJumpHome: Boolean = false,
    var guaIsPopDialog: Boolean = false,
    var isOpenTheme: Boolean = false,
    var dp: String? = null,
    var jumpAddress: String = "",
    var themeHost: String = "",
    var clickLink: String = "",
    var exposureLink: String = "",
    var packageAppName: String = ""
)
