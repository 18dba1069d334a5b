/*
 * Mutable ad configuration record; the position id, counts, coin amounts, daily limit and task
 * type are required, while the links, task code and area group id may be null.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinAdConfigData(
    var adPositionId: String,
    var displayAppCount: Int,
    var coinsPerDownload: Int,
    var coinsPerOpen: Int,
    var taskLimitPerDay: Int,
    var taskType: Int,
    var activityRuleLink: String?,
    var marketingSplicingPartLink: String?,
    var useLink: String?,
    var taskCode: String?,
    var countryAreaGroupId: String?,
)
