/*
 * Fetches time-limited task info for one item through the request helper and returns the nullable
 * response as is.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfoResponse
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper

/**
 * Requests the time-limited task info of the given item
 */
suspend fun IncentiveBaseRequestHelper.timeLimitedTask(
    info: ItemInfo
): TimeLimitedTaskInfoResponse? {
    // The item's serviceId is passed in its string form.
    return this.requestTimeLimitedTaskInfo(info.resId, info.serviceId.toString())
}
