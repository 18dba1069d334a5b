/*
 * Requests time-limited task info for an item, passing its resId and its serviceId as a string,
 * and returns the nullable result.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper

internal suspend fun checkShowRemindWatchAdDialogTimeLimitedTask(incentiveBaseRequestHelper: IncentiveBaseRequestHelper, info: ItemInfo): TimeLimitedTaskInfoResponse? {
    return incentiveBaseRequestHelper.requestTimeLimitedTaskInfo(info.resId, info.serviceId.toString())
}
