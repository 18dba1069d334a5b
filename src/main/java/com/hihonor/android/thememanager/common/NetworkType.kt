/*
 * Connection kinds checkNetworkType can report, with UNKNOWN as fallback.
 */
package com.hihonor.android.thememanager.common

/**
 * 网络类型
 */
enum class NetworkType {
    WIFI, CELLULAR, ETHERNET, BLUETOOTH, UNKNOWN
}
