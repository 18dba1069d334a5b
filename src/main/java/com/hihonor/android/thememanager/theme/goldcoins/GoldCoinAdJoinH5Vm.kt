/*
 * Runs a screen where users claim gold coins for ads, and publishes every result through LiveData.
 * initData fetches the coin balance alongside the ad config, then loads ads into the task list.
 * onAdRewardEvent marks a task once its ad reports a reward and reports it to the server through
 * taskNotify. getCoins later claims the coins, using taskNotifyStatesMap to skip or repeat that
 * report. Both depend on initData having filled adConfigData and the task list first.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinData
import com.hihonor.android.thememanager.theme.goldcoins.bean.TaskNotifyRequest
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.vip.data.RiskInfoMeiDou

import java.util.UUID

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import unnamed.ErrorLogger
import unnamed.ExceptionLogger
import unnamed.GoldCoinAdRequest2
import unnamed.LogHelper
import unnamed.MobileInfo
import unnamed.TimeUtils

class GoldCoinAdJoinH5Vm : ViewModel() {
    companion object {
        const val TAG = "GoldCoinAdJoinH5Vm"
        /**
         * Notification states stored per ad id in taskNotifyStatesMap; an ad id with no entry has
         * never been notified.
         */
        const val TASK_NOTIFY_STATE_SUCCESS = 2
        const val TASK_NOTIFY_STATE_WAITING = 1
        const val TASK_NOTIFY_STATE_FAILED = 3
        const val TASK_NOTIFY_STATE_FAILED_BY_LIMIT = 4
        /**
         * Shared by all instances: each new instance replaces it in init, so an older instance
         * still alive reports with the newest id, shaped "H5Join_" plus a random UUID.
         */
        var taskId = ""
            private set
    }

    private val _requestStatus = MutableLiveData<RequestStatus>()
    val requestStatus: LiveData<RequestStatus>
        get() = _requestStatus

    private val _adConfigData = MutableLiveData<GoldCoinAdConfigData>()
    val adConfigData: LiveData<GoldCoinAdConfigData>
        get() = _adConfigData
    /**
     * Null until updateAdConfigData stores a config; getCoins and taskNotify pass this value to
     * getGoldCoinsNum.
     */
    val gcAdConfigData
        get() = adConfigData.value

    private val _goldCoinData = MutableLiveData<GoldCoinData>()
    val goldCoinData: LiveData<GoldCoinData>
        get() = _goldCoinData

    /**
     * A plain list rather than LiveData, so views learn of changes only through updateIndex and
     * updateMoveIndex.
     */
    private val _adTasksList = mutableListOf<AdTask>()
    val adTasksList: List<AdTask>
        get() = _adTasksList

    /**
     * Row position to redraw; -1 is also posted after a config refresh or a failed claim, and is
     * not a list position.
     */
    private val _updateIndex = MutableLiveData<Int>()
    val updateIndex: LiveData<Int>
        get() = _updateIndex

    /**
     * Pair of the claimed task's old position and its new position after it moves to the end of
     * the list.
     */
    private val _updateMoveIndex = MutableLiveData<Pair<Int, Int>>()
    val updateMoveIndex: MutableLiveData<Pair<Int, Int>>
        get() = _updateMoveIndex
    private val pictureAdLoader = PictureTextLoader()

    /**
     * taskNotify writes WAITING first and then the outcome; getCoins reads the entry to decide
     * whether to notify again or block the tap.
     */
    private val taskNotifyStatesMap = mutableMapOf<String, Int>()

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String>
        get() = _toastMessage

    // 页面数据
    var allAdsCompleted = false
        private set
    /**
     * Set true by getAdInfos when the config allows no ads (displayAppCount <= 0).
     */
    var isAdOpenChecked = false

    /**
     * A value of 1 maps to enter type "0" in reports; any other value maps to "1".
     */
    var from = 0
    var spanCount = 1

    var h5Url: String? = null
    var contentId: String? = null
    var contentType: String? = null

    init {
        taskId = "H5Join_" + UUID.randomUUID()
    }

    private fun <T : Any?> MutableLiveData<T>.once(value: T) {
        Box.once(this, value)
    }

    fun showToast(@StringRes resId: Int) {
        _toastMessage.once(ThemeHelper.getString(resId))
    }

    fun showToast(string: String) {
        _toastMessage.once(string)
    }

    fun initData() {
        viewModelScope.launch {
            try {
                _requestStatus.value = RequestStatus.Initializing
                // The coin query starts before the config fetch so both run at once; on an early
                // return its result is never awaited.
                val loadDataJob = async { IncentiveCommonManager.queryGoldCoinsSuspend() }

                // Ads are only requested once a config exists, because getAdInfos reads the
                // position id and counts from it.
                if (!updateAdConfigData(true)) {
                    LogHelper.info(TAG, "initData updateAdConfigData failed")
                    _requestStatus.value = RequestStatus.NET_ERROR
                    return@launch
                }
                // The result is only logged: if the ads fail to load but coin data arrives, the
                // screen still reaches INIT_DATA_SUCCESS with an empty task list.
                val getAdsSuccess = getAdInfos()

                val goldCoinInfo = loadDataJob.await()
                // When the whole response is null, "-1" stands in for the missing server code.
                if (goldCoinInfo?.data == null) {
                    MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("1", "2", goldCoinInfo?.codeStr ?: "-1", goldCoinInfo?.messageStr.orEmpty(), "", taskId))
                }
                LogHelper.info(TAG, "goldCoinInfo == null : ${goldCoinInfo == null}" +
                        ", goldCoinInfo?.data == null : ${goldCoinInfo?.data == null}" +
                        ", goldCoinInfo.code = ${goldCoinInfo?.codeStr.orEmpty()}" +
                        ", goldCoinInfo.message = ${goldCoinInfo?.messageStr.orEmpty()}" +
                        ", getAdsSuccess = $getAdsSuccess")

                if (goldCoinInfo?.data == null) {
                    _requestStatus.value = RequestStatus.NET_ERROR
                    return@launch
                }

                _goldCoinData.value = goldCoinInfo.data!!
                _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("0", "4", "", "", "", taskId))
            }catch (e: Throwable) {
                ExceptionLogger.log("initData exception : ", e.message, TAG)
                _requestStatus.value = RequestStatus.NET_ERROR
            }
        }
    }

    /**
     * Re-posts the success state without reloading anything.
     */
    fun reShowUx(){
        _requestStatus.value = RequestStatus.INIT_DATA_SUCCESS
    }

    fun setInitializing(){
        _requestStatus.value = RequestStatus.Initializing
    }
    /**
     * Returns false only when no config exists or the loader returns null. Type -1 ads are
     * dropped, then the list is capped at taskLimitPerDay. Example: the loader returns 5 ads, one
     * of type -1, with a limit of 3. That leaves 4 valid ads and keeps the first 3, then reports a
     * response count of 5 and a show count of 3.
     */
    private suspend fun getAdInfos(): Boolean {
        if (adConfigData.value == null) {
            LogHelper.error(TAG, "getAdInfos adConfigData is null")
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("1", "1", "-1", "", "", taskId))
            return false
        }
        // A count of zero or less needs no ad request and counts as success with an empty list.
        if (adConfigData.value!!.displayAppCount <= 0) {
            allAdsCompleted = true
            return true
        }
        allAdsCompleted = false
        val adList = pictureAdLoader.loadAdForWelfareCenter(adConfigData.value!!.adPositionId, 1, adConfigData.value!!.displayAppCount, taskId, contentId, contentType)


        AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(GoldCoinAdRequest2().also {
            it.goldCoinAdSlotId = adConfigData.value!!.adPositionId
            it.goldCoinAdReqNum = adConfigData.value!!.displayAppCount.toString()
            it.taskId = taskId
        })
        // Cleared before the result is checked, so a null result leaves the list empty rather than
        // stale.
        _adTasksList.clear()
        return if (adList != null) {
            // 过滤无效类型的广告
            _adTasksList.addAll(adList.map { AdTask(it) }.filter { it.type != -1 }.let {
                LogHelper.logTwoInts("adListSize = ", it.size, ", taskLimitPerDay = ", adConfigData.value!!.taskLimitPerDay, TAG)
                // 防止广告数量超出每日任务上限
                if (it.size > adConfigData.value!!.taskLimitPerDay) {
                    // subList is a view of the mapped list; addAll copies its elements into
                    // _adTasksList.
                    it.subList(0, adConfigData.value!!.taskLimitPerDay)
                } else {
                    it
                }
            })
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(GoldCoinAdRequest2().also {
                it.goldCoinAdSlotId = adConfigData.value!!.adPositionId
                it.goldCoinAdRspCode = "0"
                it.goldCoinAdRspNum = adList.size.toString()
                it.taskId = taskId
            })
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(GoldCoinAdRequest2().also {
                it.goldCoinAdSlotId = adConfigData.value!!.adPositionId
                it.goldCoinAdRspCode = "0"
                it.goldCoinAdShowNum = _adTasksList.size.toString()
                it.taskId = taskId
            })
            true
        } else {
            AnalyticsEventReporter.getInstance().goldCoinAdReqEvent(GoldCoinAdRequest2().also {
                it.goldCoinAdSlotId = adConfigData.value!!.adPositionId
                it.goldCoinAdRspCode = "1"
                it.goldCoinAdRspNum = "0"
                it.taskId = taskId
            })
            false
        }
    }

    /**
     * Each ad is released separately, so one failing release is logged without stopping the rest.
     */
    override fun onCleared() {
        super.onCleared()
        _adTasksList.forEach {
            try {
                it.adData.release()
            } catch (e: Throwable){
                ErrorLogger.log("releaseAds e = ", e.message, TAG)
            }
        }
        _adTasksList.clear()
    }

    /**
     * Only the first task matching both adId and requestId is considered, and the loop stops there
     * either way. The task advances only when its type equals the reward action, 4 or 5. An event
     * matching no task is ignored.
     */
    fun onAdRewardEvent(event: AdRewardEvent) {
        _adTasksList.forEachIndexed { index, task ->
            if (task.adData.adId == event.adId && task.adData.requestId == event.requestId) {
                LogHelper.logTwoInts("onAdRewardEvent adTask.getType() = ", task.type, ", event.rewardAction = ", event.rewardAction, TAG)
                if ((task.type == 4 && event.rewardAction == 4) ||
                    (task.type == 5 && event.rewardAction == 5)
                ) {
                    // Only the type 5 reward also counts as a click, reported with click type "1".
                    if (event.rewardAction == 5)
                        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(GoldCoinAdRequest2().also {
                            it.enterType = enterType()
                            it.userType = IncentiveCommonManager.userType()
                            it.clickType = "1"
                            it.taskId = taskId
                            it.goldCoinAdId = task.adData.adId
                        })
                    task.state = AdTaskState.TASK_STATE_GET_COINS
                    task.adRewardEvent = event
                    // Posts index + 1 here, while getCoins posts index itself.
                    _updateIndex.value = index + 1
                    // userClick is false, so failures send no reward metrics, and a 00020009 reply
                    // shows a toast and posts -1.
                    com.hihonor.android.thememanager.common.Box.launch(this) { taskNotify(task, false) }
                }
                return
            }
        }
    }

    /**
     * Marks the ad WAITING, then records exactly one outcome: SUCCESS, FAILED_BY_LIMIT, or FAILED
     * on a null body, an error code or any exception. Reward metrics are sent only when userClick
     * is true.
     */
    private suspend fun taskNotify(adTask: AdTask, userClick: Boolean, retried: Boolean = false) {
        taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_WAITING
        try {
            // Maps the reward action to the request's reward type: 4 gives 1, 5 gives 2, anything
            // else 0.
            val rewardType = when (adTask.adRewardEvent?.rewardAction) {
                4 -> 1
                5 -> 2
                else -> 0
            }
            // The order key joins requestId and adId, e.g. "r1" and "a9" give "r1_a9"; a task with
            // no reward event sends "_".
            val taskNotifyResponse = GoldCoinAdSource.taskNotify(
                TaskNotifyRequest(
                    rewardType, IncentiveCommonManager.getOaid(),
                    (adTask.adRewardEvent?.requestId ?: "") + "_" + (adTask.adRewardEvent?.adId ?: ""),
                    adTask.adRewardEvent?.adUnitId ?: "",
                    sContext.packageName,
                    ThemeHelper.getApplicationInfoName(sContext),
                    adTask.getGoldCoinsNum(adConfigData.value).toString()
                )
            )
            val taskNotifyInfo = taskNotifyResponse.body()
            if (taskNotifyInfo == null) {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
                LogHelper.error(TAG, "taskNotify taskNotifyInfo == NULL")
                if (userClick)
                    MeidouMetricsHelper.reportMeidouRewardEvent(MeidouReportBean("1", "5", "-1", "", adTask.adData.adId, taskId))
                return
            }
            if (taskNotifyInfo.success()) {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_SUCCESS
                return
            }
            // For 00020009 the config is refreshed and taskNotify calls itself again with the same
            // task. This repeat happens only once; a second 00020009 counts as a failure.
            when(taskNotifyInfo.codeStr){
                "00020009" -> {
                    LogHelper.info(TAG, "GoldCoinAdSource.taskNotify code = 00020009")
                    // The retry requires a config refresh; because updateAdConfigData keeps an
                    // older config when a fetch yields none, this usually succeeds after a
                    // successful initData.
                    if (!retried && updateAdConfigData(false)) {
                        if (!userClick) {
                            _updateIndex.value = -1
                            showToast(R.string.gc_audit_limit_3)
                        }
                        taskNotify(adTask, userClick, true)
                    } else {
                        taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
                        LogHelper.error(TAG, "taskNotify updateAdConfigData err")
                        if (userClick)
                            MeidouMetricsHelper.reportMeidouRewardEvent(MeidouReportBean("1", "5", taskNotifyInfo.codeStr, taskNotifyInfo.messageStr, adTask.adData.adId, taskId))
                    }
                    return
                }
            }

            if (taskNotifyInfo.failedByTasksLimit()) {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED_BY_LIMIT
            } else {
                taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
            }
            taskNotifyInfo.printLog(TAG, "taskNotify taskNotifyInfo")
            if (userClick) {
                // The generic "-3" code is used only for a limit failure when displayAppCount is
                // exactly 0. A null config, or a count such as 2, reports the server's code
                // instead.
                var useNormalMsg = taskNotifyInfo.failedByTasksLimit()
                if (useNormalMsg) {
                    useNormalMsg = adConfigData.value?.displayAppCount == 0
                }
                val errCode = if (useNormalMsg) "-3" else taskNotifyInfo.codeStr
                val errMsg = if (useNormalMsg) "getReward normal limit" else taskNotifyInfo.messageStr
                MeidouMetricsHelper.reportMeidouRewardEvent(MeidouReportBean("1", "5", errCode, errMsg, adTask.adData.adId, taskId))
            }
        } catch (e: Throwable) {
            taskNotifyStatesMap[adTask.adData.adId] = TASK_NOTIFY_STATE_FAILED
            ErrorLogger.log("taskNotify err = ", e.message, TAG)
            if (userClick)
                MeidouMetricsHelper.reportMeidouRewardEvent(MeidouReportBean("1", "5", "-1", e.message.orEmpty(), adTask.adData.adId, taskId))
        }
    }

    /**
     * Two codes mark the user as outside the target group: the user is shown a toast, the status
     * becomes FINISH and the result is false. Otherwise a new config is stored only if the body
     * carries one, and the earlier value is kept if not. The result is therefore true whenever any
     * config is held, even if this fetch failed. Load metrics are sent only when init is true.
     */
    private suspend fun updateAdConfigData(init: Boolean): Boolean {
        val adConfigResponse = GoldCoinAdSource.getAdConfig()
        val adConfig = adConfigResponse.body()
        // 非目标用户：提示后结束加载
        if(adConfig != null && (adConfig.codeStr == "00020012" || adConfig.codeStr == "00020001")){
            LogHelper.info(TAG, "taskNotify adConfig.code == ${adConfig.codeStr} ，non-target people")
            showToast(R.string.ad_task_limit)
            _requestStatus.value = RequestStatus.FINISH
            if(init){
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("1", "1", adConfig.codeStr, adConfig.messageStr, "", taskId))
            }
            return false
        }
        if (adConfig?.obtainAdConfigResult != null) {
            _adConfigData.value = adConfig.obtainAdConfigResult!!
        }
        if (adConfigData.value == null && init) {
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(MeidouReportBean("1", "1", "-1", "", "", taskId))
        }
        return adConfigData.value != null
    }

    fun enterType(): String = if (from == 1) "0" else "1"

    /**
     * The click is reported with click type "2" before the duplicate checks, so every tap is
     * counted, even ignored ones.
     */
    fun getCoins(task: AdTask, index: Int) {
        if (!NetworkManager.isNetworkAvailable(sContext)) {
            showToast(R.string.gc_network_error)
            return
        }
        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(GoldCoinAdRequest2().also {
            it.enterType = enterType()
            it.userType = IncentiveCommonManager.userType()
            it.clickType = "2"
            it.taskId = taskId
        })

        // Blocks a second claim while one is running; the flag is cleared on every exit path
        // below.
        if (task.isGettingRewards) {
            return
        }
        // A notification still in flight (for example one started by onAdRewardEvent) blocks the
        // claim, and the user is told to wait.
        if (taskNotifyStatesMap[task.adData.adId] == TASK_NOTIFY_STATE_WAITING) {
            showToast(R.string.gc_audit_limit_2)
            return
        }

        com.hihonor.android.thememanager.common.Box.launch(this) {
            val internalException = try {
                task.isGettingRewards = true
                _updateIndex.value = index

                // Only notifies when no earlier notification succeeded; the state is read again
                // afterwards because taskNotify writes the outcome to the map.
                if (taskNotifyStatesMap[task.adData.adId] != TASK_NOTIFY_STATE_SUCCESS) {
                    taskNotify(task, true)
                }
                if (taskNotifyStatesMap[task.adData.adId] != TASK_NOTIFY_STATE_SUCCESS) {
                    if (taskNotifyStatesMap[task.adData.adId] == TASK_NOTIFY_STATE_FAILED_BY_LIMIT) {
                        showToast(R.string.gc_reward_limit)
                    } else {
                        showToast(R.string.gc_reward_failed)
                    }
                    task.isGettingRewards = false
                    _updateIndex.value = index
                    return@launch
                }

                // The reward type comes from task.type here, but it equals the reward action used
                // in taskNotify, because onAdRewardEvent only advances tasks whose type matches.
                val taskNotifyResponse = GoldCoinAdSource.getRewards(
                    GetRewardsRequest(
                        when (task.type) {
                            4 -> 1
                            5 -> 2
                            else -> 0
                        },
                        IncentiveCommonManager.getOaid(),
                        (task.adRewardEvent?.requestId ?: "") + "_" + (task.adRewardEvent?.adId ?: ""),
                        task.adRewardEvent?.adUnitId ?: "",
                        sContext.packageName,
                        ThemeHelper.getApplicationInfoName(sContext),
                        task.getGoldCoinsNum(adConfigData.value).toString(),
                        null, MobileInfo.getVersionName(),
                        RiskInfoMeiDou("THEME_MEIDOU_OBTAIN", TimeUtils.getCurrentTime(), DeviceInfoCache.get().orEmpty(), null).toGzipHexString()
                    )
                )
                // Sent after every getRewards call whatever the reply, with a fresh UUID each
                // time.
                AdRiskReportHelper.reportAdRisk("THEME_MEIDOU_OBTAIN", UUID.randomUUID().toString(), DeviceInfoCache.get() ?: "")
                // Cleared before the body is examined, so the row is redrawn as idle even when the
                // claim failed.
                task.isGettingRewards = false
                _updateIndex.value = index
                val body = taskNotifyResponse.body()
                if(body == null){
                    // 异常
                    MeidouMetricsHelper.reportMeidouRewardEvent(MeidouReportBean("1", "5", "-1", "", task.adData.adId, taskId))
                }
                else{
                    // Code 00020009 is reported as a success here, matching the branch below that
                    // credits the coins.
                    MeidouMetricsHelper.reportMeidouRewardEvent(if(body.success() || body.codeStr == "00020009") MeidouReportBean("0", "5", "", "", task.adData.adId, taskId)
                    else MeidouReportBean("1", "5", body.codeStr, body.messageStr, task.adData.adId, taskId)
                    )
                }
                if (body == null) {
                    showToast(R.string.gc_reward_failed)
                } else {
                    if (body.success() || body.codeStr == "00020009") {
                        if (body.data != null) {
                            // A missing total becomes 0, and that value replaces both the screen
                            // balance and the shared cached balance.
                            val goldCoinsNum = body.data!!.totalCoins ?: 0

                            _goldCoinData.value?.totalCoins = goldCoinsNum
                            // The same object is stored again so observers see the changed total.
                            _goldCoinData.value = _goldCoinData.value!!

                            _adConfigData.value?.let {
                                // Each successful claim lowers the remaining count by one, e.g. 3
                                // to 2. Reaching 0 is what lets taskNotify report the generic
                                // limit code.
                                it.displayAppCount = it.displayAppCount - 1
                                _adConfigData.value = it
                            }

                            IncentiveCommonManager.goldCoinInfo?.data?.apply {
                                totalCoins = goldCoinsNum
                            }
                            if (body.codeStr == "00020009") {
                                // 超过限制，弹出提示信息
                                showToast(
                                    String.format(
                                        sContext.getString(R.string.gc_audit_limit_4),
                                        sContext.resources.getQuantityString(
                                            R.plurals.ad_rewards,body.data!!.coinsRewardAmount ?: 0,body.data!!.coinsRewardAmount?:0
                                        )
                                    )
                                )
                                // The refresh runs in its own coroutine and is not awaited; -1 is
                                // posted only after it finishes.
                                viewModelScope.async {
                                    updateAdConfigData(false)
                                    _updateIndex.value = -1
                                }
                            } else {
                                // 成功同步，弹出奖励
                                showToast(
                                    String.format(
                                        sContext.getString(R.string.gc_audit_limit_5),
                                        sContext.resources.getQuantityString(
                                            R.plurals.ad_rewards,body.data!!.coinsRewardAmount ?: 0,body.data!!.coinsRewardAmount?:0
                                        )
                                    )
                                )
                            }

                            task.state = AdTaskState.TASK_STATE_DONE

                            // Moves the finished task to the end of the list, so pending tasks
                            // stay first.
                            _adTasksList.remove(task)
                            if(_adTasksList.isNotEmpty() && _adTasksList.last() == null){
                                _adTasksList.add(_adTasksList.lastIndex, task)
                            }
                            else{
                                _adTasksList.add(task)
                            }
                            // The target is the new list size: with 4 tasks and index 1 claimed,
                            // the pair is (1, 4).
                            _updateMoveIndex.value = index to _adTasksList.lastIndex+1
                        } else {
                            showToast(R.string.gc_reward_failed)
                        }
                    } else  {
                        // Failure replies: a task-limit code gets the limit toast. A
                        // recharge-unknown code gets its own toast and an awaited config refresh.
                        // Anything else gets the generic failure toast.
                        when {
                            body.failedByTasksLimit() -> {
                                showToast(R.string.gc_reward_limit)
                            }
                            body.failedByRechargeUnknown() -> {
                                showToast(R.string.com_hnid_error_macos)
                                updateAdConfigData(false)
                            }
                            else -> {
                                showToast(R.string.gc_reward_failed)
                            }
                        }
                    }
                }
                // The try expression yields null on normal completion and the exception otherwise;
                // the early return@launch above skips the check below.
                null
            } catch (e: Throwable) {
                e
            }
            // After an exception the claim flag is cleared and -1 is posted, because the row
            // position may no longer be valid.
            if (internalException != null) {
                LogHelper.info(TAG, "getCoins exception:${internalException.message}")
                task.isGettingRewards = false
                _updateIndex.value = -1
            }
        }
    }

    /**
     * Does nothing until initData has loaded coin data; otherwise it updates the total and
     * re-posts the same object.
     */
    fun updateCoinData(totalCoins: Int){
        _goldCoinData.value?.let {
            it.totalCoins = totalCoins
            _goldCoinData.value = it
        }
    }
}
