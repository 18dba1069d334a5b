package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.analytics.helper.GoogleVideoAdEventHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.pay.ResPayInfoResponse
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyInfo
import com.hihonor.android.thememanager.incentive.request.OverseaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import unnamed.LogUtil
import unnamed.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 详情页面ViewModel
 *
 */
class DetailModel : ViewModel() {
    private val Tag = "DetailModel"

    /**
     * This carries string resource ids. postValue is used because the producer runs on the IO
     * dispatcher.
     */
    private val _toast = SingleLiveEvent<Int>()

    /**
     * 限时任务信息请求
     *
     * @param itemInfo    itemInfo
     * @param parentRes   parentRes
     */
    fun requestTimeLimitedTaskInfo(
        itemInfo: ItemInfo?,
        parentRes: DetailResHelper.ParentResBean?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // 请求激励广告信息，多处用到，这里只产生一个helper实例使用
            val incentiveAdHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            // A null itemInfo ends the request with no toast.
            val info = itemInfo ?: return@launch
            val payResult: ResPayInfoResponse? = NetHelper.obtainPayResult(
                info.onlineResType,
                info.resId,
                info.serviceId.toString()
            )
            // A null response and a failed response are both treated as a failure.
            if (payResult?.success() != true) {
                LogUtil.error(Tag, "obtainPayResult failed")
                _toast.postValue(R.string.incentive_ad_get_payment_failed)
                return@launch
            }

            LogUtil.info(Tag, "requestTimeLimitedTaskInfo hasSignAgreement="
                    + payResult.hasSignAgreement)
            // Without a signed agreement, no task requests are made.
            if (!payResult.hasSignAgreement) {
                _toast.postValue(R.string.incentive_ad_apply_tips)
                return@launch
            }

            // A missing cost is stored as 0 on info, and info.costCoins is later passed on to
            // result handling.
            val costCoins = payResult.costCoins ?: 0L
            info.costCoins = costCoins
            if (costCoins <= 0) {
                _toast.postValue(R.string.incentive_ad_get_payment_failed)
            }

            // 拿到支付金额再请求激励广告信息
            val goldCoinDef = async {
                // The gold coin and time-limited task requests run concurrently on the same helper
                // instance.
                goldCoinTask(incentiveAdHelper)
            }

            val timeLimitedTaskInfoDef = async {
                timeLimitedTask(incentiveAdHelper, info)
            }
            // Outside China, the start event is reported while both requests are still in flight.
            if (!GrsHelper.isChina()) {
                GoogleVideoAdEventHelper.reportVideoAdStartEvent(adType = "10", adScene = "1")
            }
            // Both requests must finish before branching on the task results.
            val goldCoinInfo: GoldCoinInfo? = goldCoinDef.await()
            val timeLimitedTaskInfoResponse = timeLimitedTaskInfoDef.await()

            // Only the first entry of each type is used: type 1 is the download task and type 2
            // the video task, and any later entries of the same type are ignored.
            val downloadTaskInfo = timeLimitedTaskInfoResponse?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 1 }
            val videoTaskInfo = timeLimitedTaskInfoResponse?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 2 }

            LogUtil.info(Tag, "requestTimeLimitedTaskInfo:$downloadTaskInfo:$videoTaskInfo")

            // hasDownloadDone: 下载应用类限时任务已完成
            val hasDownloadDone =
                downloadTaskInfo?.isSuccess() == true && downloadTaskInfo.targetNum != 0 && downloadTaskInfo.targetNum == downloadTaskInfo.periodCompletedNum
            // hasVideoTaskDone: 看广告类限时任务已完成
            val hasVideoTaskDone =
                videoTaskInfo?.isSuccess() == true && videoTaskInfo.targetNum != 0 && videoTaskInfo.targetNum == videoTaskInfo.periodCompletedNum

            // 限时任务上报
            if (hasDownloadDone) {
                // A task counts as done only with a non-zero target that equals the period's
                // completed count, so a target of 0 with 0 completed is not done. The download
                // task wins when both are done; only type 1 is reported.
                LogUtil.info(Tag, "has download done task")
                val limitedTaskNotifyInfo = LimitedTaskNotifyInfo(
                        downloadTaskInfo?.targetNum,
                        downloadTaskInfo?.periodCompletedNum,
                        downloadTaskInfo?.bonusDuration
                    )
                timeLimitedTaskDone(
                    incentiveAdHelper,
                    info,
                    limitedTaskNotifyInfo,
                    1
                )
                // Returning here skips the video preload and handleTimeLimitedTaskResult.
                return@launch
            }

            if (hasVideoTaskDone) {
                LogUtil.info(Tag, "has video done task")
                val limitedTaskNotifyInfo = LimitedTaskNotifyInfo(
                        videoTaskInfo?.targetNum,
                        videoTaskInfo?.periodCompletedNum,
                        videoTaskInfo?.bonusDuration
                    )
                timeLimitedTaskDone(
                    incentiveAdHelper,
                    info,
                    limitedTaskNotifyInfo,
                    2
                )
                return@launch
            }

            // 预加载限时任务广告
            if (videoTaskInfo?.isSuccess() == true) {
                videoTaskInfo.adPositionId?.let {
                    // 仅海外激励广告请求helper支持预加载
                    if (incentiveAdHelper is OverseaIncentiveAdRequestHelper) {
                        incentiveAdHelper.preloadTimeLimitedAd(it, ThemeManagerApp.getApp())
                    }
                }
            }

            // 处理请求限时任务结果
            handleTimeLimitedTaskResult(
                incentiveAdHelper,
                info,
                goldCoinInfo,
                info.costCoins,
                downloadTaskInfo,
                videoTaskInfo,
                parentRes
            )
        }
    }

}
