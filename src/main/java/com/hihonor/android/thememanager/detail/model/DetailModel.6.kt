package com.hihonor.android.thememanager.detail.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.incentive.request.OverseaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    private val _goldCoinInfo = SingleLiveEvent<IncentiveGoldCoinInfo?>()
    private val _checkHasSpriteEnd = SingleLiveEvent<Boolean?>()
    var onGoldCoinExchangeProcess = false
    internal val Tag: String = "DetailModel"
    internal val source: DetailSource = DetailSource()
    internal val spriteSource: SpriteSource = SpriteSource()

    fun addCheckSupportCustomTheme(mItemInfo: ThemeInfo) {
        viewModelScope.launch {
            mItemInfo.checkSupportCustomTheme()
        }
    }

    fun changeFavResListStatus(hitopId: String?, resType: Int, favoriteOperation: Int, resId: String?) {
        viewModelScope.launch {
            source.changeFavResListStatus(hitopId, resType, favoriteOperation, resId)
        }
    }

    fun checkGoldCoinInfo() {
        val helper: IncentiveBaseRequestHelper =
            getHnIncentiveAdFactory().createIncentiveAdRequestHelper()
        val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
        val info = helper.timeLimitedIncentiveInfo?.goldCoinInfo
        if (goldCoinInfo != null && info != null) {
            val data = goldCoinInfo.data
            // Sync the cached coin total with the latest one from the manager
            if (data != null && data.totalCoins != info.totalCoins) {
                // Takes the total from the manager but keeps the required amount from the helper.
                // With a manager total of 120 and helper values of 100/50, the result is 120/50,
                // which is both stored and posted.
                val updatedInfo = IncentiveGoldCoinInfo(data.totalCoins, info.requiredCoin)
                helper.goldCoinInfo = updatedInfo
                _goldCoinInfo.value = updatedInfo
            }
        }
    }

    fun checkHasSprite(themeInfo: ThemeInfo) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val result = spriteSource.getThemeSpriteDataToDB(themeInfo)
            // postValue is used because this runs on the IO dispatcher. The result is true when
            // sprite data was returned.
            _checkHasSpriteEnd.postValue(
                result != null
            )
        }
    }

    fun checkIncentiveRes() {
        LogUtil.info(Tag, "checkIncentiveRes")
        viewModelScope.launch {
            // Queries only when nothing is cached yet, so repeated calls do not refetch.
            if (IncentiveCommonManager.incentiveData == null) {
                LogUtil.info(
                    Tag,
                    "checkIncentiveRes() IncentiveCommonManager.incentiveData == null,queryIncentiveRes()"
                )
                IncentiveCommonManager.queryIncentiveRes()
            }
        }
    }

    fun checkShowRemindWatchAdDialog(mItemInfo: ItemInfo?, context: Context) {
        viewModelScope.launch(context = Dispatchers.IO) {
            var buttonType = -1
            val incentiveData = IncentiveCommonManager.incentiveData
            if (incentiveData != null) {
                buttonType = incentiveData.themeDetailButtonType
            }
            // Any one of these skips the dialog: a coin exchange in progress, no item, rescType
            // other than 1, the China region, or no button type. buttonType stays -1 when
            // incentiveData is null.
            if (onGoldCoinExchangeProcess || mItemInfo == null || mItemInfo.rescType != 1 || GrsHelper.isChina || buttonType == -1) {
                LogUtil.info(
                    Tag,
                    "checkShowRemindWatchAdDialog not support scene: $onGoldCoinExchangeProcess ${GrsHelper.isChina} ${mItemInfo?.rescType} $buttonType"
                )
                return@launch
            }

            // The dialog is shown at most once per serviceId, so an earlier reminder ends the
            // check here.
            if (RemindWatchAdDialog.checkAlreadyReminded(
                    mItemInfo.serviceId.toString()
                )
            ) {
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog already reminded")
                return@launch
            }

            val helper: IncentiveBaseRequestHelper =
                getHnIncentiveAdFactory().createIncentiveAdRequestHelper()

            // The gold coin and time-limited task queries share one helper and run at the same
            // time. Both results are awaited before any decision is made.
            val goldCoin = async {
                goldCoinTask(helper = helper)
            }
            val timeTaskRsp = async {
                timeLimitedTask(helper = helper, info = mItemInfo)
            }

            val goldCoinBoData = goldCoin.await()
            val timeLimitedBoData = timeTaskRsp.await()
            // Task type 1 is the download task, type 2 the video task
            val downloadTaskInfo =
                timeLimitedBoData?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 1 }
            val videoTask =
                timeLimitedBoData?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 2 }

            LogUtil.info(Tag, "checkShowRemindWatchAdDialog:$downloadTaskInfo:$videoTask")

            // A task counts as finished only when it succeeded, its target is non-zero and the
            // completed count equals the target. For example, 3 of 3 is finished, but 0 of 0 is
            // not.
            val isDownloadFinished =
                downloadTaskInfo != null && downloadTaskInfo.isSuccess && downloadTaskInfo.targetNum != 0 && downloadTaskInfo.targetNum == downloadTaskInfo.periodCompletedNum
            val isVideoFinished =
                videoTask != null && videoTask.isSuccess && videoTask.targetNum != 0 && videoTask.targetNum == videoTask.periodCompletedNum

            // If either task is already done there is nothing left to remind about.
            if (isDownloadFinished || isVideoFinished) {
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog has done task, return")
                return@launch
            }

            // Preloading happens only when the helper is the overseas type and adPositionId is
            // non-null. The task info is built even when no ad is preloaded.
            val videoTaskInfo = if (videoTask != null && videoTask.isSuccess) {
                videoTask.adPositionId?.let {
                    ((helper as? OverseaIncentiveAdRequestHelper)?.preloadTimeLimitedAd(
                        it,
                        ThemeManagerApp.app,
                    ))
                }
                IncentiveVideoTaskInfo(
                    adPositionId = videoTask.adPositionId,
                    cpId = videoTask.cpId,
                    targetNum = videoTask.targetNum,
                    periodCompletedNum = videoTask.periodCompletedNum,
                    bonusDuration = videoTask.bonusDuration,
                    countryAreaGroupId = videoTask.countryAreaGroupId,
                    taskCode = videoTask.taskCode,
                )
            } else {
                null
            }

            // The helper caches are filled only on this path, just before the dialog opens. When
            // the video task fails they keep their earlier values.
            if (videoTaskInfo != null) {
                helper.cacheGoldCoinInfo = goldCoinBoData
                helper.cacheVideoTaskInfo = videoTask
                helper.cacheDownloadTaskInfo = downloadTaskInfo
                helper.videoTaskInfo = videoTaskInfo
                showDialog(8)
            } else {
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog fetch videoTask failed, return")
            }

        }
    }

    companion object {
        var downloadAdReportEventId: String? = null
            private set

        var videoAdReportEventId: String? = null
            private set
    }
}
