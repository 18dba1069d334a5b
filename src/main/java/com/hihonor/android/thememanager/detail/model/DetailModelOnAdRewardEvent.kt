/*
 * Handles a reward event from an incentive ad on the detail screen. It finds the matching entry in
 * the ad request helper's download task info, reports the event, makes sure a limited order
 * exists, then notifies the server that the task step is done. On success it marks the ad done,
 * replaces the helper's task info with the server's progress counts and posts it to DetailModel's
 * live data. When the target count is reached, it finishes the time-limited task.
 */
package com.hihonor.android.thememanager.detail.model

import android.text.TextUtils
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import unnamed.LogHelper
import unnamed.LogUtil

internal suspend fun DetailModel.handleAdRewardEvent(itemInfo: ItemInfo?, event: AdRewardEvent, resType: Int) {
    // A null item ends the handler before anything is logged or reported.
    val originInfo = itemInfo ?: return
    val requestId = event.requestId
    val adId = event.adId
    val appPackage = event.appPackage
    LogUtil.debug(
        Tag,
        "onAdRewardEvent eventInfo: $requestId, $adId, $appPackage"
    )
    val hnIncentiveAdRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
    val downloadTaskInfo = hnIncentiveAdRequestHelper.downloadTaskInfo ?: return
    val adList = downloadTaskInfo.adList ?: return
    adList.forEachIndexed { index, curAdData ->
        LogUtil.debug(
            Tag,
            "onAdRewardEvent curAdData: ${curAdData.adData.requestId}, ${curAdData.adData.adId}, ${curAdData.adData.appPackage}"
        )
        if (curAdData.adData.requestId != requestId) {
            LogHelper.logMessage(
                "onAdRewardEvent ignore not same request ",
                event.appPackage,
                Tag
            )
            // This is a non-local return: the first entry with a different requestId ends the
            // whole handler, so later entries in the list are not checked.
            return
        }
        // Only the ad that produced this reward is handled
        if (curAdData.adData.adId != adId) {
            return@forEachIndexed
        }
        // The ad type and the event's rewardAction must both be 4 or both be 5; any other pairing
        // skips this entry.
        if (!(curAdData.type == 4 && event.rewardAction == 4 || curAdData.type == 5 && event.rewardAction == 5)) {
            LogUtil.info(Tag, "onAdRewardEvent: reward type check failed")
            return@forEachIndexed
        }
        hnIncentiveAdRequestHelper.reportAdEventData(
            originInfo.serviceId.toString(),
            DetailModel.downloadAdReportEventId,
            "4",
            "0",
            event.adId,
            event.adUnitId
        )
        val curDownloadTaskInfo = hnIncentiveAdRequestHelper.downloadTaskInfo
        val orderId = curDownloadTaskInfo?.orderId
        // With no orderId yet, a limited order is created first. Success stores its orderId in the
        // helper's current task info. Code 10010 only posts payed2free. In every case the task
        // notify below still runs.
        if (TextUtils.isEmpty(orderId)) {
            LogUtil.info(Tag, "onAdRewardEvent beforeNotify orderId is null")
            val limitedOrderResp = hnIncentiveAdRequestHelper.createLimitedOrder(originInfo)
            val resultCode = limitedOrderResp?.resultCode?.toIntOrNull()
            if (limitedOrderResp != null && resultCode == 0) {
                LogUtil.info(Tag, "onAdRewardEvent beforeNotify createLimitedOrder success")
                val mDownloadTaskInfo = hnIncentiveAdRequestHelper.downloadTaskInfo
                mDownloadTaskInfo?.orderId = limitedOrderResp.orderId
            } else if (resultCode == 10010) {
                _payed2free.postValue(true)
            } else {
                LogHelper.logMessage(
                    "onAdRewardEvent beforeNotify createLimitedOrder failed ",
                    limitedOrderResp?.resultCode,
                    Tag
                )
            }
        }
        val adNtfType =
            if (event.rewardAction == 4) "200001" else "200002"
        val transactionId = curAdData.adData.brand
        // For example, requestId "r1" and adId "a9" give "r1_a9".
        val customParam = "${event.requestId}_${event.adId}"
        val adIncentiveTaskNotify = hnIncentiveAdRequestHelper.limitDownloadTaskNotify(
            originInfo,
            resType,
            appPackage,
            transactionId,
            customParam,
            adNtfType
        )
        val adTaskNotifyInfo = adIncentiveTaskNotify?.taskNotifyInfo
        // A null response, a non-success result or missing taskNotifyInfo all take the failure
        // path.
        if (adIncentiveTaskNotify == null || !adIncentiveTaskNotify.success() || adTaskNotifyInfo == null) {
            LogHelper.logMessage(
                "onAdRewardEvent: limitDownloadTaskNotify failed:",
                adIncentiveTaskNotify?.codeStr,
                Tag
            )
            limitedTaskNotifyFailed(hnIncentiveAdRequestHelper, originInfo, adIncentiveTaskNotify)
        } else {
            curAdData.adState = ADState.AD_STATE_DONE
            // Posting the index lets observers refresh only this ad's row.
            _updateIndex.postValue(index)
            // Progress counts come from the server response. The ad list and other fields are
            // copied from the helper's current task info, and the two null arguments are left
            // unset.
            val incentiveDownloadTaskInfo = IncentiveDownloadTaskInfo(
                adTaskNotifyInfo.targetNum,
                adTaskNotifyInfo.periodCompletedNum,
                hnIncentiveAdRequestHelper.downloadTaskInfo?.adList,
                hnIncentiveAdRequestHelper.downloadTaskInfo?.bonusDuration,
                null,
                hnIncentiveAdRequestHelper.downloadTaskInfo?.orderId,
                hnIncentiveAdRequestHelper.downloadTaskInfo?.countryAreaGroupId,
                hnIncentiveAdRequestHelper.downloadTaskInfo?.taskCode,
                null
            )
            hnIncentiveAdRequestHelper.downloadTaskInfo = incentiveDownloadTaskInfo
            _downloadTaskInfo.postValue(
                incentiveDownloadTaskInfo
            )
            // For example, with targetNum 3 and periodCompletedNum 3, the time-limited task is
            // completed.
            if (adTaskNotifyInfo.targetNum == adTaskNotifyInfo.periodCompletedNum) {
                timeLimitedTaskDone(
                    hnIncentiveAdRequestHelper,
                    originInfo,
                    adTaskNotifyInfo,
                    1
                )
            }
        }
    }
}
