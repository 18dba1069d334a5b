package com.hihonor.android.thememanager.detail.model

import android.content.Context
import androidx.lifecycle.ViewModel
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpAdStrategy
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveAdInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfo
import com.hihonor.android.thememanager.incentive.request.HnIncentiveAdFactory
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import java.util.UUID
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    private val Tag: String = "Detail_"

    private val _timeLimitedIncentiveInfo = SingleLiveEvent<TimeLimitedIncentiveInfo?>()
    private val _toast = SingleLiveEvent<Int?>()
    private val _closeBottomSheet = SingleLiveEvent<Boolean?>()

    private var isNeedShowToast = false
    /**
     * Once set, this stays true for the life of the model.
     */
    private var isReceivedResource = false
    private var toastResId = 0

    private val hnIncentiveAdFactory by lazy { HnIncentiveAdFactory() }

    private val incentiveApi by lazy { RetrofitClient.create(IncentiveApi::class.java) }

    /**
     * 限时免费果实处理
     */
    private suspend fun handleTimeLimitedTaskResult(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        goldCoinInfo: GoldCoinInfo?,
        resCostCoins: Long,
        downloadTaskInfo: TimeLimitedTaskInfo?,
        videoTaskInfo: TimeLimitedTaskInfo?,
        parentRes: DetailResHelper.ParentResBean? = null
    ) {
        // Without gold coin data the user is treated as having 0 coins.
        val userTotalCoins = goldCoinInfo?.data?.totalCoins ?: 0
        // toInt truncates to 32 bits, so costs beyond the Int range wrap around.
        val resPriceCoins = resCostCoins.toInt()
        var adList: MutableList<IncentiveAdInfo> = mutableListOf()

        if (downloadTaskInfo != null && downloadTaskInfo.isSuccess) {
            // The ads still needed this period. For example, targetNum 3 and periodCompletedNum 1
            // request 2. Missing counts count as 0, and a request of 0 takes the success branch
            // below.
            val requestAdCount = (downloadTaskInfo.targetNum ?: 0) - (downloadTaskInfo.periodCompletedNum ?: 0)
            // One event id ties together the "0", "1", "9" and "2" reports of this load. It lives
            // in the companion object, so every DetailModel shares it and each new download load
            // overwrites it.
            downloadAdReportEventId = UUID.randomUUID().toString()

            incentiveBaseRequestHelper.reportAdEventData(
                currentResId = "${itemInfo.serviceId}",
                eventId = downloadAdReportEventId,
                eventType = "0",
                previousPageId = "0",
                adPosId = downloadTaskInfo.adPositionId,
                requestNum = "$requestAdCount",
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType
            )

            // The impression time is keyed by ad position id, falling back to the resource's
            // serviceId when the position is null.
            AdTimeManager.recordImpTimeSecond(
                downloadTaskInfo.adPositionId ?: "${itemInfo.serviceId}"
            )

            TimeLimitIncentiveReportHelper.reportOmStartDownloadTaskLoading()
            TimeLimitIncentiveReportHelper.reportOyStartDownloadTaskLoading(
                resId = "${itemInfo.serviceId}",
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType
            )
            val feedAdResult = incentiveBaseRequestHelper.loadDownloadAd(
                downloadTaskInfo.adPositionId,
                requestAdCount,
                downloadTaskInfo.cpId,
                "${itemInfo.serviceId}",
                itemInfo.onlineResType,
                IncentiveCommonManager.incentiveData?.detailButtonGroupId
            )

            incentiveBaseRequestHelper.reportAdEventData(
                currentResId = "${itemInfo.serviceId}",
                eventId = downloadAdReportEventId,
                eventType = "1",
                previousPageId = "0",
                adPosId = downloadTaskInfo.adPositionId,
                requestNum = "$requestAdCount",
                errorCode = "${feedAdResult.errorCode}",
                realReturnNum = "${feedAdResult.adList.size}",
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType
            )

            feedAdResult.adList.forEach { ad ->
                if (ad is PictureTextExpressAd) {
                    val hnIncentiveAd = IncentiveAdInfo(ad)
                    // Ads whose wrapped type is -1 are dropped and do not count toward
                    // requestAdCount.
                    if (hnIncentiveAd.type != -1) {
                        // If any download was already completed this period, each ad starts in the
                        // need-show-download state.
                        if ((downloadTaskInfo.periodCompletedNum ?: 0) > 0) {
                            hnIncentiveAd.adState =
                                ADState.AD_STATE_NEED_SHOW_DOWNLOAD
                        }
                        adList.add(hnIncentiveAd)
                    }
                }
            }

            // When fewer usable ads arrive than requested, the list is emptied so the download
            // task is shown with no ads at all. The failure is reported as "403" only when some,
            // but not all, ads arrived. A result with zero ads skips that report.
            if (adList.size < requestAdCount) {
                LogUtil2.info(
                    Tag,
                    "adList is less than requestAdCount:${adList.size}:${requestAdCount}"
                )
                if (adList.isNotEmpty()) {
                    TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading(
                        "403"
                    )
                    TimeLimitIncentiveReportHelper.reportOyFailDownloadTaskLoading(
                        errorCode = "403",
                        cpRequestStartTime = "",
                        cpRequestEndTime = "",
                        buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                        onlineResType = itemInfo.onlineResType
                    )
                }
                adList.clear()
            } else {
                TimeLimitIncentiveReportHelper.reportOmSuccessDownloadTaskLoading()
            }
            incentiveBaseRequestHelper.reportAdEventData(
                currentResId = "${itemInfo.serviceId}",
                eventId = downloadAdReportEventId,
                eventType = "9",
                previousPageId = "0",
                adPosId = downloadTaskInfo.adPositionId,
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType,
            )
            incentiveBaseRequestHelper.reportAdEventData(
                currentResId = "${itemInfo.serviceId}",
                eventId = downloadAdReportEventId,
                eventType = "2",
                previousPageId = "0",
                adPosId = downloadTaskInfo.adPositionId,
                availNum = "${adList.size}",
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType
            )
        } else {
            LogUtil2.info(Tag, "handleTimeLimitedTaskResult: downloadTaskInfo is error ${downloadTaskInfo?.errorCode}")
        }

        // The video task only gets the "9" report, marked with previousPageId "1" and sent without
        // an event id.
        if (videoTaskInfo != null && videoTaskInfo.isSuccess) {
            incentiveBaseRequestHelper.reportAdEventData(
                currentResId = "${itemInfo.serviceId}",
                eventType = "9",
                previousPageId = "1",
                adPosId = videoTaskInfo.adPositionId,
                returnAdPosId = videoTaskInfo.taskCode,
                taskId = videoTaskInfo.countryAreaGroupId,
                buttonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                onlineResType = itemInfo.onlineResType
            )
        } else {
            LogUtil2.info(Tag, "handleTimeLimitedTaskResult: videoTaskInfo is error ${videoTaskInfo?.errorCode}")
        }

        val goldCoinIncentive = IncentiveGoldCoinInfo(userTotalCoins, resPriceCoins)
        // Error code "E00030021" drops the video task entirely. Any other failure still builds a
        // task object from whatever fields came back.
        val videoTaskIncentive = if (videoTaskInfo == null || videoTaskInfo.errorCode == "E00030021") {
            null
        } else {
            IncentiveVideoTaskInfo(
                adPositionId = videoTaskInfo.adPositionId,
                cpId = videoTaskInfo.cpId,
                targetNum = videoTaskInfo.targetNum,
                completedNum = videoTaskInfo.periodCompletedNum,
                min = videoTaskInfo.bonusDuration,
                countryAreaGroupId = videoTaskInfo.countryAreaGroupId,
                taskCode = videoTaskInfo.taskCode
            )
        }
        // Same rule as the video task. A failed download task that is not "E00030021" is still
        // shown, with an empty ad list.
        val downloadTaskIncentive = if (downloadTaskInfo == null || downloadTaskInfo.errorCode == "E00030021") {
            null
        } else {
            IncentiveDownloadTaskInfo(
                targetNum = downloadTaskInfo.targetNum,
                completedNum = downloadTaskInfo.periodCompletedNum,
                adInfoList = adList,
                bonusTime = downloadTaskInfo.bonusDuration,
                countryAreaGroupId = downloadTaskInfo.countryAreaGroupId,
                taskCode = downloadTaskInfo.taskCode
            )
        }

        val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
            goldCoinIncentive,
            videoTaskIncentive,
            downloadTaskIncentive,
            onlineResType = itemInfo.onlineResType,
            activityRuleLink = IncentiveCommonManager.incentiveData?.activityRuleLink,
            serviceId = "${itemInfo.serviceId}",
            isInCn = GrsHelper.isChina
        )
        incentiveBaseRequestHelper.clearAdListeners()
        _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
        // The helper keeps the same objects that were just posted, so later ad callbacks work on
        // the data the UI received.
        incentiveBaseRequestHelper.let {
            it.goldCoinInfo = goldCoinIncentive
            it.videoTaskInfo = videoTaskIncentive
            it.downloadTaskInfo = downloadTaskIncentive
            it.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
        }
        // "0" means the user's coins cover the price, "1" means they do not. For example, 500
        // coins against a price of 300 gives "0".
        incentiveBaseRequestHelper.reportClickFreeReceiveButtonEvent(
            if (userTotalCoins >= resPriceCoins) "0" else "1",
            parentRes = parentRes
        )
    }

    /**
     * 限时免费通知解锁失败的处理
     */
    private fun limitedTaskNotifyFailed(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        result: LimitedTaskNotifyResponse?
    ) {
        LogUtil2.info(
            Tag,
            "limitDownloadTaskNotify failed:${result?.codeStr}:${result?.errorInfo}"
        )
        // Only the first failure before any successful receive produces a toast.
        // isReceivedResource also blocks later failures once an existing order has been found.
        if (incentiveBaseRequestHelper.incentiveReceiveSuccessInfo == null && !isReceivedResource) {
            isNeedShowToast = true
            // This is the default message, replaced below for the existing-order and task-limited
            // cases.
            toastResId = R.string.limit_time_free_incentive_task_complete
            // An existing order takes priority over the task-limited case. It closes the sheet,
            // marks the resource as received and calls getPayedList with the resource type.
            if (result != null && result.isOrderExist) {
                _closeBottomSheet.postValue(true)
                isReceivedResource = true
                getPayedList(itemInfo.onlineResType)
                toastResId = R.string.limit_time_free_off_shelf
            } else if (result != null && result.isTaskLimited) {
                toastResId = R.string.limit_time_free_limit_range
            }
            _toast.postValue(toastResId)
        } else {
            LogUtil2.info(Tag, "limitedTaskNotifyFailed: has receive success")
        }
    }

    private suspend fun loadDetailOverseaAd(
        rules: AdRuleResponse,
        hitopId: String,
        context: Context,
        resType: Int
    ) {
        // Special screens never load the oversea detail ad.
        if (ScreenUtils2.isSpecialScreen(context)) {
            return
        }
        // Only the first rule entry is used. A null or empty list loads nothing.
        rules.advertisementEntityList?.firstOrNull()?.let {
            val (strategy, adId) = AdStrategyFactory.createNativeStrategy(it)
            LogUtil2.debug(Tag, "strategy:$strategy")
            LogUtil2.debug(Tag, "adId:$adId")
            // A null or empty adId skips loading. Only a CP strategy reports that as failure type
            // "2" with code "400".
            adId.takeIf { id -> !id.isNullOrEmpty() }?.let { id ->
                strategy.loadNativeAd(this, id, hitopId, it, resType)
            } ?: run {
                LogUtil2.error(Tag, "DetailOverseaAdConfig adId is null")
                if (strategy is CpAdStrategy) {
                    OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading(type = "2", errorCode = "400")
                }
            }
        }
    }

    companion object {
        var downloadAdReportEventId: String? = null
    }
}
