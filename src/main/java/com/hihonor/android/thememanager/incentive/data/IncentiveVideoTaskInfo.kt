/*
 * Describes one incentive video task: the ad slot and provider, required versus completed views,
 * the order, and the reward duration with its unit.
 */
package com.hihonor.android.thememanager.incentive.data

/**
 * All fields default to null, so callers must check each before use.
 */
data class IncentiveVideoTaskInfo(
    /**
     * 广告位ID
     */
    var adPositionId: String? = null,
    /**
     * 视频提供商
     */
    var cpId: String? = null,
    /**
     * 任务要求的观看次数
     */
    var targetNum: Int? = null,
    /**
     * 任务已得的观看次数
     */
    var completedNum: Int? = null,
    /**
     * 订单号
     */
    var orderId: String? = null,
    /**
     * 任务可奖励的时长
     */
    var bonusDuration: Int? = null,
    /**
     * 奖励时长的单位
     */
    var bonusDurationUnit: String? = null,
    /**
     * 国家和区域ID
     */
    var countryAreaGroupId: String? = null,
    /**
     * 任务Code
     */
    var taskCode: String? = null
)
