/*
 * Handles an ad reward event for an item by finding the matching ad in the helper's download task
 * list, checking that it qualifies, and telling the server the trial task progressed. On success
 * it marks that ad done, replaces the helper's task info with one built from the server reply, and
 * posts updates through _updateIndex and _downloadTaskInfo. When the reply shows the task is
 * complete, it grants the trial and shows success, or only shows the success dialog.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveAdInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import unnamed.Logger

/**
 * A null itemInfo returns at once, before anything is logged or reported.
 */
internal suspend fun DetailModel.onMagicBabyAdRewardEvent(itemInfo: ItemInfo?, event: AdRewardEvent, trialId: String?) {
    (itemInfo ?: return).let { item ->
        Logger.debug(
            Tag,
            "onMagicBabyAdRewardEvent eventInfo: ${event.requestId}, ${event.adId}, ${event.appPackage}, trialId=$trialId"
        )
        // 遍历广告数据列表，根据 requestId 和 adId 查找与广告事件匹配的广告（以最后一个匹配项为准）
        val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
        // Both stay at their initial values unless some ad matches, so either one signals that no
        // match was found.
        var incentiveAdInfo: IncentiveAdInfo? = null
        var adIndex = -1
        helper.downloadTaskInfo?.adList?.forEachIndexed { index, curAdData ->
            Logger.debug(
                Tag,
                "onMagicBabyAdRewardEvent curAdData[$index]: ${curAdData.adData.requestId}, ${curAdData.adData.adId}, ${curAdData.adData.appPackage}"
            )
            if (curAdData.adData.requestId == event.requestId && curAdData.adData.adId == event.adId) {
                incentiveAdInfo = curAdData
                adIndex = index
                Logger.debug(Tag, "onMagicBabyAdRewardEvent: found matched ad at index=$index")
            }
        }
        // The var is assigned inside the forEachIndexed lambda, so Kotlin cannot smart-cast it;
        // this local val makes the non-null check below usable.
        val matchedAd = incentiveAdInfo
        if (matchedAd == null || adIndex == -1) {
            Logger.info(
                Tag,
                "onMagicBabyAdRewardEvent: no matched ad found for requestId=${event.requestId}, adId=${event.adId}"
            )
            return
        }

        Logger.info(
            Tag,
            "onMagicBabyAdRewardEvent: processing matched ad, incentiveAdInfo.getType()=${matchedAd.type}, event.rewardAction=${event.rewardAction}"
        )
        // 广告类型与奖励动作需同为 4 或同为 5
        if (!((matchedAd.type == 4 && event.rewardAction == 4) || (matchedAd.type == 5 && event.rewardAction == 5))) {
            Logger.info(
                Tag,
                "onMagicBabyAdRewardEvent: reward type check failed, adType=${matchedAd.type}, rewardAction=${event.rewardAction}"
            )
            return
        }

        // 上报广告事件
        helper.reportAdEventData(
            "${item.serviceId}", DetailModel.downloadAdReportEventId, "4", "0",
            event.adId, event.adUnitId
        )

        // The fifth argument joins requestId and adId with an underscore, e.g. requestId "r1" and
        // adId "a2" give "r1_a2".
        val trialTaskNotifyRsp = helper.trialTaskNotify(
            item,
            94,
            event.appPackage,
            matchedAd.adData.brand,
            "${event.requestId}_${event.adId}",
            "200003",
            trialId
        )

        // A null reply, a reply without success, or one with null data stops here, so the ad's
        // state and the task info are left unchanged.
        if (trialTaskNotifyRsp == null || !trialTaskNotifyRsp.success || trialTaskNotifyRsp.data == null) {
            // Only this error code posts the item to _magicBabyTrailed; every other failure just
            // logs.
            if (trialTaskNotifyRsp?.errorInfo?.errCode == "E00030018") _magicBabyTrailed.postValue(item)
            Logger.info(
                Tag,
                "onMagicBabyAdRewardEvent: trialTaskNotify failed, result=$trialTaskNotifyRsp, " +
                        "errorInfo=${trialTaskNotifyRsp?.errorInfo}"
            )
            return
        }
        Logger.info(Tag, "onMagicBabyAdRewardEvent: trialTaskNotify success, data=${trialTaskNotifyRsp.data}")

        // This changes the ad object held in the helper's list in place, then posts its index.
        matchedAd.adState = ADState.AD_STATE_DONE
        _updateIndex.postValue(adIndex)
        val resp = trialTaskNotifyRsp.data

        // 后端有效字段
        // 服务端任务总数（可能为 0，代表后端未提供）
        val serverTargetNum = resp?.targetNum ?: 0
        // 服务端已完成数（可能为 0，代表后端未提供）
        val serverPeriodCompletedNum = resp?.periodCompletedNum ?: 0
        // 服务端明确返回的完成标志（后端可能不返回）
        val serverIsAllCompleted = resp?.isAllCompleted == true

        // 构造新的 downloadTaskInfo
        val newInfo = IncentiveDownloadTaskInfo(
            targetNum = resp?.targetNum,
            completedNum = resp?.periodCompletedNum,
            adList = helper.downloadTaskInfo?.adList,
            bonusDuration = helper.downloadTaskInfo?.bonusDuration,
            bonusDurationUnit = helper.downloadTaskInfo?.bonusDurationUnit,
            orderId = helper.downloadTaskInfo?.orderId,
            countryAreaGroupId = helper.downloadTaskInfo?.countryAreaGroupId,
            taskCode = helper.downloadTaskInfo?.taskCode,
            taskOrderId = resp?.taskOrderId
        )
        // Replacing the helper's info means later reads of helper.downloadTaskInfo see the
        // server's counts.
        helper.downloadTaskInfo = newInfo
        _downloadTaskInfo.postValue(newInfo)

        // For example, with no completion flag and taskStatus 0, targetNum 3 with
        // periodCompletedNum 3 gives true, while targetNum 0 always falls through to false.
        val isAllCompleted =
            if (serverIsAllCompleted) {
                true // 后端明确说全部完成
            } else if (resp?.taskStatus == 1) {
                true // 任务状态为 1 表示已完成
            } else if (serverTargetNum > 0 && serverPeriodCompletedNum >= serverTargetNum) {
                true // 后端没有明确字段，但基于服务端的总数和已完成数判断
            } else {
                false
            }

        Logger.info(
            Tag,
            "onMagicBabyAdRewardEvent: isAllCompleted=$isAllCompleted, serverTargetNum=$serverTargetNum, " +
                    "serverPeriodCompletedNum=$serverPeriodCompletedNum, isAllCompletedField=${resp?.isAllCompleted}, " +
                    "taskStatus=${resp?.taskStatus}, taskOrderId=${resp?.taskOrderId}"
        )
        if (isAllCompleted) {
            Logger.info(Tag, "onMagicBabyAdRewardEvent: all tasks completed, taskOrderId=${resp?.taskOrderId}")
            // 发送成功提示
            val bonusDuration = newInfo.bonusDuration
            val bonusDurationUnit = newInfo.bonusDurationUnit
            val taskOrderId = resp?.taskOrderId
            // A non-empty taskOrderId takes the grant path; a null or empty one only shows the
            // dialog.
            if (!taskOrderId.isNullOrEmpty()) {
                grantTrialRoleAndShowSuccess(helper, item, bonusDuration, bonusDurationUnit, taskOrderId)
            } else {
                showMagicBabyTrialSuccessDialog(helper, item, bonusDuration, bonusDurationUnit)
            }
        }
    }
}
