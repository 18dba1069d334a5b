/*
 * Omitted arguments are evaluated per construction, giving a new random requestId, device info
 * string and udid.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

import com.hihonor.android.thememanager.vip.data.DeviceInfo

import java.util.UUID

import unnamed.MobileInfo

@Keep
data class ThemeAdSpecificTaskRequest(
    val requestId: String? = UUID.randomUUID().toString(),
    val deviceInfo: String? = kotlin.runCatching {
        /**
         * runCatching turns any failure here into an empty deviceInfo.
         */
        DeviceInfo().toNormalJsonString()
    }.getOrDefault(""),
    val hitopId: String? = null,
    val resType: Int? = null,
    /**
     * udid
     */
    val udid: String = MobileInfo.getUdId(),
    val subTaskType: String? = null
)
