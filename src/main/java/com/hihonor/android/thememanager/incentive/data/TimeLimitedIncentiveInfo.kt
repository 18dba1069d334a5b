/*
 * Groups the optional gold-coin, video, download and game task info with a rule link. Every field
 * has a default, so a no-argument instance is valid.
 */
package com.hihonor.android.thememanager.incentive.data

data class TimeLimitedIncentiveInfo(
    val goldCoinInfo: IncentiveGoldCoinInfo? = null,
    val videoTaskInfo: IncentiveVideoTaskInfo? = null,
    val downloadTaskInfo: IncentiveDownloadTaskInfo? = null,
    val gameTaskInfo: IncentiveGameTaskInfo? = null,
    val activityRuleLink: String? = null,
    // 是否是中国地区 默认是
    var isChina: Boolean = true,
    // 资源id
    var resId: String = "",
    // 资源类型
    var resType: Int = 1,
    // 本地选择标题
    var localSelectTitile: String? = null
)
