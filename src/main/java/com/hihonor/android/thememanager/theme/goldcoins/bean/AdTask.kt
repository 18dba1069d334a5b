/*
 * Wraps one feed ad as a coin task with its progress state, reward event and claim flag, and
 * derives task type and coin amount from the ad's incentive points.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd

import unnamed.ErrorLogger4

data class AdTask (val adData: PictureTextExpressAd) {
    var state = AdTaskState.TASK_STATE_UNSTARTED
    var adRewardEvent: AdRewardEvent? = null

    /**
     * 是否正在领金币
     */
    var isGettingRewards = false

    /**
     * Returns 0 for a null config, a type that is neither download kind, or an exception while
     * reading the config.
     */
    fun getGoldCoinsNum(config: GoldCoinAdConfigData?):Int {
        if (config == null) {
            return 0
        }
        var goldCoins = 0
        try {
            goldCoins = when(this.type) {
                TYPE_DOWNLOAD ->config.coinsPerDownload
                TYPE_DOWNLOAD_OPEN ->config.coinsPerOpen
                else -> 0
            }
        } catch (ex:Exception) {
            ErrorLogger4.loge("getGoldCoinsNum Exception:", ex.message, "GoldCoinAdConfigData")
        }
        return goldCoins
    }

    val type:Int
    get() = when {
        // 5 is tested before 4, so an ad holding both counts as download-and-open.
        adData.incentivePoints.contains(5) -> TYPE_DOWNLOAD_OPEN
        adData.incentivePoints.contains(4) -> TYPE_DOWNLOAD
        else -> TYPE_OTHER
    }

    companion object {
        const val TYPE_DOWNLOAD = 4
        const val TYPE_DOWNLOAD_OPEN = 5
        const val TYPE_OTHER = -1
    }
}
