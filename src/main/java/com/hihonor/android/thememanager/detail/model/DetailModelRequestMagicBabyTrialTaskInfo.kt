/*
 * Builds the time-limited trial offer for one resource and publishes it to the screen and to the
 * ad request helper. It first tries to load a full set of download ads, and every load is
 * bracketed by event reports that share one report id. If that set cannot be filled, it may ask
 * the server for game-task progress and fetch games from the game center. Otherwise it falls back
 * to a game task marked as failed to load. The outcome is packed into one TimeLimitedIncentiveInfo
 * that is posted to live data and also stored on the helper.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.IncentiveAdInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.ObtainTrialProgressReq
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.utils.HnStringUtil
import unnamed.LogUtil
import java.util.UUID

/**
 * Requests trial task info for a magic baby resource: download ads first,
 * then a game task as fallback when no ads are available.
 */
suspend fun DetailModel.magicBabyTrialTaskInfoTask(
    itemInfo: ItemInfo?,
    trialTaskResp: ObtainTrialTaskResp?,
    targetNum: Int,
    needGameFallback: Boolean
) {
    // With either input missing, nothing is requested or posted except a toast, so the previous
    // trial info stays as it was.
    if (itemInfo == null || trialTaskResp == null) {
        LogUtil.error(Tag, "requestMagicBabyTrialTaskInfo: itemInfo or trialTaskResp is null")
        _toast.postValue(R.string.assistant_try_free_over)
        return
    }

    // A new helper is made on each call; the task infos built here are assigned to it at the end.
    val adRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()

    val adSlotId = trialTaskResp.adSlotId
    val cpId = trialTaskResp.cpId
    // A missing switch counts as 0, so cpId is passed to the ad load only when the server sends
    // exactly 1.
    val transmitCpidSwitch = trialTaskResp.transmitCpidSwitch ?: 0
    val gameSlotId = trialTaskResp.gameSlotId
    // Game fallback is possible only when a non-empty game slot id came back.
    val hasGameSlotId = !gameSlotId.isNullOrEmpty()
    LogUtil.info(
        Tag,
        "requestMagicBabyTrialTaskInfo: adSlotId=$adSlotId, " +
                "cpId=$cpId, takeCpidSwitch=$transmitCpidSwitch, " +
                "targetNum=$targetNum, needGameFallback=$needGameFallback, hasGameSlotId=$hasGameSlotId"
    )

    // Load download ads up to targetNum
    val adInfoList = mutableListOf<IncentiveAdInfo>()
    // With no slot id or a targetNum of zero or less, no ads are loaded, adInfoList stays empty
    // and the code goes to a fallback branch.
    if (!adSlotId.isNullOrEmpty() && targetNum > 0) {
        // A fresh id is stored on DetailModel and reused by all four event reports below, so they
        // share one report id for this load.
        DetailModel.downloadAdReportEventId = UUID.randomUUID().toString()
        adRequestHelper.reportAdEventData(
            serviceId = itemInfo.serviceId.toString(),
            adReportId = DetailModel.downloadAdReportEventId,
            adEventType = "0",
            adReqType = "0",
            adSlotId = adSlotId,
            adReqNums = targetNum.toString(),
            detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
            resType = 94
        )
        // Impression time and the loading-start reports are recorded before the request is sent.
        AdTimeManager.recordImpTimeSecond(adSlotId)
        TimeLimitIncentiveReportHelper.reportOmStartDownloadTaskLoading()
        TimeLimitIncentiveReportHelper.reportOyStartDownloadTaskLoading(
            itemInfo.serviceId.toString(),
            IncentiveCommonManager.incentiveData?.detailButtonGroupId,
            _resType = 94
        )
        // The returned errorCode and adList size feed the response report that follows.
        val adRequestResultBean = adRequestHelper.loadDownloadAd(
            adId = adSlotId,
            adCount = targetNum,
            ccpid = if (transmitCpidSwitch == 1) cpId else null,
            accessServiceId = itemInfo.serviceId.toString(),
            resType = 94,
            detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId
        )
        adRequestHelper.reportAdEventData(
            serviceId = itemInfo.serviceId.toString(),
            adReportId = DetailModel.downloadAdReportEventId,
            adEventType = "1",
            adReqType = "0",
            adSlotId = adSlotId,
            adReqNums = targetNum.toString(),
            adRspCode = adRequestResultBean.errorCode.toString(),
            adRspNum = adRequestResultBean.adList.size.toString(),
            detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
            resType = 94
        )
        // Only PictureTextExpressAd entries are wrapped, and wrapped ads whose type is -1 are
        // dropped, so adInfoList can be shorter than adList.
        for (adPictureTextExpressAd in adRequestResultBean.adList) {
            if (adPictureTextExpressAd is PictureTextExpressAd) {
                val adInfo = IncentiveAdInfo(adPictureTextExpressAd)
                if (adInfo.type != -1) {
                    adInfoList.add(adInfo)
                }
            }
        }
        // Ads are all or nothing. For example, with targetNum 3 and two usable ads, "403" is
        // reported and the list is cleared. With zero usable ads the list is cleared but no
        // failure is reported.
        if (adInfoList.size < targetNum) {
            LogUtil.info(
                Tag,
                "requestMagicBabyTrialTaskInfo: adList is less than requestAdCount:" +
                        adInfoList.size + ":" + targetNum
            )
            if (adInfoList.isNotEmpty()) {
                TimeLimitIncentiveReportHelper
                    .reportOmFailDownloadTaskLoading("403")
            }
            adInfoList.clear()
        } else {
            TimeLimitIncentiveReportHelper.reportOmSuccessDownloadTaskLoading()
        }
        // Both closing reports run after the decision above, so adShowNum is either 0 or at least
        // targetNum.
        adRequestHelper.reportAdEventData(
            serviceId = itemInfo.serviceId.toString(),
            adReportId = DetailModel.downloadAdReportEventId,
            adEventType = "9",
            adReqType = "0",
            adSlotId = adSlotId,
            detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
            resType = 94
        )
        adRequestHelper.reportAdEventData(
            serviceId = itemInfo.serviceId.toString(),
            adReportId = DetailModel.downloadAdReportEventId,
            adEventType = "2",
            adReqType = "0",
            adSlotId = adSlotId,
            adShowNum = adInfoList.size.toString(),
            detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
            resType = 94
        )
    }

    var downloadTaskInfo: IncentiveDownloadTaskInfo? = null
    var gameTaskInfo: IncentiveGameTaskInfo? = null
    // A non-empty list here always holds at least targetNum ads, because shorter lists were
    // cleared.
    if (adInfoList.isNotEmpty()) {
        downloadTaskInfo = IncentiveDownloadTaskInfo(
            targetNum = targetNum,
            completedNum = 0,
            adList = adInfoList,
            bonusDuration = trialTaskResp.trialDuration,
            bonusDurationUnit = trialTaskResp.trialDurationUnit,
            trialId = trialTaskResp.trialId
        )
    } else if (needGameFallback && hasGameSlotId) {
        // Try game fallback
        LogUtil.info(
            Tag,
            "requestMagicBabyTrialTaskInfo: adList is empty, fallback to game task"
        )
        // The progress request uses hitopId only when itemInfo is a MagicBabyInfo; otherwise it is
        // null.
        val progressReq = ObtainTrialProgressReq().apply {
            resId = itemInfo.resId
            hitopId = (itemInfo as? MagicBabyInfo)?.hitopId
            trialId = trialTaskResp.trialId
            subTaskType = "200004"
        }
        // Any exception from the progress call is caught and logged, and it is then handled like
        // an unsuccessful response.
        val progressRespResult = runCatching { incentiveApi.obtainTrialProgress(progressReq) }
        progressRespResult.onFailure {
            LogUtil.error(Tag, "requestMagicBabyTrialTaskInfo: obtainTrialProgress for game failed, message=${it.message}")
        }
        val progressResp = progressRespResult.getOrNull()
        // Progress counts as available only when the response is successful and carries data.
        val hasGameProgress = progressResp?.success == true && progressResp.data != null
        LogUtil.info(Tag, "requestMagicBabyTrialTaskInfo: game progress result, success=$hasGameProgress")

        if (!hasGameProgress) {
            LogUtil.warn(Tag, "requestMagicBabyTrialTaskInfo: game progress query failed, show fallback UI")
            // The failed-load game task keeps the requested targetNum, and needTime falls back to
            // 30 when gameViewDuration is missing.
            gameTaskInfo = IncentiveGameTaskInfo(
                targetNum = targetNum,
                completedNum = 0,
                bonusDuration = trialTaskResp.trialDuration,
                bonusDurationUnit = trialTaskResp.trialDurationUnit,
                trialId = trialTaskResp.trialId,
                loadFailed = true,
                needTime = trialTaskResp.gameViewDuration ?: 30
            )
        } else {
            // The hasGameProgress check above requires data to be non-null, so the assertion holds
            // on this path.
            val progressData = progressResp.data!!
            val gameTargetNum = progressData.targetNum ?: 0
            val gameCompletedNum = progressData.periodCompletedNum ?: 0
            // The games still owed are the target minus the completed count, with missing values
            // read as 0. For example, a target of 5 with 2 completed gives 3.
            val gameAdCount = gameTargetNum - gameCompletedNum
            LogUtil.info(
                Tag,
                "requestMagicBabyTrialTaskInfo: gameTargetNum=$gameTargetNum, " +
                        "gameCompletedNum=$gameCompletedNum, gameAdCount=$gameAdCount"
            )
            // Nothing is owed, so a success toast is shown and gameTaskInfo stays null. Because
            // downloadTaskInfo is also null on this path, the posted info has no task.
            if (gameAdCount <= 0) {
                LogUtil.info(Tag, "requestMagicBabyTrialTaskInfo: gameAdCount is 0, no need to load game")
                _toast.postValue(R.string.assistant_try_free_success)
                gameTaskInfo = null
            } else {
                // Request gameList from game center
                val gameList = GameCenterUtils.awaitLatestGameList(gameSlotId = gameSlotId)
                if (gameList.isNotEmpty()) {
                    // At most gameAdCount games are kept. If fewer come back, the task still asks
                    // for gameAdCount.
                    gameTaskInfo = buildGameTaskInfo(
                        gameList.take(gameAdCount),
                        gameAdCount,
                        trialTaskResp
                    )
                    LogUtil.info(Tag, "requestMagicBabyTrialTaskInfo: game task fallback success, size=${gameList.size}")
                } else {
                    LogUtil.warn(Tag, "requestMagicBabyTrialTaskInfo: gameList is empty, show fallback UI")
                    // An empty game list gives a failed-load task sized to the games still owed,
                    // not to the original targetNum.
                    gameTaskInfo = IncentiveGameTaskInfo(
                        targetNum = gameAdCount,
                        completedNum = 0,
                        bonusDuration = trialTaskResp.trialDuration,
                        bonusDurationUnit = trialTaskResp.trialDurationUnit,
                        trialId = trialTaskResp.trialId,
                        loadFailed = true,
                        needTime = trialTaskResp.gameViewDuration ?: 30
                    )
                }
            }
        }
    } else {
        LogUtil.warn(
            Tag,
            "requestMagicBabyTrialTaskInfo: adList is empty, no game fallback, show fallback UI"
        )
        // Reached when no ads were kept and game fallback was not requested or has no slot id.
        gameTaskInfo = IncentiveGameTaskInfo(
            targetNum = targetNum,
            completedNum = 0,
            bonusDuration = trialTaskResp.trialDuration,
            bonusDurationUnit = trialTaskResp.trialDurationUnit,
            trialId = trialTaskResp.trialId,
            loadFailed = true,
            needTime = trialTaskResp.gameViewDuration ?: 30
        )
    }

    val localSelectTitile = HnStringUtil.getString(R.string.local_select_title)
    val isChina = GrsHelper.isChina()
    // The posted info never carries gold-coin or video tasks. At most one of the download and game
    // tasks is non-null, and both are null only when no games are owed. resId is filled from
    // serviceId.
    val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
        goldCoinInfo = null,
        videoTaskInfo = null,
        downloadTaskInfo = downloadTaskInfo,
        gameTaskInfo = gameTaskInfo,
        localSelectTitile = localSelectTitile,
        isChina = isChina,
        resId = itemInfo.serviceId.toString(),
        resType = 94
    )
    // Listeners left from earlier loads are cleared before the new info is posted and handed to
    // the helper.
    adRequestHelper.clearAdListeners()
    _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
    // The helper gets the same task objects that were posted, so later updates through the helper
    // act on what the screen shows.
    adRequestHelper.downloadTaskInfo = downloadTaskInfo
    adRequestHelper.gameTaskInfo = gameTaskInfo
    adRequestHelper.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
    LogUtil.info(
        Tag,
        "requestMagicBabyTrialTaskInfo: success, adList.size=${adInfoList.size}, targetNum=$targetNum"
    )
}
