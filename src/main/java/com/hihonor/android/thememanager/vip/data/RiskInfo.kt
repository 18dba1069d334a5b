package com.hihonor.android.thememanager.vip.data

/**
 * 风控信息
 * */
data class RiskInfo(
    var dsType: String? = null,
    var reqTime: String? = null,
    var deviceInfo: String,
    var dfid: String? = null
)
