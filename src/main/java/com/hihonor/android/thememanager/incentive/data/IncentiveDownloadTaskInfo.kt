/*
 * Holds a download task's target and completed counts, its incentive ads, bonus duration and unit,
 * and several identifiers; every field defaults to null.
 */
package com.hihonor.android.thememanager.incentive.data

data class IncentiveDownloadTaskInfo(
    var targetNum: Int? = null,
    var completedNum: Int? = null,
    val adList: MutableList<IncentiveAdInfo>? = null,
    var bonusDuration: Int? = null,
    var bonusDurationUnit: String? = null,
    var orderId: String? = null,
    var countryAreaGroupId: String? = null,
    var taskCode: String? = null,
    var taskOrderId: String? = null,
    var trialId: String? = null
) {
}
