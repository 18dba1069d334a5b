/*
 * Builds the payload for an ad risk check. Defaults are evaluated for each new instance, giving it
 * a fresh random UUID as requestId, the app package name, the cached device info (empty when
 * nothing is cached) and the device udid.
 */
package com.hihonor.android.thememanager.riskmanagement.bean

import androidx.annotation.Keep
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import unnamed.MobileInfo
import java.util.UUID

/**
 * Callers must pass sign, mediaId, adUnitId, adType and honorOaid, while the event timestamps stay
 * null unless set.
 */
@Keep
data class AdRiskReq(
    val dsType: String = "THEME_ADP_EVENTS",
    val sign: String,
    var requestId: String = UUID.randomUUID().toString(),
    var packageName: String? = ThemeManagerApp.getApp().packageName,
    val mediaId: String,
    val adUnitId: String,
    val adType: Int,
    val honorOaid: String,
    val ua: String? = null,
    val deviceInfo: String = DeviceInfoCache.get() ?: "",
    val dfid: String? = null,
    val resId: String? = null,
    val hitopId: String? = null,
    var udid: String = MobileInfo.getUdId(),
    val reqTime: String? = null,
    val impTime: String? = null,
    val clickTime: String? = null,
    val downStartTime: String? = null,
    val downEndTime: String? = null,
    val installTime: String? = null
)
