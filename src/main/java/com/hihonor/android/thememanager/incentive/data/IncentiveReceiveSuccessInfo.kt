package com.hihonor.android.thememanager.incentive.data

/**
 * 激励领取成功信息实体
 *
 */
data class IncentiveReceiveSuccessInfo(
    val previewUrl: String? = null,
    val rewardDays: Int? = 0,
    val rewardDaysUnit: String? = null,
)
