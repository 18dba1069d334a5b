/*
 * Backs a gold-coin ad task screen: it fetches an ad configuration from GoldCoinAdSource, loads
 * picture-text ads into a list of AdTask items, and tells the server when a task earns its reward
 * so coins can be granted. initData drives loading: it sets Initializing, refreshes the config,
 * optionally builds the task list, and then publishes INIT_DATA_SUCCESS or NET_ERROR through
 * requestStatus. Reward events (onAdRewardEvent) and user taps (getCoins) both go through
 * taskNotify, which records a per-ad result in taskNotifyStatesMap that getCoins then turns into
 * the task's visible state. Every step also emits analytics beans tagged with the shared companion
 * taskId.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.once
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.MeidouMetricsHelper
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.codeAndMessage
import com.hihonor.android.thememanager.common.launch
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyRequest
import com.hihonor.android.thememanager.utils.sContext
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.GoldCoinAdOverseaData
import unnamed.GoldCoinAdRequest2
import unnamed.LogUtil
import unnamed.SingleLiveEvent

class GoldCoinAdH5Vm : ViewModel() {
    var cacheEarnRewardInfoStr: String? = null
    var isAdOpenChecked: Boolean? = null

    var hwBottomSheetIsShowing: Boolean = false

    var from: Int = 0
    var contentId: String? = null
    var contentType: String? = null

    /**
     * Screen phase for the UI; written by initData, reShowUx, setInitializing and by
     * updateAdConfigData when the user is not eligible.
     */
    private val _requestStatus = MutableLiveData<RequestStatus>()
    val requestStatus: LiveData<RequestStatus> = _requestStatus

    var waitToShowTasksDialog: Boolean = false

    // 初始化后,所有广告完成
    var allAdsCompleted: Boolean = false
        private set

    private val _adConfigData = MutableLiveData<GoldCoinAdConfigData>()
    val adConfigData: LiveData<GoldCoinAdConfigData> = _adConfigData

    /**
     * AdTask objects are changed in place, so after each change the list is assigned to itself so
     * that observers are notified.
     */
    private val _adTasksList = MutableLiveData<MutableList<AdTask>>()
    val adTasksList: LiveData<MutableList<AdTask>> = _adTasksList

    /**
     * Internal so that other code in the module can post to it; the UI reads it as
     * googleRewardedAd.
     */
    internal val _googleRewardedAd = SingleLiveEvent<GoldCoinAdOverseaData>()
    val googleRewardedAd: LiveData<GoldCoinAdOverseaData> = _googleRewardedAd

    /**
     * Internal for the same reason; collectors see only values emitted after they subscribe,
     * because the flow has no replay.
     */
    internal val _notifyH5EarnRewardInfo = MutableSharedFlow<String>()
    val notifyH5EarnRewardInfo: SharedFlow<String> = _notifyH5EarnRewardInfo

    private val pictureAdLoader = PictureTextLoader()

    /**
     * Keyed by ad id and holding one of the TASK_NOTIFY_STATE_* constants. getCoins reads it to
     * block duplicate claims while a notify is still WAITING and to choose the final task state.
     */
    private val taskNotifyStatesMap = mutableMapOf<String, Int>()

    var spanCount: Int = 1

    fun reShowUx() {
        _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
    }

    fun setInitializing() {
        _requestStatus.value = RequestStatus.Initializing
    }

    /**
     * Rebuilds the task list from the current config and returns whether it got an ad response. It
     * must run after updateAdConfigData, because it only reads adConfigData and never fetches it.
     */
    private suspend fun getAdInfos(): Boolean {
        val adTaskList: MutableList<AdTask> = ArrayList<AdTask>()
        LogUtil.info(TAG, "getAdInfos() enter")
        if (adConfigData.value == null) {
            LogUtil.info(TAG, "getAdInfos() adConfigData is null")

            val reportBean = MeidouReportBean(
                "1",
                "1",
                "-1",
                "",
                "", taskId
            )
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(reportBean)

            // Publishes an empty list so observers leave the loading state even when there is no
            // config.
            _adTasksList.value = adTaskList
            return false
        }
        val adConfigData = requireNotNull(this.adConfigData.value) {
            LogUtil.info(TAG, "getAdInfos adConfigData.value is null")
        }

        // A config that allows zero or fewer ads counts as finished. No ad request is made, and
        // true is returned because nothing was missing.
        if (adConfigData.displayAppCount <= 0) {
            this.allAdsCompleted = true
            LogUtil.info(TAG, "getAdInfos() allAdsCompleted = true")
            _adTasksList.value = adTaskList
            return true
        }
        this.allAdsCompleted = false


        // 获取图文推广广告
        val pictureTextAdList = pictureAdLoader.loadAdForWelfareCenter(
            adConfigData.adPositionId, 1, adConfigData.displayAppCount, taskId,
            contentId, contentType
        )

        // report request ad
        val goldCoinAdRequestReport = GoldCoinAdRequest2()
        goldCoinAdRequestReport.goldCoinAdSlotId = adConfigData.adPositionId
        goldCoinAdRequestReport.goldCoinAdReqNum = adConfigData.displayAppCount.toString()
        goldCoinAdRequestReport.taskId = taskId
        AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(goldCoinAdRequestReport)


        // 广告数据获取成功
        if (pictureTextAdList != null) {
            LogUtil.info(TAG, "getAdInfos() pictureTextAdList.size = " + pictureTextAdList.size)
            val adListTemp: List<AdTask> =
                pictureTextAdList.map { AdTask(it) }


            // 屏蔽不支持的广告样式
            val adListSize = adListTemp.filter { it.type != -1 }
            LogUtil.info(
                TAG,
                "getAdInfos() adListSize = " + adListSize.size + ", taskLimitPerDay = " + adConfigData.taskLimitPerDay
            )

            // 取小值
            if (adListSize.size > adConfigData.taskLimitPerDay) {
                adTaskList.addAll(adListSize.subList(0, adConfigData.taskLimitPerDay))
            } else {
                adTaskList.addAll(adListSize)
            }


            val goldCoinAdRspReport = GoldCoinAdRequest2()
            goldCoinAdRspReport.goldCoinAdSlotId = adConfigData.adPositionId
            goldCoinAdRspReport.goldCoinAdRspCode = "0"
            // The response count is the raw loader size, taken before filtering and capping; the
            // show report below uses the final list size.
            goldCoinAdRspReport.goldCoinAdRspNum = pictureTextAdList.size.toString()
            goldCoinAdRspReport.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(goldCoinAdRspReport)


            val goldCoinAdShowReport = GoldCoinAdRequest2()
            goldCoinAdShowReport.goldCoinAdSlotId = adConfigData.adPositionId
            goldCoinAdShowReport.goldCoinAdShowNum = adTaskList.size.toString()
            goldCoinAdShowReport.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(goldCoinAdShowReport)
        } else {
            LogUtil.info(TAG, "getAdInfos() pictureTextAdList == null")

            val goldCoinAdRspReport = GoldCoinAdRequest2()
            goldCoinAdRspReport.goldCoinAdSlotId = adConfigData.adPositionId
            goldCoinAdRspReport.goldCoinAdRspCode = "1"
            goldCoinAdRspReport.goldCoinAdRspNum = "0"
            goldCoinAdRspReport.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(goldCoinAdRspReport)
        }
        _adTasksList.value = adTaskList
        LogUtil.info(
            TAG,
            "getAdInfos() _adTasksList.value.size = " + _adTasksList.value?.size.toString()
        )
        LogUtil.info(TAG, "getAdInfos() end")
        // True whenever the loader answered, even if filtering left the list empty.
        return pictureTextAdList != null
    }

    /**
     * Reports a finished ad task to the server and stores the outcome in taskNotifyStatesMap.
     * userClick controls whether failures are sent to MeidouMetricsHelper, and retried limits the
     * refresh-and-resend path to a single extra attempt.
     */
    private suspend fun taskNotify(adTask: AdTask, userClick: Boolean, retried: Boolean = false) {
        // Set before any network work so that getCoins treats a claim as in progress for the whole
        // call, including a retry.
        taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_WAITING
        try {
            val rewardAction =
                when(adTask.adRewardEvent?.rewardAction) {
                    4 ->
                        1
                    5 ->
                        2
                    else ->
                        0
                }

            val oaid = IncentiveCommonManager.getOaid()
            // Joins the event's request id and ad id with an underscore. For example, "r1" and
            // "a9" give "r1_a9", and a missing event gives "_".
            val adRequestId = (adTask.adRewardEvent?.requestId
                ?: "") + "_" + (adTask.adRewardEvent?.adId ?: "")
            val adUnitId = adTask.adRewardEvent?.adUnitId ?: ""
            val taskNotifyRequest = TaskNotifyRequest(
                rewardAction, oaid, adRequestId, adUnitId,
                sContext.packageName, ThemeHelper.getApplicationInfoName(sContext),
                adTask.getGoldCoinsNum(adConfigData.value).toString()
            )
            val response = GoldCoinAdSource.taskNotify(taskNotifyRequest)
            val taskNotifyInfo = response.body()
            // A missing response body counts as a plain failure; the response code and message are
            // reported only for user-initiated claims.
            if (taskNotifyInfo == null) {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
                LogUtil.error(TAG, "taskNotify taskNotifyInfo == NULL")
                if (userClick) {
                    val reportBean = MeidouReportBean(
                        "1",
                        "5",
                        "-1",
                        response.codeAndMessage(), adTask.adData.adId, taskId
                    )
                    MeidouMetricsHelper.reportMeidouRewardEvent(reportBean)
                }
                return
            }
            if (taskNotifyInfo.success()) {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_SUCCESS
            } else if (taskNotifyInfo.codeStr == "00020009") {
                LogUtil.info(TAG, "GoldCoinAdSource.taskNotify code = 00020009")
                // 刷新广告配置后重新上报
                if (!retried && updateAdConfigData(false)) {
                    // On the automatic path only, observers are refreshed and a failure toast is
                    // shown before the retry runs.
                    if (!userClick) {
                        _adTasksList.value = _adTasksList.value
                        showToast(R.string.ad_task_coins_receive_failed)
                    }
                    // The recursive call overwrites the map entry, so the final state comes from
                    // the retry.
                    taskNotify(adTask, userClick, true)
                } else {
                    taskNotifyStatesMap[adTask.adData.adId] =
                        TASK_NOTIFY_STATE_FAILED
                    LogUtil.error(TAG, "taskNotify updateAdConfigData err")
                    if (userClick) {
                        val reportBean = MeidouReportBean(
                            "1",
                            "5",
                            taskNotifyInfo.codeStr,
                            taskNotifyInfo.messageStr, adTask.adData.adId, taskId
                        )
                        MeidouMetricsHelper.reportMeidouRewardEvent(reportBean)
                    }
                }
            } else {
                // Failures caused by the task limit get their own state; every other error becomes
                // FAILED.
                if (taskNotifyInfo.failedByTasksLimit()) {
                    taskNotifyStatesMap[adTask.adData.adId] =
                        TASK_NOTIFY_STATE_FAILED_BY_LIMIT
                } else {
                    taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
                }
                taskNotifyInfo.printLog(TAG, "taskNotify taskNotifyInfo")
                if (userClick) {
                    // A limit failure while the config allows no ads is reported with a fixed code
                    // and message instead of the server's.
                    val ishLimit = taskNotifyInfo.failedByTasksLimit()
                            && adConfigData.value?.displayAppCount == 0
                    val reportBean = MeidouReportBean(
                        "1",
                        "5",
                        if (ishLimit) "-3" else taskNotifyInfo.codeStr,
                        if (ishLimit) "getReward normal limit" else taskNotifyInfo.messageStr, adTask.adData.adId, taskId
                    )
                    MeidouMetricsHelper.reportMeidouRewardEvent(reportBean)
                }
            }
        } catch (e: Throwable) {
            taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
            LogUtil.error(TAG, "taskNotify err = " + e.message)
            if (userClick) {
                val reportBean = MeidouReportBean(
                    "1",
                    "5",
                    "-1",
                    e.message ?: "",
                    adTask.adData.adId,
                    taskId
                )
                MeidouMetricsHelper.reportMeidouRewardEvent(
                    reportBean
                )
            }
        }
    }

    /**
     * Matches the event to a task by both ad id and request id. Only the first match is handled,
     * because the return leaves the whole method rather than just the lambda.
     */
    fun onAdRewardEvent(event: AdRewardEvent) {
        adTasksList.value?.forEachIndexed { _, adTask ->
            if (adTask.adData.adId == event.adId &&
                adTask.adData.requestId == event.requestId
            ) {
                LogUtil.info(
                    TAG, "onAdRewardEvent adTask.getType() = " + adTask.type +
                            ", event.rewardAction = " + event.rewardAction
                )
                // A reward counts only when the task type and the event's reward action are both 4
                // or both 5. A matching task with any other pairing is left unchanged.
                if (adTask.type == 4
                    && event.rewardAction == 4 ||
                    adTask.type == 5 &&
                    event.rewardAction == 5
                ) {
                    // Only action 5 sends a click report, with click type "1"; user taps in
                    // getCoins send "2".
                    if (event.rewardAction == 5) {
                        val goldCoinAdReportBean = GoldCoinAdRequest2()
                        goldCoinAdReportBean.enterType = enterType()
                        goldCoinAdReportBean.userType =
                            IncentiveCommonManager.userType()
                        goldCoinAdReportBean.clickType = "1"
                        goldCoinAdReportBean.taskId = taskId
                        goldCoinAdReportBean.goldCoinAdId = adTask.adData.adId
                        ClickReportHelper.getInstance()
                            .goldCoinAdRewardClickEvent(goldCoinAdReportBean)
                    }
                    // The task is marked as getting coins and keeps the event, which taskNotify
                    // then uses to build its request.
                    adTask.state = AdTaskState.TASK_STATE_GET_COINS
                    adTask.adRewardEvent = event
                    _adTasksList.value = _adTasksList.value
                    // The automatic notify runs with userClick false, so failures show a toast on
                    // retry but are not sent as Meidou reward events.
                    launch {
                        taskNotify(adTask, false)
                    }
                }
                return
            }
        }
    }


    /**
     * Handles a user tap to claim coins. Without network it only shows a toast; otherwise it
     * records the click and, unless a claim is already running, starts a notify.
     */
    fun getCoins(task: AdTask) {

        if (!NetworkManager.isNetworkAvailable(sContext)) {
            showToast(R.string.no_network_tips)
            return
        }


        val userReportBean = GoldCoinAdRequest2()
        userReportBean.enterType = enterType()
        userReportBean.userType = IncentiveCommonManager.userType()
        userReportBean.clickType = "2"
        userReportBean.taskId = taskId

        // The click is reported before the duplicate checks, so repeated taps are all counted.
        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(userReportBean)


        if (task.isGettingRewards) {
            return
        }

        // A WAITING entry means a taskNotify for this ad has not finished yet, so the tap only
        // shows a toast.
        val taskNotifyState = taskNotifyStatesMap[task.adData.adId]
        if (taskNotifyState != null &&
            taskNotifyState == TASK_NOTIFY_STATE_WAITING) {
            showToast(R.string.ad_task_coins_receiving_tips);
            return
        }

        // Steps run in order: show NOTIFYING, reload the config so the coin amount is current,
        // notify, then set FINISHED or FAILED from the map entry that taskNotify left.
        launch {
            task.state = AdTaskState.TASK_STATE_COINS_NOTIFYING
            _adTasksList.value = _adTasksList.value

            // The result is ignored; when the reload fails, taskNotify uses whatever config is
            // already held.
            updateAdConfigData(false)

            taskNotify(task, true)

            task.state = if(taskNotifyStatesMap[task.adData.adId]==TASK_NOTIFY_STATE_SUCCESS)
                AdTaskState.TASK_STATE_COINS_NOTIFY_FINISHED
            else
                AdTaskState.TASK_STATE_COINS_NOTIFY_FAILED
            _adTasksList.value = _adTasksList.value
        }
    }

    /**
     * A from value of 1 maps to enter type "0"; every other value, including the default 0, maps
     * to "1".
     */
    fun enterType(): String {
        if (from == 1) {
            return "0"
        }
        return "1"
    }

    val gcAdConfigData: GoldCoinAdConfigData?
        get() = adConfigData.value

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> = _toastMessage

    fun showToast(@StringRes resId: Int) {
        _toastMessage.once(ThemeHelper.getString(resId))
    }

    fun showToast(string: String) {
        _toastMessage.once(string)
    }

    /**
     * Loads the config and, when showDialog is true, also the ad list. Any exception, or a failed
     * config load, ends in NET_ERROR.
     */
    fun initData(showDialog: Boolean) {
        LogUtil.info(TAG, "initData enter")
        viewModelScope.launch {
            LogUtil.info(TAG, "initData viewModelScope")
            try {
                _requestStatus.value = RequestStatus.Initializing
                // queryGoldCoinInfo runs alongside the config request. Its result is awaited only after
                // the config and, when showDialog is set, the ad list have loaded.
                val defAdInfos = async {
                    queryGoldCoinInfo()
                }

                // Must succeed before getAdInfos, which reads only the stored config.
                val updateConfigDataResult = updateAdConfigData(true)
                if (!updateConfigDataResult) {
                    LogUtil.info(TAG, "initData updateAdConfigData failed")
                    _requestStatus.value = RequestStatus.NET_ERROR
                    return@launch
                }

                if (showDialog) {
                    // The returned flag is ignored; a missing ad response still leads to
                    // INIT_DATA_SUCCESS.
                    getAdInfos()
                }


                // The gold-coin info is only logged when its data is null and does not change the
                // outcome.
                val goldCoinInfo = defAdInfos.await()

                if (goldCoinInfo?.data == null) {
                    LogUtil.info(TAG, "initData() goldCoinInfo?.data == null")
                }

                // meidouMetrics
                val reportBean = MeidouReportBean(
                    "0",
                    "4",
                    "",
                    "", "", taskId
                )
                // The load report goes out only on the success path, just before the success
                // status is published.
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(reportBean)
                _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
            } catch (e: Throwable) {
                LogUtil.error(TAG, "initData exception : ${e.message}");
                _requestStatus.value = RequestStatus.NET_ERROR
            }

            LogUtil.info(TAG, "initData viewModelScope end")
        }
    }

    /**
     * Fetches the ad config and returns whether a config is now held. init controls whether load
     * failures are reported as task-load events.
     */
    private suspend fun updateAdConfigData(init: Boolean): Boolean {
        LogUtil.info(TAG, "updateAdConfigData enter")
        val adConfigInfoResponse = GoldCoinAdSource.getAdConfig()
        val adConfigInfo = adConfigInfoResponse.body()

        // Either of these two codes stops here: the method shows a toast, sets FINISH and returns
        // false without touching the stored config.
        if(adConfigInfo != null &&
            (adConfigInfo.codeStr == "00020012" ||
                    adConfigInfo.codeStr == "00020001")) {
            LogUtil.info(
                TAG, "taskNotify adConfig.code == " + adConfigInfo.codeStr + " ，non-target people"
            )
            showToast(R.string.ad_get_introduction_failed)
            _requestStatus.value = RequestStatus.FINISH
            if (init) {
                // meidouMetrics
                val reportBean = MeidouReportBean(
                    "1",
                    "1",
                    adConfigInfo.codeStr,
                    adConfigInfo.messageStr, "", taskId
                )
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(reportBean)
            }
            return false
        }

        // The stored value is replaced only when the response carries a result. A failed refresh
        // keeps the previous config, so the method can still return true after an earlier success.
        adConfigInfo?.obtainAdConfigResult?.let {
            _adConfigData.value = it
        }


        // meidouMetrics
        if (adConfigData.value == null && init) {
            val reportBean = MeidouReportBean(
                "1",
                "1",
                "-1",
                adConfigInfoResponse.codeAndMessage(), "", taskId
            )
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(reportBean)
        }
        LogUtil.info(TAG, "updateAdConfigData end")

        return adConfigData.value != null
    }

    /**
     * Runs on Dispatchers.IO.
     */
    fun getGoogleAdRewardCoins(rewardedAd: GoldCoinAdOverseaData) {
        viewModelScope.launch(Dispatchers.IO) {
            requestGoogleAdRewardCoins(rewardedAd)
        }
    }

    /**
     * Runs on Dispatchers.IO and calls the overload that takes the position id first.
     */
    fun loadGoogleAdRewardedAd(context: Context, adPositionId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            loadGoogleAdRewardedAd(adPositionId, context)
        }

    }

    /** The tasks dialog closed: the tasks panel no longer shows (as closeBottomSheet leaves it). */
    fun onDialogClose() {
        hwBottomSheetIsShowing = false
    }

    /**
     * Each ad is detached from download callbacks and released inside its own try, so one failure
     * does not stop the rest. The list is then cleared and the LiveData set to null.
     */
    fun clearAdInfos() {
        _adTasksList.value?.forEach {
            try {
                it.adData.setDownloadStatusChange(null)
                it.adData.release()
            } catch (e: Throwable) {
                LogUtil.error(TAG, "releaseAds e = " + e.message)
            }
        }
        _adTasksList.value?.clear()
        _adTasksList.value = null
    }

    /**
     * Releases the remaining ads when the ViewModel is destroyed. Unlike clearAdInfos, it does not
     * detach download callbacks or set the LiveData to null.
     */
    override fun onCleared() {
        super.onCleared()
        _adTasksList.value?.forEach {
            try {
                it.adData.release()
            } catch (e: Throwable) {
                LogUtil.error(TAG, "releaseAds e = " + e.message)
            }
        }
        _adTasksList.value?.clear()
    }


    companion object {
        const val TAG: String = "GoldCoinAdH5Vm"
        /**
         * Values stored in taskNotifyStatesMap; only WAITING and SUCCESS are compared directly, in
         * getCoins.
         */
        const val TASK_NOTIFY_STATE_WAITING = 1
        const val TASK_NOTIFY_STATE_SUCCESS = 2
        const val TASK_NOTIFY_STATE_FAILED = 3
        const val TASK_NOTIFY_STATE_FAILED_BY_LIMIT = 4

        // 每次创建 ViewModel 时生成的任务标识，用于打点上报
        var taskId: String = ""
            private set
     }

    /**
     * The companion property is shared, so each new instance replaces the taskId used by every
     * instance's reports, in the form "H5_" plus a random UUID.
     */
    init {
        taskId = "H5_" + UUID.randomUUID()
    }
}
