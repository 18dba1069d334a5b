/*
 * Holds one volatile device-info string. get returns null until set is first called.
 */
package com.hihonor.android.thememanager.riskmanagement

/**
 * 设备信息内存缓存，全进程复用，不做过期。
 */
object DeviceInfoCache {
    @Volatile
    private var deviceInfo: String? = null

    fun get(): String? = deviceInfo

    fun set(info: String) {
        deviceInfo = info
    }
}
