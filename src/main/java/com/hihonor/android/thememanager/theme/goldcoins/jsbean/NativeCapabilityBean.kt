package com.hihonor.android.thememanager.theme.goldcoins.jsbean

/**
 * H5调用项目支持的功能
 *
 */
data class NativeCapabilityBean(
    val capabilitiesList: MutableList<Int>? = null
)
