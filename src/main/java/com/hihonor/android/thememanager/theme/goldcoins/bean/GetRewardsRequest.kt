/*
 * Holds the fields of a get-rewards request; the action, oaid, ad unit id and package and
 * application names must be given, and every other field defaults to null.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GetRewardsRequest(
    val rewardAction: Int,
    val oaid: String,
    val requestId: String? = null,
    val adunitId: String,
    val packageName: String,
    val applicationName: String,
    val rewardCoins: String? = null,
    val deviceInfo: String? = null,
    val apkVersion: String? = null,
    val riskInfo: String? = null,
) {
    /**
     * Values for rewardAction, numbered 1 to 3.
     */
    companion object {
        // 下载应用
        const val REWARD_ACTION_DOWNLOAD_APP = 1

        // 下载应用并打开应用
        const val REWARD_ACTION_DOWNLOAD_AND_OPEN_APP = 2

        // 观看谷歌广告
        const val REWARD_ACTION_WATCH_GOOGLE_AD = 3
    }
}
