package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.vip.data.VipState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    companion object {

        /**
         * This is shared by every DetailModel instance, because it lives in the companion object.
         */
        private var videoAdReportEventId: String? = "010601"
    }

    private val Tag = "30013416_DetailModel"

    private val source = DetailSource()

    private val _vipState = MutableLiveData<VipState>()

    val vipState = _vipState

    private val _timeLimitedIncentiveInfo = SingleLiveEvent<TimeLimitedIncentiveInfo>()

    private val _detailOverseaCpAdCardInfoSource = SingleLiveEvent<OverSeaDetailAdCardInfo>()

    private val _detailOverseaAdCardInfoSource = SingleLiveEvent<DetailOverseaAdCardInfo>()

    private val _oneShotShare = SingleLiveEvent<ThemeInfo?>()

    fun onCheckVipStateTask() {
        val emptyVipState = VipState()
        // Offline, an empty VipState is posted at once instead of querying, so observers always
        // receive a value.
        if (!NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
            _vipState.postValue(emptyVipState)
            return
        }
        viewModelScope.launch {
            // This runs on the viewModelScope dispatcher, and postValue hands the result to the
            // main thread.
            val queryState = source.vipState()
            _vipState.postValue(queryState)
        }
    }

    /**
     * The ad factory is cleared before super.onCleared(). Work still running in viewModelScope is
     * cancelled as part of clearing.
     */
    override fun onCleared() {
        // 清理激励广告工厂中的资源
        hnIncentiveAdFactory.onClear()
        super.onCleared()
    }

    fun openAdSwitch() {
        viewModelScope.launch { openAdSwitchTask() }
    }

    fun queryResDetail(favAbout: Boolean, hitopId: String?, hitopIdVersion: String?, resType: Int) {
        viewModelScope.launch {
            queryResDetailTask(hitopId, this@DetailModel, hitopIdVersion, resType, favAbout)
        }
    }

    /**
     * 游戏任务完成后回调
     * @param itemInfo 主题信息
     * @param gameInfo 游戏中心游戏信息
     */
    fun onGameTaskComplete(itemInfo: ItemInfo?, gameInfo: GameCenterGameInfo) {
        // This runs on the IO dispatcher. A null itemInfo is passed through as is.
        viewModelScope.launch(Dispatchers.IO) {
            gameTaskComplete(itemInfo, this@DetailModel, gameInfo)
        }
    }

    /**
     * 玩魔法宝贝广告回传
     */
    fun onMagicBabyAdRewardEvent(event: AdRewardEvent, itemInfo: ItemInfo?, trialId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            magicBabyAdRewardEvent(itemInfo, this@DetailModel, event, trialId)
        }
    }

    /**
     * 视频广告过程事件上报
     */
    fun reportVideoAdProcessEvent(
        accessServiceId: String,
        adId: String,
        eventType: String,
        detailButtonGroupId: String?,
        resType: Int?,
        impTime: Long?
    ) {
        // A new helper is created for every report. Task code, ad position and area group all come
        // from videoTaskInfo and are null when it is absent.
        val hnIncentiveAdRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        val behaviorEventId = videoAdReportEventId
        val incentiveTaskCode = hnIncentiveAdRequestHelper.videoTaskInfo?.adPositionId // 广告位名称
        val taskCode = hnIncentiveAdRequestHelper.videoTaskInfo?.taskCode
        val countryAreaGroupId = hnIncentiveAdRequestHelper.videoTaskInfo?.countryAreaGroupId // 国家广告组ID

        hnIncentiveAdRequestHelper.reportAdEventData(
            accessServiceId,
            behaviorEventId,
            eventType,
            "1",
            adId,
            incentiveTaskCode,
            taskType = "1",
            taskCode = taskCode,
            countryAreaGroupId = countryAreaGroupId,
            detailButtonGroupId = detailButtonGroupId,
            resType = resType,
            impTime = impTime
        )
    }

    fun reportThemeSpecificTaskEvent(
        hitopId: String?,
        resType: Int?,
        subTaskType: String,
    ) {
        // Reporting runs on the IO dispatcher and is cancelled together with viewModelScope when
        // the model is cleared.
        viewModelScope.launch(Dispatchers.IO){
            reportThemeSpecificTaskEventTask(hitopId, resType, subTaskType, this@DetailModel)
        }
    }

    /**
     * These values go through SingleLiveEvent, so they are meant as one-time events rather than
     * state kept for later observers.
     */
    fun postGoogleAd(data: DetailOverseaAdCardInfo) {
        _detailOverseaAdCardInfoSource.postValue(data)
    }

    fun postCpAd(data: OverSeaDetailAdCardInfo) {
        _detailOverseaCpAdCardInfoSource.postValue(data)
    }

    fun oneShotShareReceive(filePath: String?) {
        viewModelScope.launch(Dispatchers.IO){
            // The result is posted even when no theme is found, so observers must handle null.
            val themeInfo = source.findOneTouchShareTheme(filePath)
            _oneShotShare.postValue(themeInfo)
        }
    }

    /**
     * diy 模块更新
     */
    fun refreshDiyModule(info: ThemeInfo?) {
        // 仅主题类型（rescType 为 1）需要更新
        if (info == null || info.rescType != 1) {
            return
        }
        // Only theme-type info gets this far, because the check above returns early for everything
        // else.
        viewModelScope.launch {
            refreshDiyModuleTask(info,this@DetailModel)
        }
    }

    fun requestMagicBabyTrialTaskInfo(
        itemInfo: ItemInfo?,
        trialTaskResp: ObtainTrialTaskResp?,
        targetNum:Int,
        needGameFallback: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            magicBabyTrialTaskInfoTask(itemInfo, trialTaskResp, this@DetailModel,targetNum, needGameFallback)
        }
    }

    /**
     * 游戏中心任务：构造 100% 可用的 TaskInfo（兜底）
     */
    fun requestGameTaskInfo(targetNum: Int, trialTaskResp: ObtainTrialTaskResp?, itemInfo: ItemInfo?) {
        // The whole flow runs on the IO dispatcher, including the suspend call that loads the game
        // list.
        viewModelScope.launch(Dispatchers.IO) {
            val hnIncentiveAdRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            // If itemInfo is null, nothing is stored on the helper or posted, so observers get no
            // update.
            if (itemInfo == null) {
                return@launch
            }
            // 从 ObtainTrialTaskResp 获取 gameSlotId
            val gameSlotId = trialTaskResp?.gameSlotId
            LogUtil2.info(Tag, "requestGameTaskInfo: gameSlotId=$gameSlotId, targetNum=$targetNum")

            // 友好处理 gameSlotId 为空的情况：
            // 1. 值为null时：直接显示兜底 UI
            // 2. 值为空字符串时：直接显示兜底 UI
            if (!gameSlotId.isNullOrEmpty()) {
                // 非空，使用 suspend 方案获取最新游戏列表
                val gameList = GameCenterUtils.awaitLatestGameList(gameSlotId = gameSlotId)

                // 场景 1: gameSlotId 非空时：
                // 1. gameList 为空：直接显示兜底 UI
                // 2. gameList 不足目标数量：直接显示兜底 UI
                // 3. gameList 充足：构建游戏任务信息并显示游戏列表
                val gameListSufficient = gameList.size >= targetNum
                LogUtil2.info(Tag, "requestGameTaskInfo: gameList.size=${gameList.size}, targetNum=$targetNum, meetRequirement=$gameListSufficient")

                // isEmpty() is checked separately so an empty list still falls back when targetNum
                // is zero or negative. Otherwise any list shorter than targetNum falls back, e.g.
                // 3 games with targetNum 5.
                if (gameList.isEmpty() || gameList.size < targetNum) {
                    LogUtil2.warn(Tag, "requestGameTaskInfo: gameList is empty or insufficient, show fallback UI")
                    // The fallback carries no game list and is marked finished with finishedNumber
                    // 0, so no games have to be played. gameViewDuration becomes 30 when
                    // trialTaskResp or its value is null.
                    val gameTaskInfo = IncentiveGameTaskInfo(
                        targetNumber = targetNum,
                        finishedNumber = 0,
                        gameList = null, // 不显示任务列表
                        taskNameTime = trialTaskResp?.trialDuration,
                        taskNameUnit = trialTaskResp?.trialDurationUnit,
                        trialId = trialTaskResp?.trialId,
                        gameViewDuration = trialTaskResp?.gameViewDuration ?: 30,
                        isGameTaskFinished = true // 任务已完成
                    )
                    val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                        adType = null,
                        adInfo = null,
                        taskInfo = null,
                        gameTaskInfo = gameTaskInfo,
                        ruleUrl = IncentiveCommonManager.incentiveData?.activityRuleLink,
                        isChina = GrsHelper.isChina(),
                        serviceCatalog = itemInfo.serviceId.toString(),
                        onlineResType = itemInfo.onlineResType
                    )
                    // The helper receives the same info object that observers get, and it is
                    // stored before the value is posted.
                    hnIncentiveAdRequestHelper.setTimeLimitedIncentiveInfo(timeLimitedIncentiveInfo)
                    hnIncentiveAdRequestHelper.setGameTaskInfo(gameTaskInfo)
                    _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
                    return@launch
                }

                // 场景 2: 获取到游戏列表且数量充足，构建游戏任务信息并显示游戏列表
                LogUtil2.info(Tag, "requestGameTaskInfo: build game task, gameList.size=${gameList.size}, targetNum=$targetNum")
                // 只取前 targetNum 个游戏
                val limitedGameList = gameList.take(targetNum)
                val gameTaskInfo = buildGameTaskInfo(limitedGameList, targetNum, trialTaskResp)

                val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                    adType = null,
                    adInfo = null,
                    taskInfo = null,
                    gameTaskInfo = gameTaskInfo,
                    ruleUrl = IncentiveCommonManager.incentiveData?.activityRuleLink,
                    isChina = GrsHelper.isChina(),
                    serviceCatalog = itemInfo.serviceId.toString(),
                    onlineResType = itemInfo.onlineResType
                )

                hnIncentiveAdRequestHelper.setTimeLimitedIncentiveInfo(timeLimitedIncentiveInfo)
                hnIncentiveAdRequestHelper.setGameTaskInfo(gameTaskInfo)
                _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
            } else {
                // Same fallback as the short-list case: a null or empty gameSlotId skips the game
                // list lookup entirely.
                LogUtil2.warn(Tag, "requestGameTaskInfo: gameSlotId is null or empty, show fallback UI")
                val gameTaskInfo = IncentiveGameTaskInfo(
                    targetNumber = targetNum,
                    finishedNumber = 0,
                    gameList = null, // 不显示任务列表
                    taskNameTime = trialTaskResp?.trialDuration,
                    taskNameUnit = trialTaskResp?.trialDurationUnit,
                    trialId = trialTaskResp?.trialId,
                    gameViewDuration = trialTaskResp?.gameViewDuration ?: 30,
                    isGameTaskFinished = true // 任务已完成
                )
                val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                    adType = null,
                    adInfo = null,
                    taskInfo = null,
                    gameTaskInfo = gameTaskInfo,
                    ruleUrl = IncentiveCommonManager.incentiveData?.activityRuleLink,
                    isChina = GrsHelper.isChina(),
                    serviceCatalog = itemInfo.serviceId.toString(),
                    onlineResType = itemInfo.onlineResType
                )
                hnIncentiveAdRequestHelper.setTimeLimitedIncentiveInfo(timeLimitedIncentiveInfo)
                hnIncentiveAdRequestHelper.setGameTaskInfo(gameTaskInfo)
                _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
            }
        }
    }

}
