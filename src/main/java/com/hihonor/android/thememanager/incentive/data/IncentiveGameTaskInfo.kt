package com.hihonor.android.thememanager.incentive.data

import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo

/**
 * 激励数据bean
 *
 */
data class IncentiveGameTaskInfo(
    var targetNum: Int? = null,
    var completedNum: Int? = null,
    val gameList: List<GameCenterGameInfo>? = null,
    var bonusDuration : Int? = null,
    var bonusDurationUnit: String? = null,
    var countryAreaGroupId: String? = null,
    var taskCode: String? = null,
    val needTime: Int? = null,
    var loadFailed: Boolean = false,
    var trialId: String? = null,
    var isGameTaskFinished: Boolean = false
)
