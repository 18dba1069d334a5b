package com.hihonor.android.thememanager.incentive.data

import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import unnamed.GoldCoinAdOverseaData

/**
 * 获取广告相关信息
 */
data class RewardVideoAdInfo(
    val isChina: Boolean = true,    // 是否国内地区
    var chinaRewardedAd: RewardExpressAd? = null,   // 国内广告SDK获取的广告
    var googleRewardedAd: GoldCoinAdOverseaData? = null,    // 海外广告实体
    var impTime: Long = 0L  // 广告曝光时间
)
