/*
 * Reward amounts returned by the server, all nullable; coinsBeforeReward is read-only.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GetRewardsData(
    var coinsRewardAmount: Int?,
    var totalCoins: Int?,
    var todayEarnCoins: Int?,
    val coinsBeforeReward: Int? = null
)
