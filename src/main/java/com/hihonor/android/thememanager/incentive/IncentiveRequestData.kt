package com.hihonor.android.thememanager.incentive

import androidx.annotation.Keep

/**
 * ----------应用激励接口定义----------
 */
@Keep
data class IncentiveRequestData(
    val deviceTypeId: String,
    val sign: String,
    val personalRecommendFlag: String,// 个性化推荐开关标识
    var langCode: String? = null,
)
