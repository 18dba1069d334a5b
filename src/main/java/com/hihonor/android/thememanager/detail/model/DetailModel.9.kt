package com.hihonor.android.thememanager.detail.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PurchaseUtils
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    private val Tag = DetailModel::class.java.simpleName
    /**
     * Replay of 1 keeps the latest paid-id list, so a collector that subscribes after the emit
     * still receives it.
     */
    private val _payedList = MutableSharedFlow<List<Int>>(replay = 1)

    //时限激励活动
    private val _timeLimitedIncentiveInfo = SingleLiveEvent<TimeLimitedIncentiveInfo>()
    private val timeLimitedIncentiveInfo: LiveData<TimeLimitedIncentiveInfo> =
        _timeLimitedIncentiveInfo

    //广告任务状态
    private val _incentiveReceiveSuccessInfo = SingleLiveEvent<IncentiveReceiveSuccessInfo>()
    private val _videoTaskInfo = SingleLiveEvent<IncentiveVideoTaskInfo>()
    private val videoTaskInfo: LiveData<IncentiveVideoTaskInfo> = _videoTaskInfo

    private val downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo> =
        SingleLiveEvent<IncentiveDownloadTaskInfo>()
    private val goldCoinInfo: LiveData<IncentiveGoldCoinInfo> =
        SingleLiveEvent<IncentiveGoldCoinInfo>()

    var isAdOpenChecked: Boolean = false
    var isNeedShowToast: Boolean = false

    val isShowCustomBtn = SingleLiveEvent<Boolean>()

    fun handleCacheTimeLimitedTaskResult(itemInfo: ItemInfo?) {
        // 延时到子线程
        viewModelScope.launch(Dispatchers.IO) {
            runCacheTimeLimitedTask(itemInfo, this@DetailModel)
        }
    }

    fun hasUnfinishedDownloadTask(): Boolean {
        val incentiveAdDownloadHelper =
            hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
        // A missing download task info or ad list yields false. Any ad still awaiting imitated
        // download or already started counts as unfinished.
        return incentiveAdDownloadHelper.downloadTaskInfo?.adList?.any {
            it.adState == ADState.AD_STATE_NEED_IMITATE_DOWNLOAD ||
                    it.adState == ADState.AD_STATE_STARTED
        } ?: false
    }

    fun initSpriteTypeAfterDownload(themeInfo: ThemeInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            runInitSpriteTypeAfterDownload(themeInfo, this@DetailModel)
        }
    }

    fun insertSpriteDialogShowCount(
        count: Int,
        serviceId: Int,
        clickFrom: String?
    ) {
        // This only catches failures raised while starting the coroutine. An exception thrown
        // inside the IO block does not reach onFailure.
        runCatching {
            viewModelScope.launch(Dispatchers.IO) {
                insertSpriteDialogShowCountAsync(
                    "spriteApplyNotice",
                    count,
                    clickFrom,
                    serviceId
                )
            }
        }.onFailure { exception ->
            ErrorLogger.logWithPrefix(
                "insertSpriteDialogShowCount CauseException : ",
                LogUtil.printException(exception),
                Tag
            )
        }
    }

    fun limitedVideoTaskNotify(itemInfo: ItemInfo?, uniqueRequestId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val incentiveAdRequestHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()

            // The helper is created before this check, but a null item ends the coroutine without
            // a notify request or a failure callback.
            if (itemInfo == null) return@launch
            val timeLimitedNotifyResponse =
                incentiveAdRequestHelper.limitedVideoTaskNotify(
                    itemInfo,
                    uniqueRequestId
                )
            // A successful response without taskNotifyInfo takes the failure branch, the same as
            // an unsuccessful or null response.
            if (timeLimitedNotifyResponse?.success() == true && timeLimitedNotifyResponse.taskNotifyInfo != null) {
                IncentiveVideoTaskInfo(
                    incentiveAdRequestHelper.videoTaskInfo?.adPositionId,
                    incentiveAdRequestHelper.videoTaskInfo?.cpId,
                    timeLimitedNotifyResponse.taskNotifyInfo?.targetNum,
                    timeLimitedNotifyResponse.taskNotifyInfo?.periodCompletedNum,
                    incentiveAdRequestHelper.videoTaskInfo?.orderId,
                    incentiveAdRequestHelper.videoTaskInfo?.bonusDuration,
                    countryAreaGroupId = incentiveAdRequestHelper.videoTaskInfo?.countryAreaGroupId,
                    taskCode = incentiveAdRequestHelper.videoTaskInfo?.taskCode
                ).also { incentiveVideoTaskInfo ->
                    incentiveAdRequestHelper.setVideoTaskInfo(incentiveVideoTaskInfo)
                    // postValue is used because this runs on the IO dispatcher, not the main
                    // thread.
                    _videoTaskInfo.postValue(incentiveVideoTaskInfo)
                }

                // The task is done when the completed count reaches the target, e.g. a target of 3
                // with 3 completed. Because the comparison is on nullable values, two null counts
                // also compare equal.
                if (timeLimitedNotifyResponse.taskNotifyInfo?.targetNum == timeLimitedNotifyResponse.taskNotifyInfo?.periodCompletedNum) {
                    timeLimitedTaskDone(
                        incentiveAdRequestHelper,
                        itemInfo,
                        timeLimitedNotifyResponse.taskNotifyInfo!!,
                        2
                    )
                }
            } else {
                LogHelper.logWithPrefix(
                    "onAdRewardEvent: limitedVideoTaskNotify failed:",
                    timeLimitedNotifyResponse?.codeStr,
                    Tag
                )
                limitedTaskNotifyFailed(
                    incentiveAdRequestHelper,
                    itemInfo,
                    timeLimitedNotifyResponse
                )
            }

        }
    }

    fun loadDetailOverseaAdFromCache(hitopId: String, resType: Int, payType: Int, context: Context) {
        // Unlike the other loaders, this launch uses the scope's default dispatcher rather than
        // IO.
        viewModelScope.launch {
           fetchDetailOverseaAdFromCache(resType, payType, this@DetailModel, hitopId, context)
        }
    }

    fun loginAccount(content: Context) {
        LogUtil.info(Tag, "loginAccount")
        AccountManager.getAccountsByType(content, true, true, true)
    }

    fun needCloseBottomSheet(): Boolean {
        val incentiveAdRequestHelper =
            hnIncentiveAdFactory.createIncentiveAdRequestHelper()

        // Rebuilds the time-limited info from the helper's current gold coin, video and download
        // state. It keeps the stored rule link, and falls back to GrsHelper.isChina(), an empty
        // resId and resType 0 when those are missing.
        if (incentiveAdRequestHelper.timeLimitedIncentiveInfo != null) {
            incentiveAdRequestHelper.setTimeLimitedIncentiveInfo(
                TimeLimitedIncentiveInfo(
                    incentiveAdRequestHelper.goldCoinInfo,
                    incentiveAdRequestHelper.videoTaskInfo,
                    incentiveAdRequestHelper.downloadTaskInfo,
                    activityRuleLink = incentiveAdRequestHelper.timeLimitedIncentiveInfo?.activityRuleLink,
                    isChina = incentiveAdRequestHelper.timeLimitedIncentiveInfo?.isChina
                        ?: GrsHelper.isChina(),
                    resId = incentiveAdRequestHelper.timeLimitedIncentiveInfo?.resId ?: "",
                    resType = incentiveAdRequestHelper.timeLimitedIncentiveInfo?.resType ?: 0
                )
            )
            // Setting value directly requires the main thread. Returning false keeps the bottom
            // sheet open.
            _timeLimitedIncentiveInfo.value = incentiveAdRequestHelper.timeLimitedIncentiveInfo
            return false
        }

        // This is only reached when there is no time-limited info, which takes precedence.
        if (incentiveAdRequestHelper.incentiveReceiveSuccessInfo != null) {
            _incentiveReceiveSuccessInfo.value = incentiveAdRequestHelper.incentiveReceiveSuccessInfo
            return false
        }

        return true
    }

    fun onAdRewardEvent(event: AdRewardEvent, itemInfo: ItemInfo?, resType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runAdRewardEvent(itemInfo, this@DetailModel, event, resType)
        }
    }

    fun onCheckPayedListTask(resType: Int) {
        viewModelScope.launch {
            val incentiveAdRequestHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            val payedBean = incentiveAdRequestHelper.getPayedList(resType)
            // A null response still publishes an empty list, so the paid wallpaper list is cleared
            // rather than left stale.
            val list = payedBean?.list ?: ArrayList()
            setMPayedWallpaperHitopList(list)
            val transPayedIdList = PurchaseUtils.transPayedIdList(payedBean)
            _payedList.emit(transPayedIdList)
        }
    }
}
