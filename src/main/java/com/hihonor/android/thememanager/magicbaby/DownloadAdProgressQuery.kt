/*
 * Queries trial progress for the download-ad subtask of the current preview item, or returns null
 * without any request when there is no ad slot. The request carries the item's resource and hitop
 * ids plus the trial id. A failed call is logged and yields null, while coroutine cancellation
 * still propagates to the caller.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.incentive.data.ApiResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressResp
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "MagicBabyPreviewActivity_TAG"

internal suspend fun MagicBabyPreviewActivity.downloadAdProgress(
    hasAdSlotId: Boolean,
    trialId: String
): ApiResponse<ObtainTrialProgressResp>? {
    val response = if (hasAdSlotId) {
        // A null mItemInfo leaves resId and hitopId null rather than skipping the request.
        val progressReq = ObtainTrialProgressReq().apply {
            resId = mItemInfo?.resId
            hitopId = mItemInfo?.hitopId
            this.trialId = trialId
            subTaskType = "200003" // 下载广告
        }
        LogUtil2.info(
            TAG,
            "checkTrialLimitAndShowDialog: querying download ad progress"
        )
        // runCatching also catches cancellation, so a cancelled query is rethrown from onFailure.
        runCatching {
            mIncentiveApi.obtainTrialProgress(progressReq)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Only the message is logged; the caller gets null, the same as in the no-slot case,
            // so it cannot tell the two apart.
            ErrorLogger.logMessage(
                "checkTrialLimitAndShowDialog: download progress query failed, message=",
                error.message,
                TAG
            )
        }.getOrNull()
    } else {
        null
    }
    return response
}
