/*
 * Records a deeplink report: the link, its source and five time or login-state strings, all
 * required with no defaults.
 */
package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep

@Keep
data class OtherAppDeeplinkReportBean(
    val deeplink: String,           // 获取到的深链
    val applicationTime: String,
    val thirdApiAcTime: String,
    val initialLoginState: String,
    val countryLoginTime: String,
    val amsTime: String,
    val from: String,               // 来源
)
