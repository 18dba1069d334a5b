package com.hihonor.android.thememanager.incentive.data

/**
 * 激励数据bean
 *
 */
data class IncentiveGoldCoinInfo(
    var totalCoins: Int,
    val requiredCoin: Int
)
