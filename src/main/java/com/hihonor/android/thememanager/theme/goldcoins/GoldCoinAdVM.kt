/*
 * Runs a screen where the user earns coins by completing ad tasks. initData fetches the ad config
 * and the coin balance at the same time, then loads picture-text ads and turns them into AdTask
 * rows. An ad reward event marks its task and starts taskNotify, which reports the completion to
 * the server and records the outcome per ad id in taskNotifyStatesMap. getCoins checks that map
 * (notifying again if needed) before it claims the reward, updates the totals and moves the
 * finished task toward the end of the list. The UI observes LiveData for request status, config,
 * coin totals, row indices to redraw or move, and one-shot toasts, while the shared companion
 * taskId tags every analytics report.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean
import com.hihonor.android.thememanager.analytics.helper.AdRiskReportHelper
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.MeidouMetricsHelper
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinData
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyRequest
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.vip.data.RiskInfoMeiDou
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import unnamed.ErrorLogger
import unnamed.ExceptionLogger
import unnamed.GoldCoinAdRequest2
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.TimeUtils
import java.util.UUID

/**
 * 主题美豆广告ViewModel
 */
class GoldCoinAdVM : ViewModel() {

    /**
     * 是否全部广告任务已完成
     * true：完成
     * false：未完成
     */
    var allAdsCompleted: Boolean = false
        /**
         * Only getAdInfos writes this: it becomes true when displayAppCount is zero or below, in
         * which case no ad load is attempted at all.
         */
        private set

    /**
     * Read only by enterType: the value 1 maps to enter type "0", and any other value maps to "1".
     */
    var from = 0

    /**
     * contentType and contentId are passed unchanged to loadAdForWelfareCenter as context for the
     * ad request.
     */
    var contentType: String? = null

    var contentId: String? = null

    var isAdOpenChecked = false

    var spanCount = 1

    /**
     * Moves through Initializing, then NET_ERROR, FINISH or INIT_DATA_SUCCESS; reShowUx and
     * setInitializing also set it directly without any network call.
     */
    private val _requestStatus = MutableLiveData<RequestStatus>()

    val requestStatus: LiveData<RequestStatus> = _requestStatus

    private val _adConfigData = MutableLiveData<GoldCoinAdConfigData>()

    val adConfigData: LiveData<GoldCoinAdConfigData> = _adConfigData

    private val _goldCoinData = MutableLiveData<GoldCoinData>()

    val goldCoinData: LiveData<GoldCoinData> = _goldCoinData

    /**
     * Rows may be null; getCoins treats a null as the last element as a trailing placeholder and
     * inserts finished tasks before it.
     */
    private val _adTasksList: MutableList<AdTask?> = mutableListOf()

    /**
     * Exposes the same list instance as _adTasksList, so changes made here show through
     * adTasksList immediately, without any LiveData event.
     */
    val adTasksList: MutableList<AdTask?> = _adTasksList

    /**
     * Carries a row position to redraw; -1 is posted after a config refresh in taskNotify and in
     * the "00020009" claim path.
     */
    private val _updateIndex = MutableLiveData<Int>()

    val updateIndex: LiveData<Int> = _updateIndex

    /**
     * Posts (fromIndex, toIndex) when getCoins moves a finished task down the list.
     */
    private val _updateMoveIndex = MutableLiveData<Pair<Int, Int>>()

    val updateMoveIndex: MutableLiveData<Pair<Int, Int>> = _updateMoveIndex

    private val pictureAdLoader = PictureTextLoader()

    /**
     * Keyed by ad id and holding one of the TASK_NOTIFY_STATE constants; a missing key means
     * taskNotify has not yet run for that ad.
     */
    private val taskNotifyStatesMap: MutableMap<String?, Int?> = mutableMapOf()

    private val _toastMessage = MutableLiveData<String>()

    val toastMessage: LiveData<String> = _toastMessage

    /**
     * Overwrites the shared companion taskId, so every report and every getTaskId call afterwards
     * uses the id of the most recently created instance.
     */
    init {
        taskId = UUID.randomUUID().toString()
    }

    /**
     * Both overloads deliver the text through Box.once on _toastMessage; this one resolves a
     * string resource first.
     */
    fun showToast(@StringRes resId: Int) {
        Box.once(_toastMessage, ThemeHelper.getString(resId))
    }

    fun showToast(string: String) {
        Box.once(_toastMessage, string)
    }

    /**
     * Returns false only when there is no config or the loader returned null; it returns true both
     * for the zero-display shortcut and for a non-null list, even an empty one. It sends up to
     * three analytics events: the request, the response (code "0" with the raw count, or "1" with
     * "0"), and the number of tasks kept.
     */
    private suspend fun getAdInfos(): Boolean {
        if (_adConfigData.value == null) {
            LogUtil.error(TAG, "getAdInfos adConfigData is null")
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("1", "1", "-1", "", "", taskId))
            return false
        }

        // A displayAppCount of zero or below means nothing remains to show, so the load and every
        // report are skipped.
        if (_adConfigData.value!!.displayAppCount <= 0) {
            allAdsCompleted = true
            return true
        } else {
            allAdsCompleted = false
        }

        // Asks for displayAppCount ads for the configured slot, tagged with the current taskId and
        // content context.
        val list: List<PictureTextExpressAd>? = pictureAdLoader.loadAdForWelfareCenter(
            _adConfigData.value!!.adPositionId,
            1,
            _adConfigData.value!!.displayAppCount,
            taskId,
            contentId,
            contentType,
        )

        val reqRequest = GoldCoinAdRequest2()
        reqRequest.goldCoinAdSlotId = _adConfigData.value!!.adPositionId
        reqRequest.goldCoinAdReqNum = _adConfigData.value!!.displayAppCount.toString()
        reqRequest.taskId = taskId
        AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(reqRequest)
        // Cleared before refilling, so each successful call replaces the task list rather than
        // appending to it.
        _adTasksList.clear()
        if (list != null) {
            // Example: 6 ads load, one maps to type -1 and is dropped, and taskLimitPerDay is 3;
            // the 5 remaining are cut to 3. The response report then says "6" and the show report
            // says "3".
            _adTasksList.addAll(
                list
                    .map { AdTask(it) }
                    .filter { it.type != -1 }
                    .run {
                        LogHelper.logJoined(
                            "adListSize = ",
                            size,
                            ", taskLimitPerDay = ",
                            _adConfigData.value!!.taskLimitPerDay,
                            TAG,
                        )
                        // subList returns a view of the filtered list; addAll copies its elements
                        // into _adTasksList.
                        if (size > _adConfigData.value!!.taskLimitPerDay) {
                            subList(0, _adConfigData.value!!.taskLimitPerDay)
                        } else {
                            this
                        }
                    },
            )
            val rspRequest = GoldCoinAdRequest2()
            rspRequest.goldCoinAdSlotId = _adConfigData.value!!.adPositionId
            rspRequest.goldCoinAdRspCode = "0"
            // Reports the raw loader count, before filtering and capping, unlike the show report
            // below.
            rspRequest.goldCoinAdRspNum = list.size.toString()
            rspRequest.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(rspRequest)
            val showRequest = GoldCoinAdRequest2()
            showRequest.goldCoinAdSlotId = _adConfigData.value!!.adPositionId
            showRequest.goldCoinAdShowNum = _adTasksList.size.toString()
            showRequest.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(showRequest)
        } else {
            val rspRequest = GoldCoinAdRequest2()
            rspRequest.goldCoinAdSlotId = _adConfigData.value!!.adPositionId
            rspRequest.goldCoinAdRspCode = "1"
            rspRequest.goldCoinAdRspNum = "0"
            rspRequest.taskId = taskId
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(rspRequest)
        }
        return list != null
    }

    /**
     * Sets WAITING first, so getCoins refuses taps for this ad while the request runs; every exit
     * path leaves SUCCESS, FAILED or FAILED_BY_LIMIT. userClick decides whether failures are sent
     * to the reward metrics, and retried limits the config-refresh retry to a single extra
     * attempt.
     */
    private suspend fun taskNotify(adTask: AdTask, userClick: Boolean, retried: Boolean = false) {
        taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_WAITING
        try {
            // Maps the stored event's rewardAction 4 to 1 and 5 to 2; any other value, or no
            // event, gives 0.
            val rewardType = when (adTask.adRewardEvent?.rewardAction) {
                4 -> 1
                5 -> 2
                else -> 0
            }
            val oaid = IncentiveCommonManager.getOaid()

            // Built as "requestId_adId" from the stored reward event; with no event it becomes
            // just "_".
            val adRequestId =
                "${adTask.adRewardEvent?.requestId ?: ""}_${adTask.adRewardEvent?.adId ?: ""}"
            val adUnitId = adTask.adRewardEvent?.adUnitId ?: ""

            val packageName = sContext.packageName
            val applicationInfoName =
                ThemeHelper.getApplicationInfoName(sContext)

            // The coin amount comes from the current config, so it changes if the config is
            // refreshed before this call.
            val goldCoinsNumString = adTask.getGoldCoinsNum(_adConfigData.value).toString()

            val taskNotifyRequest = TaskNotifyRequest(
                rewardType,
                oaid,
                adRequestId,
                adUnitId,
                packageName,
                applicationInfoName,
                goldCoinsNumString,
            )

            val taskNotifyInfoResponse: Response<TaskNotifyInfo?> =
                GoldCoinAdSource.taskNotify(taskNotifyRequest)
            // body() is null for an unsuccessful HTTP response or an empty body; both cases take
            // the null branch below.
            val taskNotifyInfo: TaskNotifyInfo? = taskNotifyInfoResponse.body()

            if (taskNotifyInfo == null) {
                taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_FAILED
                LogUtil.error(TAG, "taskNotify taskNotifyInfo == NULL")
                if (userClick) {
                    MeidouMetricsHelper.reportMeidouRewardEvent(
                        MeidouReportBean(
                            "1",
                            "5",
                            "-1",
                            com.hihonor.android.thememanager.common.Box.codeAndMessage(taskNotifyInfoResponse),
                            adTask.adData.adId,
                            taskId
                        )
                    )
                }
                return
            }
            if (taskNotifyInfo.success()) {
                taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_SUCCESS
            } else if (taskNotifyInfo.codeStr == "00020009") {
                LogUtil.info(TAG, "GoldCoinAdSource.taskNotify code = 00020009")
                if (!retried && updateAdConfigData(false)) {
                    if (!userClick) {
                        _updateIndex.value = -1
                        showToast(R.string.is_getting_coins)
                    }
                    // The recursive call overwrites this ad's map entry with its own outcome, so
                    // the entry reflects the retry rather than the first attempt.
                    taskNotify(adTask, userClick, true)
                } else {
                    taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_FAILED
                    LogUtil.error(TAG, "taskNotify updateAdConfigData err")
                    if (userClick) {
                        MeidouMetricsHelper.reportMeidouRewardEvent(
                            MeidouReportBean(
                                "1",
                                "5",
                                taskNotifyInfo.codeStr,
                                taskNotifyInfo.messageStr,
                                adTask.adData.adId,
                                taskId
                            )
                        )
                    }
                }
            } else {
                if (taskNotifyInfo.failedByTasksLimit()) {
                    taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_FAILED_BY_LIMIT
                } else {
                    taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_FAILED
                }
                taskNotifyInfo.printLog(TAG, "taskNotify taskNotifyInfo")
                if (userClick) {
                    // The server's code is replaced with "-3" and a fixed message only when the
                    // failure is the task limit and displayAppCount is exactly 0.
                    val isNeedReplace = taskNotifyInfo.failedByTasksLimit() &&
                        _adConfigData.value != null &&
                        _adConfigData.value!!.displayAppCount == 0
                    val code = if (isNeedReplace) {
                        "-3"
                    } else {
                        taskNotifyInfo.codeStr
                    }
                    val message = if (isNeedReplace) {
                        "getReward normal limit"
                    } else {
                        taskNotifyInfo.messageStr
                    }
                    MeidouMetricsHelper.reportMeidouRewardEvent(
                        MeidouReportBean("1", "5", code, message, adTask.adData.adId, taskId)
                    )
                }
            }
        } catch (e: Throwable) {
            // Any exception, including one from the recursive retry, leaves the ad in FAILED, so a
            // later getCoins tap will call taskNotify again.
            taskNotifyStatesMap[adTask.adData!!.adId] = TASK_NOTIFY_STATE_FAILED
            ErrorLogger.logJoined("taskNotify err = ", e.message, TAG)
            if (userClick) {
                MeidouMetricsHelper.reportMeidouRewardEvent(
                    MeidouReportBean(
                        "1", "5", "-1", e.message ?: "", adTask.adData.adId, taskId
                    )
                )
            }
        }
    }

    /**
     * Codes "00020012" and "00020001" show the no-ads toast, set FINISH and return false without
     * touching the config. Otherwise a new result replaces the stored config when present. The
     * method returns true whenever some config is stored, which can be an earlier one if this
     * response carried none. init limits the task-load reports to the first call.
     */
    private suspend fun updateAdConfigData(init: Boolean): Boolean {
        val goldCoinAdConfigInfoResponse = GoldCoinAdSource.getAdConfig()
        val goldCoinAdConfigInfo: GoldCoinAdConfigInfo? = goldCoinAdConfigInfoResponse.body()
        if (goldCoinAdConfigInfo != null &&
            (
                goldCoinAdConfigInfo.codeStr == "00020012" ||
                    goldCoinAdConfigInfo.codeStr == "00020001"
                )
        ) {
            LogUtil.info(TAG, "taskNotify adConfig.code == ${goldCoinAdConfigInfo.codeStr} ，non-target people")
            showToast(R.string.no_ads)
            _requestStatus.value = RequestStatus.FINISH

            if (init) {
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                    MeidouReportBean(
                        "1",
                        "1",
                        goldCoinAdConfigInfo.codeStr,
                        goldCoinAdConfigInfo.messageStr,
                        "",
                        taskId
                    )
                )
            }
            return false
        }

        // A response without obtainAdConfigResult keeps the previous config rather than clearing
        // it.
        if (goldCoinAdConfigInfo != null && goldCoinAdConfigInfo.obtainAdConfigResult != null) {
            _adConfigData.value = goldCoinAdConfigInfo.obtainAdConfigResult
        }
        if (_adConfigData.value == null && init) {
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                MeidouReportBean(
                    "1",
                    "1",
                    "-1",
                    com.hihonor.android.thememanager.common.Box.codeAndMessage(goldCoinAdConfigInfoResponse),
                    "",
                    taskId
                )
            )
        }
        return _adConfigData.value != null
    }

    /**
     * Only the value 1 of from selects "0"; this string goes into each click report.
     */
    fun enterType(): String {
        return if (from == 1) {
            "0"
        } else {
            "1"
        }
    }

    /**
     * The click report is sent before either guard, so ignored double taps are still counted. The
     * work inside Box.launch makes sure the task's notify succeeded and then claims the reward.
     * isGettingRewards blocks re-entry until each path inside the block clears it.
     */
    fun getCoins(task: AdTask, index: Int) {
        if (!NetworkManager.isNetworkAvailable(sContext)) {
            showToast(R.string.str_error_no_network)
            return
        }

        val clickRequest = GoldCoinAdRequest2()
        clickRequest.enterType = enterType()
        clickRequest.userType = IncentiveCommonManager.userType()
        clickRequest.clickType = "2"
        clickRequest.taskId = taskId
        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(clickRequest)

        if (task.isGettingRewards) {
            return
        }

        // WAITING means a taskNotify for this ad is still running, so the tap is refused with a
        // toast instead.
        if (taskNotifyStatesMap[task.adData!!.adId] != TASK_NOTIFY_STATE_WAITING) {
            com.hihonor.android.thememanager.common.Box.launch(this) {
                try {
                    task.isGettingRewards = true
                    _updateIndex.value = index

                    // Skips the notify when an earlier call, such as the background one started by
                    // onAdRewardEvent, already succeeded.
                    if (taskNotifyStatesMap[task.adData.adId] != TASK_NOTIFY_STATE_SUCCESS) {
                        taskNotify(task, true)
                    }

                    if (taskNotifyStatesMap[task.adData.adId] != TASK_NOTIFY_STATE_SUCCESS) {
                        // A task-limit failure shows a different toast resource from every other
                        // failure; the row is then unlocked and redrawn.
                        if (taskNotifyStatesMap[task.adData.adId] != TASK_NOTIFY_STATE_FAILED_BY_LIMIT) {
                            showToast(R.string.video_load_failed)
                        } else {
                            showToast(2132019068)
                        }
                        task.isGettingRewards = false
                        _updateIndex.value = index
                        return@launch
                    }

                    // Derived from task.type here, whereas taskNotify uses the event's
                    // rewardAction; for tasks marked by onAdRewardEvent the two values are equal.
                    val rewardType = when (task.type) {
                        4 -> 1
                        5 -> 2
                        else -> 0
                    }

                    val oaid = IncentiveCommonManager.getOaid()
                    val adRequestId =
                        "${task.adRewardEvent?.requestId ?: ""}_${task.adRewardEvent?.adId ?: ""}"
                    val adUnitId = task.adRewardEvent?.adUnitId ?: ""

                    val packageName = sContext.packageName
                    val applicationInfoName =
                        ThemeHelper.getApplicationInfoName(sContext)

                    val goldCoinsNumString = task.getGoldCoinsNum(_adConfigData.value).toString()
                    val version = MobileInfo.getVersionName()
                    // Risk details for this action are packed into a gzip hex string, with an
                    // empty device string when the cache returns null.
                    val riskInfo = RiskInfoMeiDou(
                        "THEME_MEIDOU_OBTAIN",
                        TimeUtils.getCurrentTime(),
                        DeviceInfoCache.get() ?: "",
                        null
                    ).toGzipHexString()
                    val obtainRewardRequest = GetRewardsRequest(
                        rewardType,
                        oaid,
                        adRequestId,
                        adUnitId,
                        packageName,
                        applicationInfoName,
                        goldCoinsNumString,
                        apkVersion = version,
                        riskInfo = riskInfo,
                    )

                    val obtainRewardResponse = GoldCoinAdSource.getRewards(obtainRewardRequest)
                    val pageId = UUID.randomUUID().toString()
                    // A fresh pageId is generated for each claim's risk report.
                    AdRiskReportHelper.reportAdRisk(
                        "THEME_MEIDOU_OBTAIN",
                        pageId,
                        DeviceInfoCache.get() ?: ""
                    )
                    val goldCoinAdGetRewardsInfo: GetRewardsInfo? = obtainRewardResponse.body()
                    // Cleared before the result is handled, so the redraw below shows the row as
                    // idle whatever the outcome.
                    task.isGettingRewards = false
                    _updateIndex.value = index
                    // 上报埋点事件
                    if (goldCoinAdGetRewardsInfo == null) {
                        MeidouMetricsHelper.reportMeidouRewardEvent(
                            MeidouReportBean(
                                "1",
                                "5",
                                "-1",
                                com.hihonor.android.thememanager.common.Box.codeAndMessage(obtainRewardResponse),
                                task.adData.adId,
                                taskId
                            )
                        )
                    } else if (goldCoinAdGetRewardsInfo.success() ||
                        goldCoinAdGetRewardsInfo.codeStr == "00020009"
                    ) {
                        MeidouMetricsHelper.reportMeidouRewardEvent(
                            MeidouReportBean(
                                "0",
                                "5",
                                "",
                                "",
                                task.adData.adId,
                                taskId
                            )
                        )
                    } else {
                        MeidouMetricsHelper.reportMeidouRewardEvent(
                            MeidouReportBean(
                                "1",
                                "5",
                                goldCoinAdGetRewardsInfo.codeStr,
                                goldCoinAdGetRewardsInfo.messageStr,
                                task.adData.adId,
                                taskId
                            )
                        )
                    }

                    if (goldCoinAdGetRewardsInfo == null) {
                        showToast(R.string.video_load_failed)
                    } else if (!goldCoinAdGetRewardsInfo.success() &&
                        goldCoinAdGetRewardsInfo.codeStr != "00020009"
                    ) {
                        // The limit failure uses the same literal toast resource as above, and an
                        // unknown recharge failure also refreshes the config without checking the
                        // result.
                        if (goldCoinAdGetRewardsInfo.failedByTasksLimit()) {
                            showToast(2132019068)
                        } else if (goldCoinAdGetRewardsInfo.failedByRechargeUnknown()) {
                            showToast(R.string.request_failed_and_retry)
                            updateAdConfigData(false)
                        } else {
                            showToast(R.string.video_load_failed)
                        }
                    } else if (goldCoinAdGetRewardsInfo.data != null) {
                        // 更新美豆总数
                        val totalCoins = goldCoinAdGetRewardsInfo.data?.totalCoins ?: 0
                        // Mutates the existing GoldCoinData and sets it again to notify observers.
                        // If no coin data was ever loaded, the !! throws and the catch below runs,
                        // skipping the rest of this branch.
                        _goldCoinData.value = _goldCoinData.value?.apply {
                            this.totalCoins = totalCoins
                        }!!

                        // 剩余可展示的广告数减一
                        if (_adConfigData.value != null) {
                            // Counts the claimed task down locally, for example 3 to 2, without
                            // asking the server; the same config object is mutated and set again.
                            var goldCoinsNumRequired = _adConfigData.value!!.displayAppCount
                            --goldCoinsNumRequired
                            _adConfigData.value =
                                _adConfigData.value?.apply {
                                    this.displayAppCount = goldCoinsNumRequired
                                }
                        }

                        val goldCoinInfo: GoldCoinInfo? = IncentiveCommonManager.goldCoinInfo
                        // Keeps the shared cached coin info on IncentiveCommonManager in step with
                        // the new total.
                        goldCoinInfo?.data?.totalCoins = totalCoins

                        // 提示领取成功
                        if (goldCoinAdGetRewardsInfo.codeStr == "00020009") {
                            showToast(
                                String.format(
                                    sContext
                                        .getString(R.string.getting_coins_toast_with_exist_task_first_line),
                                    sContext.resources.getQuantityString(
                                        R.plurals.getting_coins_toast_coins_num,
                                        goldCoinAdGetRewardsInfo.data!!.coinsRewardAmount ?: 0,
                                        goldCoinAdGetRewardsInfo.data!!.coinsRewardAmount ?: 0
                                    ),
                                ),
                            )
                            // The config refresh and the full redraw (-1) run in a separate
                            // coroutine that is not awaited, so the move below can happen first.
                            viewModelScope.async {
                                updateAdConfigData(false)
                                _updateIndex.value = -1
                            }
                        } else {
                            showToast(
                                String.format(
                                    sContext.getString(R.string.getting_coins_toast_first_line),
                                    sContext.resources.getQuantityString(
                                        R.plurals.getting_coins_toast_coins_num,
                                        goldCoinAdGetRewardsInfo.data!!.coinsRewardAmount ?: 0,
                                        goldCoinAdGetRewardsInfo.data!!.coinsRewardAmount ?: 0,
                                    ),
                                ),
                            )
                        }
                        // Marking the task DONE before it moves lets the moved row render as
                        // finished.
                        task.state = AdTaskState.TASK_STATE_DONE

                        // 从列表位置移出
                        _adTasksList.remove(task)
                        // Example: [A, B, C, null] with A tapped at index 0 becomes [B, C, null]
                        // after the removal, and A is inserted at index 2, giving [B, C, A, null];
                        // the pair posted is (0, 4).
                        if (_adTasksList.isNotEmpty() && _adTasksList.last() == null) {
                            // 插入到末尾空项的前面
                            _adTasksList.add(_adTasksList.lastIndex, task)
                        } else {
                            _adTasksList.add(task)
                        }
                        _updateMoveIndex.value = Pair(index, _adTasksList.lastIndex + 1)
                    } else {
                        showToast(R.string.video_load_failed)
                    }
                } catch (e: Throwable) {
                    // Any failure inside the claim, including the !! above, only unlocks and
                    // redraws the row; the task state and the list are left as they were.
                    LogUtil.info(TAG, "getCoins exception:${e.message}")
                    task.isGettingRewards = false
                    _updateIndex.value = index
                }
            }
        } else {
            showToast(R.string.do_not_operate_frequently)
        }
    }

    /**
     * Returns null until updateAdConfigData has stored a config.
     */
    fun getGcAdConfigData(): GoldCoinAdConfigData? {
        return _adConfigData.value
    }

    /**
     * The coin query runs as an async child while the config is fetched; the config must succeed
     * before ads load, and the coin result is awaited only after that. Missing coin data gives
     * NET_ERROR even when the ads loaded, and getAdInfoSuccess is only logged, never used to
     * decide the status.
     */
    fun initData() {
        viewModelScope.launch {
            try {
                _requestStatus.value = RequestStatus.Initializing
                val deferredGoldCoinInfo: Deferred<GoldCoinInfo?> = async {
                    IncentiveCommonManager.queryGoldCoinsSuspend()
                }
                val configFetched = updateAdConfigData(true)
                if (!configFetched) {
                    LogUtil.info(TAG, "initData updateAdConfigData failed")
                    _requestStatus.value = RequestStatus.NET_ERROR
                    return@launch
                }

                val getAdInfoSuccess = getAdInfos()
                val goldCoinInfo: GoldCoinInfo? = deferredGoldCoinInfo.await()

                val infoIsNull = (goldCoinInfo == null)
                val dataIsNull = (goldCoinInfo?.data == null)
                // The "-1" code and the fixed message stand in when the query returned nothing at
                // all.
                if (goldCoinInfo?.data == null) {
                    MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                        MeidouReportBean(
                            "1",
                            "2",
                            goldCoinInfo?.codeStr ?: "-1",
                            goldCoinInfo?.messageStr ?: "get goldCoinInfo failed",
                            "",
                            taskId
                        )
                    )
                }
                val code = goldCoinInfo?.codeStr ?: ""
                val message = goldCoinInfo?.messageStr ?: ""
                LogUtil.info(
                    TAG,
                    "goldCoinInfo == null : $infoIsNull, " +
                        "goldCoinInfo?.data == null : $dataIsNull, " +
                        "goldCoinInfo.code = $code, " +
                        "goldCoinInfo.message = $message, " +
                        "getAdsSuccess = $getAdInfoSuccess",
                )

                if (goldCoinInfo?.data == null) {
                    _requestStatus.value = RequestStatus.NET_ERROR
                    return@launch
                }
                // The !! cannot fail here, because the check above already returned on null data.
                _goldCoinData.value = goldCoinInfo.data!!
                _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                    MeidouReportBean("0", "4", "", "", "", taskId)
                )
            } catch (e: Throwable) {
                ExceptionLogger.logJoined("initData exception : ", e.message, TAG)
                _requestStatus.value = RequestStatus.NET_ERROR
            }
        }
    }

    /**
     * Matches a task on both adId and requestId. It acts only when the task type equals the
     * rewardAction and that value is 4 or 5; since && binds tighter than ||, the condition reads
     * (4 and 4) or (5 and 5). Action 5 also sends a click report of type "1".
     */
    fun onAdRewardEvent(event: AdRewardEvent) {
        _adTasksList.forEachIndexed { index, adTask ->
            if (adTask?.adData?.adId == event.adId && adTask?.adData?.requestId == event.requestId) {
                LogUtil.info(
                    TAG,
                    "onAdRewardEvent adTask.getType() = ${adTask?.type}, " +
                        "event.rewardAction = ${event.rewardAction}",
                )
                if (adTask != null && adTask.type == 4 &&
                    event.rewardAction == 4 ||
                    adTask != null && adTask.type == 5 &&
                    event.rewardAction == 5
                ) {
                    if (event.rewardAction == 5) {
                        val clickRequest = GoldCoinAdRequest2()
                        clickRequest.enterType = enterType()
                        clickRequest.userType = IncentiveCommonManager.userType()
                        clickRequest.clickType = "1"
                        clickRequest.taskId = taskId
                        clickRequest.goldCoinAdId = adTask.adData?.adId
                        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(clickRequest)
                    }
                    adTask.state = AdTaskState.TASK_STATE_GET_COINS
                    // The stored event supplies the reward type, request id and ad unit id that
                    // taskNotify and getCoins send.
                    adTask.adRewardEvent = event
                    // Posts the list position plus one, unlike getCoins, which posts the index its
                    // caller passed in.
                    _updateIndex.value = index + 1
                    com.hihonor.android.thememanager.common.Box.launch(this) {
                        // A background notify (userClick false), so its failures are not reported
                        // to the reward metrics; getCoins retries it on the user's tap.
                        taskNotify(adTask, false)
                    }
                }
                // A non-local return from the inline forEachIndexed: scanning stops at the first
                // id match, even when the type check failed.
                return
            }
        }
    }

    /**
     * Each ad is released in its own try, so one failing release is logged and the rest are still
     * released before the list is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        for (adTask in _adTasksList) {
            try {
                adTask?.adData?.release()
            } catch (throwable: Throwable) {
                ErrorLogger.logJoined("releaseAds e = ", throwable.message, TAG)
            }
        }
        _adTasksList.clear()
    }

    fun reShowUx() {
        _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
    }

    fun setInitializing() {
        _requestStatus.value = RequestStatus.Initializing
    }

    /**
     * Does nothing when no coin data has been loaded; otherwise the same object is mutated and set
     * again to notify observers.
     */
    fun updateCoinData(totalCoins: Int) {
        _goldCoinData.value?.let {
            it.totalCoins = totalCoins
            _goldCoinData.value = it
        }
    }

    companion object {
        const val TAG = "GoldCoinAdVM"

        /**
         * Values stored in taskNotifyStatesMap by taskNotify and read by getCoins.
         */
        const val TASK_NOTIFY_STATE_WAITING = 1
        const val TASK_NOTIFY_STATE_SUCCESS = 2
        const val TASK_NOTIFY_STATE_FAILED = 3
        const val TASK_NOTIFY_STATE_FAILED_BY_LIMIT = 4

        /**
         * Shared by all instances and replaced in each instance's init block; getTaskId returns it
         * to callers outside this class.
         */
        internal var taskId = ""

        fun getTaskId(): String {
            return taskId
        }
    }
}
