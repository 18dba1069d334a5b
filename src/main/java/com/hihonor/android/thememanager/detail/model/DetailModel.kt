/*
 * Holds the state of a resource detail screen as an AndroidX ViewModel and fills it from detail,
 * favorite, sprite, ad and incentive sources. Most public methods launch a coroutine in
 * viewModelScope, often on Dispatchers.IO, and post their results to LiveData, SingleLiveEvent or
 * a SharedFlow instead of returning them, so callers must observe the matching stream. The
 * time-limited incentive flow runs requestTimeLimitedTaskInfo, then handleTimeLimitedTaskResult,
 * then clickDownLoadAll or clickWatchVideo, then limitedVideoTaskNotify and timeLimitedTaskDone.
 * These steps share task state through the request helper that hnIncentiveAdFactory hands out.
 * Magic baby trials end in grantTrialRole and showMagicBabyTrialSuccessDialog, and several bodies
 * delegate to functions in this package that take the model as an argument.
 */
package com.hihonor.android.thememanager.detail.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import coil.request.ImageRequest
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpAdStrategy
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.analytics.helper.GoogleVideoAdEventHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.hitop.entity.pay.ResPayInfoResponse
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveAdInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyResponse
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedTaskInfo
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveReportBean
import com.hihonor.android.thememanager.incentive.request.HnIncentiveAdFactory
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.incentive.request.OverseaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.logic.favorite.api.FavoriteSource
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.FavState
import com.hihonor.android.thememanager.logic.favorite.data.ResTagList
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskRequest
import com.hihonor.android.thememanager.theme.goldcoins.bean.ThemeAdSpecificTaskResponse
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.support.actor.api.PlatformApi
import java.io.File
import java.util.UUID
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.ErrorLog
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.LogUtil2
import unnamed.MessageLog
import unnamed.NetWorkUtil
import unnamed.PurchaseUtils
import unnamed.ResourcePayMetricsHelper
import unnamed.ScreenUtils2
import unnamed.SingleLiveEvent

class DetailModel @JvmOverloads constructor(
    val reportGoldCoinAdApi: GoldCoinAdApi = RetrofitClient.create(GoldCoinAdApi::class.java)
) : ViewModel() {
    companion object {
        /**
         * Set for each download ad load, here and by the magic baby trial task (its own file).
         */
        var downloadAdReportEventId: String? = null
        /**
         * Report id of the current reward video load. loadRewardVideoAd stores a fresh UUID here
         * before each load, and reportVideoAdProcessEvent reads it, so every process event of one
         * load shares the id of that load's start and result reports. It is null until the first
         * video load, and only this class can change it.
         */
        var videoAdReportEventId: String? = null
            private set
    }

    /**
     * Log tag passed to every log call in this class.
     */
    internal val Tag = "DetailModel"

    /**
     * Detail data source: the DIY module list, the paid id list, the VIP state and the one-touch
     * share theme all come from it.
     */
    internal val source = DetailSource()

    /**
     * Fills three derived fields of the theme in place on an IO thread: the DIY module list read
     * from the package, and the mashup requirement and share text parsed from extra. Each field is
     * computed only while it is still empty, so once all three are set, a repeated call does no
     * work. Nothing is posted, and callers read the fields from the ThemeInfo afterwards. The
     * coroutine runs in its own Main scope, not in viewModelScope.
     */
    fun refreshDiyModule(info: ThemeInfo) {
        CoroutineScope(Dispatchers.Main).launch {
            info.run {
                withContext(Dispatchers.IO) {
                    // Only read the DIY module list from the package when it is not known yet
                    if (allDiyModule.isNullOrEmpty()) {
                        // The package path comes from getRealPackagePath with the application
                        // context, so no activity has to be kept for this lookup.
                        allDiyModule = source.fileDiyModule(serviceId, getRealPackagePath(ThemeManagerApp.getApp()))
                        MessageLog.printJoined("refreshDiyModule allDiyModule = ", allDiyModule, Tag)
                    }
                    if (TextUtils.isEmpty(mashupRequire)) {
                        mashupRequire = ThemeInfo.getMashupRequireText(extra)
                    }
                    if (TextUtils.isEmpty(hntShare)) {
                        hntShare = ThemeInfo.getHntShareByExtra(extra)
                    }
                }
            }
        }
    }

    /**
     * Reports a marketing ad task event to the gold coin API on IO and does not wait for it. The
     * response is only logged. Any exception is caught and logged under the "Box" tag, so callers
     * never get a result or an error.
     */
    fun reportThemeSpecificTaskEvent(hitopId: String?, resType: Int?, subTaskType: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = ThemeAdSpecificTaskRequest(hitopId = hitopId, resType = resType, subTaskType = subTaskType)
                val response: ThemeAdSpecificTaskResponse? =
                    reportGoldCoinAdApi.reportMarketingTaskAdTaskEvent(request, Const.Cache.NET)
                LogUtil.debug(
                    Tag,
                    "reportThemeSpecificTaskEvent: " + response?.printLog() + " , hitopId = " + hitopId +
                        " , resType = " + resType + " , subTaskType = " + subTaskType
                )
            } catch (e: Exception) {
                ErrorLog.printJoined("packError Exception : ", LogUtil.printException(e), "Box")
            }
        }
    }

    /**
     * Sprite data source used by checkHasSprite and getSpriteResInfo.
     */
    internal val spriteSource = SpriteSource()

    /**
     * Built lazily on first use. The incentive methods here ask it for a request helper and read
     * or write task state on that helper, and onCleared tells the factory to release its
     * resources.
     */
    internal val hnIncentiveAdFactory by lazy { HnIncentiveAdFactory() }

    internal val incentiveApi by lazy { RetrofitClient.create(IncentiveApi::class.java) }

    private val _vipState = MutableLiveData<VipState>()

    /**
     * Posted only by onCheckVipStateTask: an empty VipState when there is no network, otherwise
     * the state queried from source.
     */
    val vipState: MutableLiveData<VipState> = _vipState

    // ----- 已付费信息 start
    val _payedList = MutableSharedFlow<List<Int>>(1)

    /**
     * With a replay of one, a collector that starts late still gets the most recent paid id list.
     * onCheckPayedListTask and timeLimitedTaskDone fill it through PurchaseUtils.transPayedIdList.
     */
    val payedList = _payedList.asSharedFlow()

    /**
     * Paid hitop beans, posted by getPayedList and timeLimitedTaskDone.
     */
    private val _payedHitopList = SingleLiveEvent<List<PayedBean.HitopBean>>()

    val payedHitopList: LiveData<List<PayedBean.HitopBean>> = _payedHitopList

    /**
     * Loads the paid list for resType through the incentive helper. viewModelScope runs on the
     * main dispatcher, so the value can be set directly. limitedTaskNotifyFailed also calls this
     * when the order already exists, to refresh what the user owns.
     */
    fun getPayedList(resType: Int) {
        viewModelScope.launch {
            val payedRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            val payedBean = payedRequestHelper.getPayedList(resType)
            payedBean.let {
                // A null response or a null list becomes an empty list, so observers never receive
                // null.
                _payedHitopList.value = it?.list ?: mutableListOf()
            }
        }
    }

    // ----- 已付费信息  end
    // ----- 收藏信息 start
    internal val favSource = FavoriteSource()

    internal val _favStatus = SingleLiveEvent<FavState>()

    val favStatus: MutableLiveData<FavState> = _favStatus

    internal val _tagList = SingleLiveEvent<ResTagList>()

    internal val _favStatusChange = SingleLiveEvent<ChangeFavListRspData>()

    val favStatusChange: MutableLiveData<ChangeFavListRspData> = _favStatusChange

    // ----- 收藏信息 end
    // ----- 登录信息 start
    private val _loginStatus = MutableLiveData<Boolean>()

    val loginStatus: MutableLiveData<Boolean> = _loginStatus

    // ----- 登录信息  end
    // ----- 活动信息 start
    internal val _timeLimitedIncentiveInfo = SingleLiveEvent<TimeLimitedIncentiveInfo>()

    /**
     * Main stream of the incentive sheet. handleTimeLimitedTaskResult, requestGameTaskInfo and
     * needCloseBottomSheet publish the assembled gold coin, video, download and game task info
     * here.
     */
    val timeLimitedIncentiveInfo: LiveData<TimeLimitedIncentiveInfo> = _timeLimitedIncentiveInfo

    // ----- 活动信息 end
    // ---- 游戏试用领取成功后，准备下载游戏需要的数据 start
    internal val _gameTaskCompleted = MutableLiveData<GameCenterGameInfo>()

    val gameTaskCompleted: LiveData<GameCenterGameInfo> = _gameTaskCompleted

    /**
     * Set once limitedTaskNotifyFailed learns that the order already exists. While it is true,
     * later notify failures log and skip the toast.
     */
    var isReceivedResource = false

    // ---- 游戏试用领取成功后，准备下载游戏需要的数据 end
    // ---- 激励领取成功后的提示文字信息
    private val _incentiveReceiveSuccessInfo = SingleLiveEvent<IncentiveReceiveSuccessInfo>()

    /**
     * Carries the image and reward duration for the success dialog. timeLimitedTaskDone,
     * showMagicBabyTrialSuccessDialog and needCloseBottomSheet post it.
     */
    val incentiveReceiveSuccessInfo: LiveData<IncentiveReceiveSuccessInfo> =
        _incentiveReceiveSuccessInfo

    // ---- 激励领取成功后的提示文字信息
    // ---- 视频广告信息
    private val _rewardVideoAd = SingleLiveEvent<RewardVideoAdInfo>()

    /**
     * loadRewardVideoAd posts here on every path after a video task is found, using an empty
     * RewardVideoAdInfo from the helper when no ad loaded. clickWatchVideo also posts an empty one
     * when order creation fails.
     */
    val rewardVideoAd: LiveData<RewardVideoAdInfo> = _rewardVideoAd

    private val _detailAdCardInfoSource = SingleLiveEvent<DetailAdCardInfo>()

    /**
     * Domestic picture-text ad card. It is posted only when the card config has style 0 and the
     * loader returned at least one ad.
     */
    val detailAdCardInfoSource: LiveData<DetailAdCardInfo> = _detailAdCardInfoSource

    private val _detailOverseaCpAdCardInfoSource = SingleLiveEvent<OverSeaDetailAdCardInfo>()

    /**
     * Oversea cp ad card, published through postCpAd.
     */
    val detailOverseaCpAdCardInfoSource: LiveData<OverSeaDetailAdCardInfo> =
        _detailOverseaCpAdCardInfoSource

    private val _detailOverseaAdCardInfoSource = SingleLiveEvent<DetailOverseaAdCardInfo>()

    /**
     * Oversea native ad card, published through postGoogleAd.
     */
    val detailOverseaAdCardInfoSource: LiveData<DetailOverseaAdCardInfo> =
        _detailOverseaAdCardInfoSource

    private val _videoTaskInfo = SingleLiveEvent<IncentiveVideoTaskInfo>()

    /**
     * Progress of the video task, posted after each successful reward notify with the server's
     * target and completed counts.
     */
    val videoTaskInfo: LiveData<IncentiveVideoTaskInfo> = _videoTaskInfo

    // ---- 视频广告信息  end
    // ---- 下载广告信息
    internal val _downloadTaskInfo = SingleLiveEvent<IncentiveDownloadTaskInfo>()

    val downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo> = _downloadTaskInfo

    // ---- 下载广告信息  end
    // ---- 金币广告信息
    private val _goldCoinInfo = SingleLiveEvent<IncentiveGoldCoinInfo>()

    val goldCoinInfo: LiveData<IncentiveGoldCoinInfo> = _goldCoinInfo

    // ---- 金币广告信息  end
    // ---- vp跳转
    var wpCurrentIndex = -1

    /**
     * clickDownLoadAll and clickMagicBabyDownloadAll post -1 here after they change the states of
     * the download ads.
     */
    internal val _updateIndex = SingleLiveEvent<Int>()

    val updateIndex: LiveData<Int> = _updateIndex

    // ---- end
    // ---- 付费壁纸试用临时转免费标示
    internal val _payed2free = SingleLiveEvent<Boolean>()

    /**
     * Posted true by clickDownLoadAll and clickWatchVideo when order creation returns 10010.
     */
    val payed2free: LiveData<Boolean> = _payed2free

    // ---- end
    private val _payedWallpaperHitopList = SingleLiveEvent<List<PayedBean.HitopBean>>()

    /**
     * Plain copy of the last paid hitop list, so it can be read synchronously.
     * onCheckPayedListTask and timeLimitedTaskDone overwrite it.
     */
    var mPayedWallpaperHitopList: List<PayedBean.HitopBean> = ArrayList<PayedBean.HitopBean>()

    // ---- toast
    internal val _toast = SingleLiveEvent<Int>()

    /**
     * Carries string resource ids. limitedTaskNotifyFailed and timeLimitedTaskDone also store the
     * id in toastResId and set isNeedShowToast before they post.
     */
    val toast: LiveData<Int> = _toast

    // string resource id of the toast text
    internal var toastResId: Int = 2132019103

    private val _dialog = SingleLiveEvent<Int>()

    /**
     * Dialog type ids posted by showDialog. checkShowRemindWatchAdDialog posts type 8.
     */
    val dialog: LiveData<Int> = _dialog

    private val _closeBottomSheet = SingleLiveEvent<Boolean>()

    /**
     * Asks the screen to close the incentive sheet. This happens when a game task grant fails and
     * when a notify finds that the order already exists.
     */
    val closeBottomSheet: LiveData<Boolean> = _closeBottomSheet

    private val _grantTrialFailed = SingleLiveEvent<String>()

    /**
     * Carries the task order id of a failed grant that is not a game task. The same id is kept on
     * the helper's download task, where getLastGrantTrialTaskOrderId finds it for
     * retryGrantTrialRole.
     */
    val grantTrialFailed: LiveData<String> = _grantTrialFailed

    // ---- end
    // ---- 一键分享关闭brokersheet
    private val _oneShotShare = SingleLiveEvent<ThemeInfo>()

    /**
     * Theme found by oneShotShareReceive for a shared file path. It is posted even when the lookup
     * returns null.
     */
    val oneShotShare: LiveData<ThemeInfo> = _oneShotShare

    // ---- end
    private val adSource: AdsRequestSource = AdsRequestSource()

    /**
     * Loader that requestResourceCardAdConfig uses for the domestic detail card.
     */
    val pictureAdLoader = PictureTextLoader()

    val overseapictureAdLoader = OverseaPictureTextAdLoader()

    val googleNativeAdLoader = GoogleNativeAdLoader()

    var isAdOpenChecked = false

    // ---- dialog model
    var continueApplyAfterDownloaded = false

    var isNeedShowToast = false

    var finishPayOrIncentive = false

    var clickWallpaperCustomButton = false

    /**
     * While this is true, checkShowRemindWatchAdDialog skips the reminder.
     */
    var onGoldCoinExchangeProcess = false

    internal val _isShowCustomBtn = SingleLiveEvent<Boolean>()

    val isShowCustomBtn = _isShowCustomBtn

    internal val _spriteDownloadEvent = SingleLiveEvent<Boolean>()

    val spriteDownloadEvent = _spriteDownloadEvent

    private val _checkHasSpriteEnd = SingleLiveEvent<Boolean>()

    /**
     * True when the sprite lookup in checkHasSprite returned data.
     */
    val checkHasSpriteEnd = _checkHasSpriteEnd

    internal val _findSpriteInfoEnd = SingleLiveEvent<Pair<Boolean, Boolean>>()

    val findSpriteInfoEnd = _findSpriteInfoEnd

    private val _checkReadyForPendantEnd = SingleLiveEvent<Boolean>()

    /**
     * Posted by findPendantImgUrl. It is true only when the pendant should show and its chosen url
     * is not empty.
     */
    val checkReadyForPendantEnd = _checkReadyForPendantEnd

    private var applyDiyModule = -1

    internal val _magicBabyTrailed = SingleLiveEvent<ItemInfo>()

    /**
     * The magic baby item after a granted trial, posted by showMagicBabyTrialSuccessDialog
     * together with the success info.
     */
    val magicBabyTrailed: LiveData<ItemInfo> = _magicBabyTrailed

    /**
     * Turns game center entries into a game task. Entries without quickGameInfo are dropped, and
     * each kept game copies its name, icon, version and brief intro from that info. The required
     * play time falls back to 30 when the trial response or its duration is null. The result is
     * null for an empty input or when no entry had quickGameInfo. For example, three entries with
     * one lacking the info give a task that lists two games, with targetNum unchanged and
     * completedNum 0.
     */
    internal fun buildGameTaskInfo(
        gameWWArray: List<BaseGW>,
        number: Int,
        obtainTrialTaskResp: ObtainTrialTaskResp?
    ): IncentiveGameTaskInfo? {
        if (gameWWArray.isNullOrEmpty()) {
            return null
        }

        val gameInfoList = gameWWArray.mapNotNull { baseGW ->
            with(baseGW) {
                takeIf { quickGameInfo != null }?.let {
                    GameCenterGameInfo(
                        gameName = quickGameInfo.appName,
                        iconUrl = quickGameInfo.appIcon,
                        version = quickGameInfo.versionCode.toString(),
                        developerName = quickGameInfo.briefIntroduction,
                        gameGW = baseGW,
                        requiredPlayTimeSeconds = obtainTrialTaskResp?.gameViewDuration
                            ?: 30,
                    )
                }
            }
        }.toMutableList()

        // takeIf on the model only acts as a guard here: a non-empty game list returns the task,
        // and an empty one makes the whole expression null.
        return takeIf { gameInfoList.isNotEmpty() }?.let {
            return IncentiveGameTaskInfo(
                targetNum = number,
                completedNum = 0,
                gameList = gameInfoList,
                bonusDuration = obtainTrialTaskResp?.trialDuration,
                bonusDurationUnit = obtainTrialTaskResp?.trialDurationUnit,
                trialId = obtainTrialTaskResp?.trialId,
                needTime = obtainTrialTaskResp?.gameViewDuration
                    ?: 30
            )
        }
    }

    /**
     * Reads the sprite apply notice count from MMKV, with a default of 0. Any Throwable during the
     * read also gives 0, so a failed read counts as "never shown" and showSpriteApplyDialog can
     * still go on.
     */
    private fun getSpriteDialogShowCount(): Int {
        return try {
            MMKVManager.getInstance()
                .decodeInt("spriteApplyNotice", 0)
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Grant the trial role for a finished task and show the success dialog,
     * or report the failure.
     *
     * @param incentiveBaseRequestHelper Helper holding the current download task
     * @param itemInfo The item that receives the trial
     * @param bonusDuration Trial duration shown in the success dialog
     * @param bonusDurationUnit Unit of the trial duration
     * @param taskOrderId The task order ID for downloading MagicBabyRole
     * @param isGameTask Whether this is a game task (INSTALL_COUNT type)
     */
    suspend fun grantTrialRoleAndShowSuccess(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        bonusDuration: Int?,
        bonusDurationUnit: String?,
        taskOrderId: String?,
        isGameTask: Boolean = false
    ) {
        LogUtil.info(
            Tag, "grantTrialRoleAndShowSuccess: taskOrderId=$taskOrderId, " +
                    "bonusDuration=$bonusDuration, bonusDurationUnit=$bonusDurationUnit, " +
                    "isGameTask=$isGameTask"
        )
        try {
            // The grant is a network call, so it runs on IO, while this suspend function itself
            // may be resumed on the caller's dispatcher.
            val grantResult = withContext(Dispatchers.IO) {
                grantTrialRole(taskOrderId)
            }
            LogUtil.info(Tag, "grantTrialRoleAndShowSuccess: grantResult=$grantResult")
            // A result of 0 or no response means the grant failed
            val isGrantSuccess = grantResult?.result != 0 &&
                    grantResult != null
            if (!isGrantSuccess) {
                LogUtil.warn(
                    Tag, "grantTrialRoleAndShowSuccess: grant failed, " +
                            "result=${grantResult?.result}, isGameTask=$isGameTask"
                )
                // A failed game task ends inside the sheet: the sheet is closed and the
                // check-failed toast shown, and grantTrialFailed is not posted.
                if (isGameTask) {
                    _closeBottomSheet.postValue(true)
                    _toast.postValue(R.string.theme_incentive_task_check_fail)
                } else {
                    // Store the taskOrderId on the helper's download task and signal the failure
                    incentiveBaseRequestHelper.downloadTaskInfo?.taskOrderId = taskOrderId
                    _grantTrialFailed.postValue(taskOrderId)
                }
                return
            }
            // Update local MagicBabyInfo
            val tryEndTime = grantResult.tryEndTime
            itemInfo.timeLimitIncentiveInfo = TimeLimitIncentiveInfo(
                itemInfo.serviceId.toString(), tryEndTime
            )
            // Update local ownType to 2 (试用) immediately after grant success
            val magicBabyInfo = itemInfo as? MagicBabyInfo
            magicBabyInfo?.ownType = 2
            LogUtil.info(
                Tag,
                "grantTrialRoleAndShowSuccess: updated ownType to TRIAL, " +
                        "timeLimitIncentiveInfo=${itemInfo.timeLimitIncentiveInfo}"
            )

            // Runs after the local fields are updated, so observers of magicBabyTrailed receive an
            // item that is already marked as a trial.
            showMagicBabyTrialSuccessDialog(
                incentiveBaseRequestHelper,
                itemInfo,
                bonusDuration,
                bonusDurationUnit
            )
        } catch (e: Exception) {
            LogUtil.error(
                Tag,
                "grantTrialRoleAndShowSuccess: error=${e.message}, isGameTask=$isGameTask"
            )
            // Any exception takes the same failure path as a refused grant. This includes a failed
            // cast inside showMagicBabyTrialSuccessDialog.
            if (isGameTask) {
                _closeBottomSheet.postValue(true)
                _toast.postValue(R.string.theme_incentive_task_check_fail)
            } else {
                // Store the taskOrderId on the helper's download task and signal the failure
                incentiveBaseRequestHelper.downloadTaskInfo?.taskOrderId = taskOrderId
                _grantTrialFailed.postValue(taskOrderId)
            }
        }
    }

    /**
     * 限时免费果实处理
     */
    internal suspend fun handleTimeLimitedTaskResult(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        goldCoinInfo: GoldCoinInfo?,
        resCostCoins: Long,
        downloadTaskInfo: TimeLimitedTaskInfo?,
        videoTaskInfo: TimeLimitedTaskInfo?,
        parentRes: DetailResHelper.ParentResBean? = null
    ) {
        // Builds the whole sheet state from the gold coin and task responses. Coins default to 0
        // when the response is missing, and the Long price is narrowed to Int for the comparison
        // at the end.
        val userTotalCoins = goldCoinInfo?.data?.totalCoins ?: 0
        val resPriceCoins = resCostCoins.toInt()
        // Filled only from a successful download task. It stays empty otherwise, or when too few
        // ads load.
        var adList: MutableList<IncentiveAdInfo> = mutableListOf()

        // Only a successful download task loads ads. Each load stores a fresh report id in the
        // companion, so the four reports below, with event types 0, 1, 9 and 2, are grouped under
        // one id.
        if (downloadTaskInfo != null && downloadTaskInfo.isSuccess()) {
            // Requests only the ads that are still needed: a target of 5 with 2 completed asks for
            // 3. A null count is treated as 0.
            val requestAdCount = (downloadTaskInfo.targetNum ?: 0) - (downloadTaskInfo.periodCompletedNum ?: 0)
            downloadAdReportEventId = UUID.randomUUID().toString()

            incentiveBaseRequestHelper.reportAdEventData(
                serviceId = "${itemInfo.serviceId}",
                adReportId = downloadAdReportEventId,
                adEventType = "0",
                adReqType = "0",
                adSlotId = downloadTaskInfo.adPositionId,
                adReqNums = "$requestAdCount",
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                resType = itemInfo.onlineResType
            )

            // The impression time is keyed by the ad position id, or by the service id string when
            // the position id is null.
            AdTimeManager.recordImpTimeSecond(
                downloadTaskInfo.adPositionId ?: "${itemInfo.serviceId}"
            )

            TimeLimitIncentiveReportHelper.reportOmStartDownloadTaskLoading()
            TimeLimitIncentiveReportHelper.reportOyStartDownloadTaskLoading(
                _resId = "${itemInfo.serviceId}",
                _detailBtnGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                _resType = itemInfo.onlineResType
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
                serviceId = "${itemInfo.serviceId}",
                adReportId = downloadAdReportEventId,
                adEventType = "1",
                adReqType = "0",
                adSlotId = downloadTaskInfo.adPositionId,
                adReqNums = "$requestAdCount",
                adRspCode = "${feedAdResult.errorCode}",
                adRspNum = "${feedAdResult.adList.size}",
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                resType = itemInfo.onlineResType
            )

            // Only PictureTextExpressAd results whose IncentiveAdInfo type is not -1 are kept.
            // When the period already has completions, each kept ad starts in
            // AD_STATE_NEED_SHOW_DOWNLOAD instead of its default state.
            feedAdResult.adList.forEach { ad ->
                if (ad is PictureTextExpressAd) {
                    val hnIncentiveAd = IncentiveAdInfo(ad)
                    if (hnIncentiveAd.type != -1) {
                        if ((downloadTaskInfo.periodCompletedNum ?: 0) > 0) {
                            hnIncentiveAd.adState =
                                ADState.AD_STATE_NEED_SHOW_DOWNLOAD
                        }
                        adList.add(hnIncentiveAd)
                    }
                }
            }

            // All or nothing: a partial result is dropped, so the download task is offered only
            // with the full set. For example, 3 requested and 2 usable gives an empty list. The
            // 403 failure reports go out only when some ads but not all loaded, and zero usable
            // ads send neither report.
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
                        resultCode = "403",
                        errorCode = "",
                        errorMsg = "",
                        _detailBtnGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                        _resType = itemInfo.onlineResType
                    )
                }
                adList.clear()
            } else {
                // Also reached when requestAdCount is 0 or less, because an empty list then passes
                // the size check.
                TimeLimitIncentiveReportHelper.reportOmSuccessDownloadTaskLoading()
            }
            incentiveBaseRequestHelper.reportAdEventData(
                serviceId = "${itemInfo.serviceId}",
                adReportId = downloadAdReportEventId,
                adEventType = "9",
                adReqType = "0",
                adSlotId = downloadTaskInfo.adPositionId,
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                resType = itemInfo.onlineResType,
            )
            incentiveBaseRequestHelper.reportAdEventData(
                serviceId = "${itemInfo.serviceId}",
                adReportId = downloadAdReportEventId,
                adEventType = "2",
                adReqType = "0",
                adSlotId = downloadTaskInfo.adPositionId,
                adShowNum = "${adList.size}",
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                resType = itemInfo.onlineResType
            )
        } else {
            LogUtil2.info(Tag, "handleTimeLimitedTaskResult: downloadTaskInfo is error ${downloadTaskInfo?.errorCode}")
        }

        // The video task sends only a type 9 report here. Its ad is loaded later, by
        // loadRewardVideoAd after clickWatchVideo.
        if (videoTaskInfo != null && videoTaskInfo.isSuccess()) {
            incentiveBaseRequestHelper.reportAdEventData(
                serviceId = "${itemInfo.serviceId}",
                adEventType = "9",
                adReqType = "1",
                adSlotId = videoTaskInfo.adPositionId,
                adId = videoTaskInfo.taskCode,
                taskCode = videoTaskInfo.countryAreaGroupId,
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                resType = itemInfo.onlineResType
            )
        } else {
            LogUtil2.info(Tag, "handleTimeLimitedTaskResult: videoTaskInfo is error ${videoTaskInfo?.errorCode}")
        }

        val goldCoinIncentive = IncentiveGoldCoinInfo(userTotalCoins, resPriceCoins)
        // A task whose error code is E00030021 is left out of the sheet, the same as a missing
        // task. Any other error code still produces task info, built from the failed response.
        val videoTaskIncentive = if (videoTaskInfo == null || videoTaskInfo.errorCode == "E00030021") {
            null
        } else {
            IncentiveVideoTaskInfo(
                adPositionId = videoTaskInfo.adPositionId,
                cpId = videoTaskInfo.cpId,
                targetNum = videoTaskInfo.targetNum,
                completedNum = videoTaskInfo.periodCompletedNum,
                bonusDuration = videoTaskInfo.bonusDuration,
                countryAreaGroupId = videoTaskInfo.countryAreaGroupId,
                taskCode = videoTaskInfo.taskCode
            )
        }
        // Uses the filtered adList, so a successful task that got too few ads still shows, but
        // with an empty list.
        val downloadTaskIncentive = if (downloadTaskInfo == null || downloadTaskInfo.errorCode == "E00030021") {
            null
        } else {
            IncentiveDownloadTaskInfo(
                targetNum = downloadTaskInfo.targetNum,
                completedNum = downloadTaskInfo.periodCompletedNum,
                adList = adList,
                bonusDuration = downloadTaskInfo.bonusDuration,
                countryAreaGroupId = downloadTaskInfo.countryAreaGroupId,
                taskCode = downloadTaskInfo.taskCode
            )
        }

        val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
            goldCoinIncentive,
            videoTaskIncentive,
            downloadTaskIncentive,
            resType = itemInfo.onlineResType,
            activityRuleLink = IncentiveCommonManager.incentiveData?.activityRuleLink,
            resId = "${itemInfo.serviceId}",
            isChina = GrsHelper.isChina
        )
        // The helper's ad listeners are cleared before publishing. The same objects are then
        // stored on the helper, so later clicks, notifies, needCloseBottomSheet and
        // getBonusDuration read this state.
        incentiveBaseRequestHelper.clearAdListeners()
        _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
        incentiveBaseRequestHelper.let {
            it.goldCoinInfo = goldCoinIncentive
            it.videoTaskInfo = videoTaskIncentive
            it.downloadTaskInfo = downloadTaskIncentive
            it.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
        }
        // Reports "0" when the user has enough coins for the price and "1" otherwise. For example,
        // 500 coins against a price of 300 reports "0".
        incentiveBaseRequestHelper.reportClickFreeReceiveButtonEvent(
            if (userTotalCoins >= resPriceCoins) "0" else "1",
            parentRes = parentRes
        )
    }

    /**
     * 限时免费通知解锁失败的处理
     */
    internal fun limitedTaskNotifyFailed(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        result: LimitedTaskNotifyResponse?
    ) {
        // The toast is skipped once the helper holds success info or isReceivedResource is set, so
        // a failure that arrives after a success stays silent.
        LogUtil2.info(
            Tag,
            "limitDownloadTaskNotify failed:${result?.codeStr}:${result?.errorInfo}"
        )
        if (incentiveBaseRequestHelper.incentiveReceiveSuccessInfo == null && !isReceivedResource) {
            isNeedShowToast = true
            toastResId = R.string.limit_time_free_incentive_task_complete
            // If the order already exists, the sheet closes, the resource counts as received, the
            // paid list is refreshed and the off-shelf text replaces the default. A task-limit
            // result picks the range text instead. Anything else, including a null response, keeps
            // the task-complete text.
            if (result != null && result.isOrderExist()) {
                _closeBottomSheet.postValue(true)
                isReceivedResource = true
                getPayedList(itemInfo.onlineResType)
                toastResId = R.string.limit_time_free_off_shelf
            } else if (result != null && result.isTaskLimited()) {
                toastResId = R.string.limit_time_free_limit_range
            }
            _toast.postValue(toastResId)
        } else {
            LogUtil2.info(Tag, "limitedTaskNotifyFailed: has receive success")
        }
    }

    /**
     * Loads one native ad for the oversea detail card, using only the first rule entry.
     * AdStrategyFactory picks both the strategy and the ad id. A null or empty id logs an error,
     * and only the cp strategy also reports a load failure with code 400. When the id is valid,
     * the strategy receives this model together with the hitop id, the rule and the type.
     */
    private suspend fun loadDetailOverseaAd(
        rules: AdRuleResponse,
        hitopId: String,
        context: Context,
        resType: Int
    ) {
        // Special screens never load this ad, and nothing is posted for them.
        if (ScreenUtils2.isSpecialScreen(context)) {
            return
        }
        rules.advertisementEntityList?.firstOrNull()?.let {
            val (strategy, adId) = AdStrategyFactory.createNativeStrategy(it)
            LogUtil2.debug(Tag, "strategy:$strategy")
            LogUtil2.debug(Tag, "adId:$adId")
            adId.takeIf { id -> !id.isNullOrEmpty() }?.let { id ->
                strategy.loadNativeAd(this, id, hitopId, it, resType)
            } ?: run {
                LogUtil2.error(Tag, "DetailOverseaAdConfig adId is null")
                if (strategy is CpAdStrategy) {
                    OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading(overseaCpAdType = "2", resultCode = "400")
                }
            }
        }
    }

    /**
     * Loads the reward video for the video task stored on the helper and returns without posting
     * when there is none. Before the load it stores a fresh UUID in the companion
     * videoAdReportEventId and sends the start report. It then posts exactly once: an empty info
     * for a null result, the first ad of a China result only if it is a RewardExpressAd, or
     * otherwise googleRewardedAd, which may be null.
     */
    private suspend fun loadRewardVideoAd(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        accessServiceId: String,
        resType: Int,
    ) {
        val videoTaskInfo = incentiveBaseRequestHelper.videoTaskInfo ?: return
        val videoAdReportEventId = UUID.randomUUID().toString().also { DetailModel.videoAdReportEventId = it }
        TimeLimitIncentiveReportHelper.reportOmStartVideoLoading()
        // The start report is sent before the load, with adEventType "0". The result reports below
        // use "1".
        incentiveBaseRequestHelper.reportAdEventData(
            accessServiceId, videoAdReportEventId, "0", "1",
            adSlotId = videoTaskInfo.adPositionId, taskCode = videoTaskInfo.taskCode,
            countryAreaGroupId = videoTaskInfo.countryAreaGroupId, resType = resType,
        )

        // Taken before the load. It is used for the cost log and as the impTime of the domestic
        // ad.
        val beforeLoadRewardVideoAd = System.currentTimeMillis()
        val result = incentiveBaseRequestHelper.loadRewardVideoAd(
            videoTaskInfo.adPositionId,
            videoTaskInfo.cpId,
            accessServiceId,
            resType
        )

        LogUtil.info(Tag, "loadRewardVideoAd cost: ${System.currentTimeMillis() - beforeLoadRewardVideoAd}")

        val rewardVideoAdInfo: RewardVideoAdInfo = incentiveBaseRequestHelper.createEmptyRewardVideoAdInfo()
        // With no result at all, the empty info is still posted, so observers always get an answer
        // for this attempt.
        if (result == null) {
            _rewardVideoAd.postValue(rewardVideoAdInfo)
            return
        }

        if(result.isChina) {
            // Only the first ad is used even when more came back, but adRspNum still reports the
            // full count.
            val adData = result.adList.firstOrNull()
            incentiveBaseRequestHelper.reportAdEventData(
                accessServiceId, videoAdReportEventId,
                adEventType = "1",
                adReqType = "1",
                adId = adData?.adId,
                adSlotId = videoTaskInfo.adPositionId,
                adRspCode = result.errorCode,
                adRspNum = result.adList.size.toString(),
                taskCode = videoTaskInfo.taskCode,
                countryAreaGroupId = videoTaskInfo.countryAreaGroupId,
                detailButtonGroupId = IncentiveCommonManager.incentiveData?.let { incentiveData -> incentiveData.detailButtonGroupId },
                resType = resType,
            )

            if (adData is RewardExpressAd) {
                rewardVideoAdInfo.apply {
                    this.chinaRewardedAd = adData
                    impTime = beforeLoadRewardVideoAd
                }.let {
                    _rewardVideoAd.postValue(it)
                }
            } else {
                _rewardVideoAd.postValue(rewardVideoAdInfo)
            }
        } else {
            // The oversea result holds at most one ad, so the count is "1" or "0". This report
            // carries no button group id and no resType.
            val adData = result.googleRewardedAd
            incentiveBaseRequestHelper.reportAdEventData(
                accessServiceId, videoAdReportEventId,
                adEventType = "1",
                adReqType = "1",
                adId = adData?.adUnitId,
                adSlotId = videoTaskInfo.adPositionId,
                adRspCode = result.errorCode,
                adRspNum = if (adData != null) "1" else "0",
                taskCode = videoTaskInfo.taskCode,
                countryAreaGroupId = videoTaskInfo.countryAreaGroupId,
            )

            rewardVideoAdInfo.apply {
                googleRewardedAd = adData
            }.let {
                _rewardVideoAd.postValue(it)
            }
        }
    }

    /**
     * 提前拉取成功弹窗的封面图。
     */
    private fun preloadSuccessDialogImage(previewUrl: String?) {
        if (previewUrl.isNullOrEmpty()) return
        try {
            val request = ImageRequest.Builder(ThemeManagerApp.getApp())
                .data(previewUrl)
                .build()
            // enqueue returns at once and the image loads in the background into Coil's cache, so
            // the dialog can later find it there. Failures while building or enqueuing the request
            // are only logged.
            Coil.imageLoader(ThemeManagerApp.getApp()).enqueue(request)
            LogUtil.info(Tag, "preloadSuccessDialogImage: enqueued preload for $previewUrl")
        } catch (e: Exception) {
            LogUtil.error(Tag, "preloadSuccessDialogImage: failed, ${e.message}")
        }
    }

    /**
     * 魔法宝贝试用成功后展示弹窗。
     */
    internal suspend fun showMagicBabyTrialSuccessDialog(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo?,
        bonusDuration: Int?,
        bonusDurationUnit: String? = null,
    ) {
        LogUtil.info(Tag, "showMagicBabyTrialSuccessDialog: bonusDuration=$bonusDuration, bonusDurationUnit=$bonusDurationUnit")
        // Hard cast: callers must pass a MagicBabyInfo. Any other item, or null, throws here.
        val magicBabyInfo = itemInfo as MagicBabyInfo
        // 优先使用封面图（cover.jpg）
        val imageUrl = magicBabyInfo.detailPreviewUrlList
            ?.firstOrNull { it != null && it.endsWith("cover.jpg", ignoreCase = true) }
            ?: magicBabyInfo.previewPathList?.firstOrNull()
        // 提前拉取封面图到 Coil 缓存
        preloadSuccessDialogImage(imageUrl)
        // The same object goes to the helper and to the stream, so needCloseBottomSheet can post
        // it again later.
        val incentiveReceiveSuccessInfo =
            IncentiveReceiveSuccessInfo(imageUrl, bonusDuration, bonusDurationUnit)
        _magicBabyTrailed.postValue(magicBabyInfo)
        incentiveBaseRequestHelper.incentiveReceiveSuccessInfo = incentiveReceiveSuccessInfo
        _incentiveReceiveSuccessInfo.postValue(incentiveReceiveSuccessInfo)
    }

    /**
     * Decides whether to show the sprite apply notice. It needs a theme that is current,
     * downloaded and has no sprite, and a stored count below 2. Each qualifying check saves count
     * + 1 before the agreement list is read, so the count grows even when the answer is false.
     * Example: a stored 1 saves 2 and returns what AgreeRepo reports, while a stored 2 returns
     * false and saves nothing. The save is asynchronous.
     */
    internal fun showSpriteApplyDialog(
        hasSprite: Boolean,
        isCurrent: Boolean,
        isDownloaded: Boolean,
        serviceId: Int
    ): Boolean {
        if (!hasSprite && isCurrent && isDownloaded) {
            getSpriteDialogShowCount().takeIf { it < 2 }
                ?.let { it + 1 }
                ?.also { insertSpriteDialogShowCount(it, serviceId, "1") }
                ?.let {
                    if (AgreeRepo.readSpriteApplyHitopIdList(serviceId)) {
                        return true
                    }
                }
        }
        return false
    }

    /**
     * Confirms a finished task against the server's paid list for this one resource. Order status
     * 4 on the matching hitop id is the success case: it reports success, publishes both paid
     * lists and builds success info with a preview chosen by item type. Anything else, including
     * no match or a failed request, reports failure with the response code, message and network
     * state, then shows the collected toast.
     */
    internal suspend fun timeLimitedTaskDone(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        itemInfo: ItemInfo,
        taskNotifyInfo: LimitedTaskNotifyInfo,
        taskType: Int
    ) {
        val onlineResType = itemInfo.onlineResType
        val serviceId = itemInfo.serviceId
        val payedIdBean: PayedBean.PayedIdBean? =
            incentiveBaseRequestHelper.getPayedList(onlineResType, true, serviceId.toString())
        // A null response becomes an empty list, so firstOrNull gives null and the failure branch
        // runs.
        val respList: List<PayedBean.HitopBean> =  payedIdBean?.list ?: ArrayList()
        val selectedHitop = respList.firstOrNull { it.hitopId == serviceId.toString() }

        if (selectedHitop?.orderStatus == 4) {
            val bean =  TimeLimitIncentiveReportBean(
                taskType = taskType.toString(),
                serviceId = serviceId.toString(),
                resultType = "0",
            )
            TimeLimitIncentiveReportHelper.reportOmReceiveIncentiveResourceResult(bean)

            _payedHitopList.postValue(respList.also {
                mPayedWallpaperHitopList = it
            })

            _payedList.emit(PurchaseUtils.transPayedIdList(payedIdBean))

            // Wallpapers use their first online preview and fonts their first detail preview.
            // Other types prefer a path that contains preview_unlock_0.jpg and fall back to the
            // first path, so a list without that file still yields an image.
            val imageUrl = when (itemInfo) {
                is WallPaperInfo -> {
                    itemInfo.onlinePreviewUrlList?.firstOrNull()
                }

                is FontInfo -> {
                    itemInfo.detailPreviewUrl?.firstOrNull()
                }

                else -> {
                    itemInfo.previewPathList?.let {
                        val unlockCover =
                            it.firstOrNull { s -> s.contains("preview_unlock_0.jpg") }
                        unlockCover ?: it.firstOrNull()
                    }
                }
            }
            // The reward days come from the notify info's bonus duration. The info is stored on
            // the helper before it is posted, for needCloseBottomSheet.
            IncentiveReceiveSuccessInfo(
                previewUrl = imageUrl,
                rewardDays = taskNotifyInfo.bonusDuration,
            ).apply {
                incentiveBaseRequestHelper.incentiveReceiveSuccessInfo = this
            }.run {
                _incentiveReceiveSuccessInfo.postValue(this)
            }
        } else {
            val bean =  TimeLimitIncentiveReportBean(
                taskType = taskType.toString(),
                serviceId = serviceId.toString(),
                resultType = "1", //失败
                resultCode = payedIdBean?.resultCode,
                resultMsg = payedIdBean?.resultInfo,
                networkState = NetworkManager.isNetworkAvailable(ThemeManagerApp.getApp()).toString(),
            )
            TimeLimitIncentiveReportHelper.reportOmReceiveIncentiveResourceResult(bean)
            isNeedShowToast = true
            toastResId = R.string.limited_ads_collected
            _toast.postValue(toastResId)
            return
        }
    }

    /**
     * Runs the theme's file check in viewModelScope. Its return value is ignored here, and nothing
     * is posted.
     */
    fun addCheckSupportCustomTheme(mItemInfo: ThemeInfo) {
        viewModelScope.launch {
            mItemInfo.getSupportCustomizationValueByFile()
        }
    }

    /**
     * Null ids become empty strings before the package-level overload that takes this model runs.
     */
    fun changeFavResListStatus(hitopId: String?, resType: Int, favoriteOperation: Int, resId: String?) {
        viewModelScope.launch {
            changeFavResListStatus(this@DetailModel, resId.orEmpty(), hitopId.orEmpty(), resType, favoriteOperation)
        }
    }

    /**
     * Synchronizes the sheet's coin total with the latest gold coin info in
     * IncentiveCommonManager. Nothing changes unless both infos exist and their totals differ, and
     * the required coin amount is kept from the cached info. It sets LiveData.value, so it must be
     * called on the main thread.
     */
    fun checkGoldCoinInfo() {
        val helper: IncentiveBaseRequestHelper =
            hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        val goldCoinInfo = IncentiveCommonManager.goldCoinInfo
        val info = helper.timeLimitedIncentiveInfo?.goldCoinInfo
        if (goldCoinInfo != null && info != null) {
            val data = goldCoinInfo.data
            // Sync the cached coin total with the latest one from the manager
            if (data != null && data.totalCoins != info.totalCoins) {
                val updatedInfo = IncentiveGoldCoinInfo(data.totalCoins, info.requiredCoin)
                helper.goldCoinInfo = updatedInfo
                _goldCoinInfo.value = updatedInfo
            }
        }
    }

    /**
     * Writes the theme's sprite data to the database on IO and posts whether any data came back.
     */
    fun checkHasSprite(themeInfo: ThemeInfo) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val result = spriteSource.getThemeSpriteDataToDB(themeInfo)
            _checkHasSpriteEnd.postValue(
                result != null
            )
        }
    }

    /**
     * Queries the incentive configuration only when IncentiveCommonManager has none cached, so
     * repeated calls do nothing once it is loaded.
     */
    fun checkIncentiveRes() {
        LogUtil.info(Tag, "checkIncentiveRes")
        viewModelScope.launch {
            if (IncentiveCommonManager.incentiveData == null) {
                LogUtil.info(
                    Tag,
                    "checkIncentiveRes() IncentiveCommonManager.incentiveData == null,queryIncentiveRes()"
                )
                IncentiveCommonManager.queryIncentiveRes()
            }
        }
    }

    /**
     * Decides on IO whether to show the remind-to-watch-ad dialog, type 8. Only items with
     * rescType 1 qualify, and only when GrsHelper.isChina is false, a button type is configured
     * and no gold coin exchange is running. Each resource is reminded once. Gold coin and
     * time-limited task data then load in parallel, and if either task is already complete nothing
     * shows. With a valid video task, its ad may be preloaded and the fetched responses are cached
     * on the helper before the dialog is requested.
     */
    fun checkShowRemindWatchAdDialog(mItemInfo: ItemInfo?, context: Context) {
        viewModelScope.launch(context = Dispatchers.IO) {
            var buttonType = -1
            val incentiveData = IncentiveCommonManager.incentiveData
            if (incentiveData != null) {
                buttonType = incentiveData.themeDetailButtonType
            }
            if (onGoldCoinExchangeProcess || mItemInfo == null || mItemInfo.rescType != 1 || GrsHelper.isChina || buttonType == -1) {
                LogUtil.info(
                    Tag,
                    "checkShowRemindWatchAdDialog not support scene: $onGoldCoinExchangeProcess ${GrsHelper.isChina} ${mItemInfo?.rescType} $buttonType"
                )
                return@launch
            }

            if (RemindWatchAdDialog.checkAlreadyReminded(
                    mItemInfo.serviceId.toString()
                )
            ) {
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog already reminded")
                return@launch
            }

            val helper: IncentiveBaseRequestHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()

            // Both requests start before either is awaited, so they run at the same time inside
            // this launch.
            val goldCoin = async {
                helper.goldCoinTask()
            }
            val timeTaskRsp = async {
                helper.timeLimitedTask(mItemInfo)
            }

            val goldCoinBoData = goldCoin.await()
            val timeLimitedBoData = timeTaskRsp.await()
            // Task type 1 is the download task, type 2 the video task
            val downloadTaskInfo =
                timeLimitedBoData?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 1 }
            val videoTask =
                timeLimitedBoData?.taskInfoList?.firstOrNull { it.timeLimitedTaskType == 2 }

            LogUtil.info(Tag, "checkShowRemindWatchAdDialog:$downloadTaskInfo:$videoTask")

            // A task counts as finished only when it succeeded, its target is not 0 and its
            // completions equal the target. So 3 of 3 is finished, and 0 of 0 is not.
            val isDownloadFinished =
                downloadTaskInfo != null && downloadTaskInfo.isSuccess() && downloadTaskInfo.targetNum != 0 && downloadTaskInfo.targetNum == downloadTaskInfo.periodCompletedNum
            val isVideoFinished =
                videoTask != null && videoTask.isSuccess() && videoTask.targetNum != 0 && videoTask.targetNum == videoTask.periodCompletedNum

            if (isDownloadFinished || isVideoFinished) {
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog has done task, return")
                return@launch
            }

            val videoTaskInfo = if (videoTask != null && videoTask.isSuccess()) {
                // Preloading happens only for an OverseaIncentiveAdRequestHelper. For other
                // helpers the safe cast gives null and nothing is preloaded, but the video task is
                // still built.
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
                    completedNum = videoTask.periodCompletedNum,
                    bonusDuration = videoTask.bonusDuration,
                    countryAreaGroupId = videoTask.countryAreaGroupId,
                    taskCode = videoTask.taskCode,
                )
            } else {
                null
            }

            if (videoTaskInfo != null) {
                helper.cacheGoldCoinInfo = goldCoinBoData
                helper.cacheVideoTaskInfo = videoTask
                helper.cacheDownloadTaskInfo = downloadTaskInfo
                helper.videoTaskInfo = videoTaskInfo
                showDialog(8)
            } else {
                // Without a usable video task the dialog is not shown, even when a download task
                // exists.
                LogUtil.info(Tag, "checkShowRemindWatchAdDialog fetch videoTask failed, return")
            }

        }
    }

    /**
     * Handles the download-all button. It creates a limited order for the item on IO and branches
     * on the order's numeric result code. Code 0 raises every ad below the imitate-download state
     * to it, stores the order id on the download task and posts -1. Code 10010 switches to the
     * free path. Any other code, a code that is not numeric, or a missing response reports the
     * failure and shows the error toast. A null item does nothing.
     */
    @Suppress("LongMethod")
    fun clickDownLoadAll(itemInfo: ItemInfo?, parentRes: DetailResHelper.ParentResBean?) {
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                val orderInfo = helper.createLimitedOrder(itemInfo)
                when (orderInfo?.resultCode?.toIntOrNull()) {
                    0 -> {
                        // 成功时根据服务端返回的数据进行下载任务状态修改
                        // 把未到模拟下载状态的广告设置为需要模拟下载
                        helper.downloadTaskInfo?.adList?.let { adList ->
                            for (curAd in adList) {
                                LogUtil2.debug(
                                    Tag,
                                    "clickDownLoadAll --- curAd: ${curAd.adData.brand}, ${curAd.adData.appPackage} ${curAd.adState}"
                                )
                                // Relies on the declaration order of ADState: states declared
                                // before AD_STATE_NEED_IMITATE_DOWNLOAD are raised to it, and
                                // later ones stay as they are.
                                if (curAd.adState.ordinal < ADState.AD_STATE_NEED_IMITATE_DOWNLOAD.ordinal) {
                                    curAd.adState = ADState.AD_STATE_NEED_IMITATE_DOWNLOAD
                                }
                            }
                        }
                        // The order id is stored on the helper's download task, so later download
                        // steps read it from there.
                        helper.downloadTaskInfo?.orderId = orderInfo.orderId

                        _updateIndex.postValue(-1)
                        AnalyticsEventReporter.getInstance().clickDownloadAllBtnEvent(
                            serviceId, "0", "success", parentRes
                        )
                    }
                    // 资源已被购买，直接走免费流程
                    10010 -> {
                        _payed2free.postValue(true)
                    }
                    else -> {
                        LogUtil2.info(
                            Tag, "clickDownLoadAll: createLimitedOrder failed " + orderInfo?.resultCode
                        )
                        // 获取订单失败
                        AnalyticsEventReporter.getInstance().clickDownloadAllBtnEvent(
                            serviceId,
                            orderInfo?.resultCode,
                            orderInfo?.resultInfo,
                            parentRes
                        )
                        _toast.postValue(R.string.ad_error_100320)
                    }
                }
            }
        }
    }

    // 魔法套件一键下载
    @Suppress("LongMethod")
    fun clickMagicBabyDownloadAll(itemInfo: ItemInfo?) {
        // Unlike clickDownLoadAll, no order is created. The magic baby task uses the download ads
        // already stored on the helper, and a missing or empty list shows the error toast instead.
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                LogUtil2.info(Tag, "clickMagicBabyDownloadAll: serviceId=$serviceId")
                val downloadTaskInfo = helper.downloadTaskInfo
                if (downloadTaskInfo?.adList.isNullOrEmpty()) {
                    LogUtil2.warn(Tag, "clickMagicBabyDownloadAll: adList is empty")
                    _toast.postValue(R.string.ad_error_100320)
                    return@launch
                }
                // 把未到模拟下载状态的广告设置为需要模拟下载
                for (curAd in downloadTaskInfo!!.adList) {
                    LogUtil2.debug(
                        Tag,
                        "clickMagicBabyDownloadAll --- curAd: ${curAd.adData.brand}, ${curAd.adData.appPackage} ${curAd.adState}"
                    )
                    if (curAd.adState.ordinal < ADState.AD_STATE_NEED_IMITATE_DOWNLOAD.ordinal) {
                        curAd.adState = ADState.AD_STATE_NEED_IMITATE_DOWNLOAD
                    }
                }
                _updateIndex.postValue(-1)
                LogUtil2.info(
                    Tag,
                    "clickMagicBabyDownloadAll: success, adList.size=${downloadTaskInfo.adList.size}"
                )
            }
        }
    }

    /**
     * Starts the video task. When the helper's video task already has an order id, it goes
     * straight to loadRewardVideoAd. Otherwise it creates a limited order first: result 0 stores
     * the new order id and loads the ad, 10010 switches to the free path, and any other outcome
     * reports the failure and posts an empty reward video. A null item does nothing.
     */
    @Suppress("LongMethod")
    fun clickWatchVideo(itemInfo: ItemInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                if (!TextUtils.isEmpty(helper.videoTaskInfo?.orderId)) {
                    // 已有订单跳过下订单
                    LogUtil2.info(Tag, "clickWatchVideo: has order")
                    AnalyticsEventReporter.getInstance().clickWatchVideoBtnEvent(
                        serviceId, "0", "success", helper.videoTaskInfo
                    )
                    loadRewardVideoAd(helper, serviceId, itemInfo.onlineResType)
                } else {
                    val orderInfo = helper.createLimitedOrder(itemInfo)
                    when (orderInfo?.resultCode?.toIntOrNull()) {
                        0 -> {
                            AnalyticsEventReporter.getInstance().clickWatchVideoBtnEvent(
                                serviceId, "0", "success", helper.videoTaskInfo
                            )
                            // 订单号更新到视频任务信息
                            helper.videoTaskInfo?.orderId = orderInfo.orderId
                            loadRewardVideoAd(helper, serviceId, itemInfo.onlineResType)
                        }
                        // 资源已被购买，直接走免费流程
                        10010 -> {
                            _payed2free.postValue(true)
                        }
                        else -> {
                            LogUtil2.info(
                                Tag, "clickWatchVideo: createLimitedOrder failed ${orderInfo?.resultCode}"
                            )
                            // 获取订单失败
                            AnalyticsEventReporter.getInstance().clickWatchVideoBtnEvent(
                                serviceId, orderInfo?.resultCode, orderInfo?.resultInfo, helper.videoTaskInfo
                            )
                            _rewardVideoAd.postValue(helper.createEmptyRewardVideoAdInfo())
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the close before the helper's task id is cleared.
     */
    fun closeIncentiveSlideView(serviceId: String?) {
        // 清理任务唯一Id
        val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        AnalyticsEventReporter.getInstance().closeIncentiveSlideViewEvent(serviceId)
        helper.clearTaskId()
    }

    /**
     * 付费资源下载校验：资源不在已购列表中时上报支付异常事件。
     */
    @Suppress("TooGenericExceptionCaught")
    fun doPayErrorReportCheck(resId: Int, resType: Int) {
        // Looks up the paid ids for the type. A null list, or a list without resId, sends a pay
        // metrics event with codes "1" and "411" and a remark naming the id and type. For example,
        // resId 12 checked against [10, 11] reports "resId = 12,resType = …".
        viewModelScope.launch {
            val payed2Ids = source.payedList(resType)
            if (payed2Ids?.contains(resId) != true) {
                val remark = "resId = $resId" + ",resType = $resType"
                ResourcePayMetricsHelper.reportCompletePayEvent(
                    "1", "411", remark
                )
            }
        }
    }

    fun downloadSprite(themeInfo: ThemeInfo?, operationSource: String?, isSkipSpriteNotification: Boolean) {
        viewModelScope.launch(Dispatchers.IO){
            downloadSprite(this@DetailModel, themeInfo, operationSource.orEmpty(), isSkipSpriteNotification)
        }
    }

    val tagList: LiveData<ResTagList>
        get() = _tagList

    /**
     * Chooses the pendant image for a magic baby and stores the choice on the item. A valid local
     * copy under the mobile sprite directory wins over the remote elf url. The answer is posted,
     * not returned, and it is false for a null item, a missing elf url, a pendant that should not
     * show, or an empty choice. Example: an elf url ending in /elf.png with hitopId 7 checks
     * mobileSpriteDir + "7" + separator + "elf.png". The file check runs on the caller's thread.
     */
    fun findPendantImgUrl(magicBabyInfo: MagicBabyInfo?) {
        if (magicBabyInfo == null) {
            _checkReadyForPendantEnd.postValue(false)
            return
        }
        val magicBabyElfUrl = magicBabyInfo.getMagicBabyElfUrl()
        if (TextUtils.isEmpty(magicBabyElfUrl)) {
            _checkReadyForPendantEnd.postValue(false)
            return
        }
        val urlLastPart = magicBabyElfUrl?.substringAfterLast('/')
        val localFileName = MobileSpriteInfo.mobileSpriteDir + magicBabyInfo.hitopId +
                File.separator + urlLastPart
        // 优先查找在线精灵资源目录下的该文件，未找到则使用在线精灵图片路径
        magicBabyInfo.previewPendantUrl = if (BitmapUtils3.isImageValid(localFileName)) {
            localFileName
        } else {
            magicBabyElfUrl
        }
        LogUtil.debug(Tag, "findPendantImgUrl previewPendant:" + magicBabyInfo.previewPendantUrl)
        // isNeedShowPendant may return null, and null is treated the same as false.
        if (magicBabyInfo.isNeedShowPendant() == true) {
            _checkReadyForPendantEnd.postValue(false == TextUtils.isEmpty(magicBabyInfo.previewPendantUrl))
        } else {
            _checkReadyForPendantEnd.postValue(false)
        }
    }

    /**
     * Runs findSpriteInfoBlock on IO. The result arrives through findSpriteInfoEnd.
     */
    fun findSpriteInfo(themeInfo: ThemeInfo?, localHasSprite: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            findSpriteInfoBlock(themeInfo, localHasSprite)
        }
    }

    /**
     * 获取 激励广告 的 时间
     */
    fun getBonusDuration(type: Int): Int {
        // Reads the bonus from the task infos stored on the helper by the last task request. The
        // result is 0 for an unknown type or when no such task is stored.
        val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        // 1: 下载任务, 2: 视频任务
        return when (type) {
            1 -> helper.downloadTaskInfo?.bonusDuration
                ?: 0
            2 -> helper.videoTaskInfo?.bonusDuration
                ?: 0
            else -> 0
        }
    }

    fun getLastDownloadTaskInfo(): IncentiveDownloadTaskInfo? {
        return hnIncentiveAdFactory.createIncentiveAdRequestHelper().downloadTaskInfo
    }

    /**
     * The order id kept by a failed grant that was not a game task, so retryGrantTrialRole can be
     * offered.
     */
    fun getLastGrantTrialTaskOrderId(): String? =
        hnIncentiveAdFactory.createIncentiveAdRequestHelper().downloadTaskInfo?.taskOrderId

    /**
     * 获取精灵资源信息
     */
    suspend fun getSpriteResInfo(spriteId: Int, hasSpriteWallpaper: Boolean, needCheckLogin: Boolean): RoleInfoRsp? {
        // hasSpriteWallpaper is sent as "1" or "0".
        return spriteSource.spriteResInfoWithResType(
            spriteId,
            if (hasSpriteWallpaper) "1" else "0",
            needCheckLogin
        )
    }

    /**
     * Grants the role's trial for a finished task order through the desktop module (PlatformApi);
     * no order id means no grant (null, as a failed request).
     */
    private suspend fun grantTrialRole(taskOrderId: String?): GrantTrialRoleResponse? {
        if (taskOrderId.isNullOrEmpty()) {
            return null
        }
        return PlatformApi.grantTrialRole(taskOrderId)
    }

    /**
     * Works like grantTrialRoleAndShowSuccess, except that every failure shows the magic baby
     * grant failure toast and nothing is stored for a retry. This includes a null item, a refused
     * grant and an exception.
     */
    fun grantTrialRoleByTaskOrderId(
        taskOrderId: String,
        itemInfo: ItemInfo?,
        bonusDuration: Int?,
        bonusDurationUnit: String?
    ) {
        if (itemInfo == null) {
            LogUtil.warn(Tag, "grantTrialRoleByTaskOrderId: itemInfo is null")
            _toast.postValue(R.string.magic_baby_grant_trial_failed)
            return
        }

        viewModelScope.launch {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            LogUtil.info(
                Tag, "grantTrialRoleByTaskOrderId: taskOrderId=" + taskOrderId +
                        ", bonusDuration=" + bonusDuration +
                        ", bonusDurationUnit=" + bonusDurationUnit
            )
            try {
                val grantResponse: GrantTrialRoleResponse? = withContext(Dispatchers.IO) {
                    grantTrialRole(taskOrderId)
                }
                LogUtil.info(Tag, "grantTrialRoleByTaskOrderId: grantResult=$grantResponse")
                val result = grantResponse?.result
                // Success needs a response whose result is not 0. The item then gets the trial end
                // time, a magic baby item is marked with ownType 2, and the success dialog is
                // shown.
                if (grantResponse != null && result != 0) {
                    itemInfo.timeLimitIncentiveInfo = TimeLimitIncentiveInfo(
                        itemInfo.serviceId.toString(), grantResponse.tryEndTime
                    )
                    (itemInfo as? MagicBabyInfo)?.ownType = 2
                    LogUtil.info(
                        Tag,
                        "grantTrialRoleByTaskOrderId: updated ownType to TRIAL, " +
                                "timeLimitIncentiveInfo=${itemInfo.timeLimitIncentiveInfo}"
                    )
                    showMagicBabyTrialSuccessDialog(helper, itemInfo, bonusDuration, bonusDurationUnit)
                } else {
                    LogUtil.warn(Tag, "grantTrialRoleByTaskOrderId: grant failed, result=$result")
                    _toast.postValue(R.string.magic_baby_grant_trial_failed)
                }
            } catch (e: Exception) {
                LogUtil.error(Tag, "grantTrialRoleByTaskOrderId: error=" + e.message)
                _toast.postValue(R.string.magic_baby_grant_trial_failed)
            }
        }
    }

    /**
     * Runs runCacheTimeLimitedTask on IO, off the caller's thread.
     */
    fun handleCacheTimeLimitedTaskResult(itemInfo: ItemInfo?) {
        // 延时到子线程
        viewModelScope.launch(Dispatchers.IO) {
            runCacheTimeLimitedTask(itemInfo)
        }
    }

    /**
     * True while any download ad is waiting for imitate download or has started. False when there
     * is no task or no ad list.
     */
    fun hasUnfinishedDownloadTask(): Boolean {
        val incentiveAdDownloadHelper =
            hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
        return incentiveAdDownloadHelper.downloadTaskInfo?.adList?.any {
            it.adState == ADState.AD_STATE_NEED_IMITATE_DOWNLOAD ||
                    it.adState == ADState.AD_STATE_STARTED
        } ?: false
    }

    fun initSpriteTypeAfterDownload(themeInfo: ThemeInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            runInitSpriteTypeAfterDownload(themeInfo)
        }
    }

    /**
     * Saves the count on IO and passes the spriteApplyNotice key, the same key that
     * getSpriteDialogShowCount reads. Because the save is launched and not awaited, a read right
     * after this call can still see the old value. A null clickFrom is saved as an empty string.
     */
    fun insertSpriteDialogShowCount(
        count: Int,
        serviceId: Int,
        clickFrom: String?
    ) {
        runCatching {
            viewModelScope.launch(Dispatchers.IO) {
                SpriteDialogShowCountSaver(
                    "spriteApplyNotice",
                    count,
                    clickFrom.orEmpty(),
                    serviceId
                ).save()
            }
        }.onFailure { exception ->
            ErrorLogger.logWithPrefix(
                "insertSpriteDialogShowCount CauseException : ",
                LogUtil.printException(exception),
                Tag
            )
        }
    }

    /**
     * Reports one watched reward video for the item. The video task is rebuilt with the server's
     * target and completed counts, while the position, cp id, order id, bonus, country group and
     * task code are kept from the stored task. The new task is stored on the helper and posted. A
     * failed response, or one with no notify info, goes to limitedTaskNotifyFailed.
     */
    fun limitedVideoTaskNotify(itemInfo: ItemInfo?, uniqueRequestId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val incentiveAdRequestHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()

            if (itemInfo == null) return@launch
            val timeLimitedNotifyResponse =
                incentiveAdRequestHelper.limitedVideoTaskNotify(
                    itemInfo,
                    uniqueRequestId
                )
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
                    incentiveAdRequestHelper.videoTaskInfo = incentiveVideoTaskInfo
                    _videoTaskInfo.postValue(incentiveVideoTaskInfo)
                }

                // When completions reach the target, for example 3 of 3, the result is checked
                // through timeLimitedTaskDone as task type 2.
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

    /**
     * Loads the cached oversea ad through a loader that receives this model.
     */
    fun loadDetailOverseaAdFromCache(hitopId: String, resType: Int, payType: Int, context: Context) {
        viewModelScope.launch {
           DetailOverseaAdFromCacheLoader(resType, payType, this@DetailModel, hitopId, context).load()
        }
    }

    fun loginAccount(content: Context) {
        LogUtil.info(Tag, "loginAccount")
        AccountManager.getAccountsByType(content, true, true, true)
    }

    /**
     * Decides whether the sheet may close. While task info exists, the task info is rebuilt from
     * the helper's current gold coin, video and download infos and published again, and the result
     * is false. The link, region, id and type are kept, with defaults when missing. Otherwise a
     * pending success info is published again, also returning false. Only when neither exists does
     * it return true. It sets value directly, so it must be called on the main thread.
     */
    fun needCloseBottomSheet(): Boolean {
        val incentiveAdRequestHelper =
            hnIncentiveAdFactory.createIncentiveAdRequestHelper()

        if (incentiveAdRequestHelper.timeLimitedIncentiveInfo != null) {
            incentiveAdRequestHelper.timeLimitedIncentiveInfo =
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
            _timeLimitedIncentiveInfo.value = incentiveAdRequestHelper.timeLimitedIncentiveInfo
            return false
        }

        if (incentiveAdRequestHelper.incentiveReceiveSuccessInfo != null) {
            _incentiveReceiveSuccessInfo.value = incentiveAdRequestHelper.incentiveReceiveSuccessInfo
            return false
        }

        return true
    }

    fun onAdRewardEvent(event: AdRewardEvent, itemInfo: ItemInfo?, resType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            handleAdRewardEvent(itemInfo, event, resType)
        }
    }

    /**
     * Refreshes both paid views for resType. The raw hitop list goes to mPayedWallpaperHitopList
     * and the converted ids to payedList. A null response gives an empty hitop list.
     */
    fun onCheckPayedListTask(resType: Int) {
        viewModelScope.launch {
            val incentiveAdRequestHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            val payedBean = incentiveAdRequestHelper.getPayedList(resType)
            val list = payedBean?.list ?: ArrayList()
            mPayedWallpaperHitopList = list
            val transPayedIdList = PurchaseUtils.transPayedIdList(payedBean)
            _payedList.emit(transPayedIdList)
        }
    }

    /**
     * Without a network connection it posts an empty VipState at once instead of querying, so
     * observers still get a value.
     */
    fun onCheckVipStateTask() {
        val emptyVipState = VipState()
        if (!NetWorkUtil.checkNetworkConnect(ThemeManagerApp.getApp())) {
            _vipState.postValue(emptyVipState)
            return
        }
        viewModelScope.launch {
            val queryState = source.vipState()
            _vipState.postValue(queryState)
        }
    }

    /**
     * Factory cleanup runs before super.onCleared.
     */
    override fun onCleared() {
        // 清理激励广告工厂中的资源
        hnIncentiveAdFactory.onClear()
        super.onCleared()
    }

    fun openAdSwitch() {
        // The qualified name calls the package-level openAdSwitch rather than this member, which
        // would otherwise call itself.
        viewModelScope.launch { com.hihonor.android.thememanager.detail.model.openAdSwitch() }
    }

    /**
     * Calls the four-argument queryResDetail in this package, with favAbout moved to the end. The
     * different parameter order keeps the call from resolving to this member.
     */
    fun queryResDetail(favAbout: Boolean, hitopId: String?, hitopIdVersion: String?, resType: Int) {
        viewModelScope.launch {
            queryResDetail(hitopId, hitopIdVersion, resType, favAbout)
        }
    }

    /**
     * 游戏任务完成后回调
     * @param itemInfo 主题信息
     * @param gameInfo 游戏中心游戏信息
     */
    fun onGameTaskComplete(itemInfo: ItemInfo?, gameInfo: GameCenterGameInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            onGameTaskBody(itemInfo, gameInfo)
        }
    }

    /**
     * 玩魔法宝贝广告回传
     */
    fun onMagicBabyAdRewardEvent(event: AdRewardEvent, itemInfo: ItemInfo?, trialId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The arguments come in a different order than this member's parameters, so the call
            // resolves to the other onMagicBabyAdRewardEvent, not to this one.
            onMagicBabyAdRewardEvent(itemInfo, event, trialId)
        }
    }

    /**
     * 视频广告过程事件上报
     */
    fun reportVideoAdProcessEvent(
        accessServiceId: String,
        adId: String,
        eventType: String,
        detailButtonGroupId: String? = null,
        resType: Int? = null,
        impTime: Long? = null
    ) {
        // Sends one process event for the current reward video, under the id that
        // loadRewardVideoAd stored, with request type "1" and the slot, task code and country
        // group of the helper's video task. Before any video load the event id is null.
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
            taskCode = taskCode,
            countryAreaGroupId = countryAreaGroupId,
            detailButtonGroupId = detailButtonGroupId,
            resType = resType,
            impTime = impTime
        )
    }

    /**
     * postValue lets callers publish the card from any thread.
     */
    fun postGoogleAd(data: DetailOverseaAdCardInfo) {
        _detailOverseaAdCardInfoSource.postValue(data)
    }

    fun postCpAd(data: OverSeaDetailAdCardInfo) {
        _detailOverseaCpAdCardInfoSource.postValue(data)
    }

    /**
     * Looks up the theme for the shared file on IO and posts it, even when the lookup gives null.
     */
    fun oneShotShareReceive(filePath: String?) {
        viewModelScope.launch(Dispatchers.IO){
            val themeInfo = source.findOneTouchShareTheme(filePath)
            _oneShotShare.postValue(themeInfo)
        }
    }

    fun requestMagicBabyTrialTaskInfo(
        itemInfo: ItemInfo?,
        trialTaskResp: ObtainTrialTaskResp?,
        targetNum:Int,
        needGameFallback: Boolean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            magicBabyTrialTaskInfoTask(itemInfo, trialTaskResp, targetNum, needGameFallback)
        }
    }

    /**
     * 游戏中心任务：构造 100% 可用的 TaskInfo（兜底）
     */
    fun requestGameTaskInfo(targetNum: Int, trialTaskResp: ObtainTrialTaskResp?, itemInfo: ItemInfo?) {
        // Publishes a game task for the item. It is a real game list when the slot id is set and
        // the game center returns at least targetNum games. Otherwise it is a fallback with no
        // list, marked finished. Example: targetNum 3 with 5 games shows the first 3, while 2
        // games gives the fallback. Every published info is stored on the helper before it is
        // posted, and the play time falls back to 30. A null item publishes nothing.
        viewModelScope.launch(Dispatchers.IO) {
            val hnIncentiveAdRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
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

                if (gameList.isEmpty() || gameList.size < targetNum) {
                    LogUtil2.warn(Tag, "requestGameTaskInfo: gameList is empty or insufficient, show fallback UI")
                    val gameTaskInfo = IncentiveGameTaskInfo(
                        targetNum = targetNum,
                        completedNum = 0,
                        gameList = null, // 不显示任务列表
                        bonusDuration = trialTaskResp?.trialDuration,
                        bonusDurationUnit = trialTaskResp?.trialDurationUnit,
                        trialId = trialTaskResp?.trialId,
                        needTime = trialTaskResp?.gameViewDuration ?: 30,
                        isGameTaskFinished = true // 任务已完成
                    )
                    val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                        goldCoinInfo = null,
                        videoTaskInfo = null,
                        downloadTaskInfo = null,
                        gameTaskInfo = gameTaskInfo,
                        activityRuleLink = IncentiveCommonManager.incentiveData?.activityRuleLink,
                        isChina = GrsHelper.isChina(),
                        resId = itemInfo.serviceId.toString(),
                        resType = itemInfo.onlineResType
                    )
                    hnIncentiveAdRequestHelper.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
                    hnIncentiveAdRequestHelper.gameTaskInfo = gameTaskInfo
                    _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
                    return@launch
                }

                // 场景 2: 获取到游戏列表且数量充足，构建游戏任务信息并显示游戏列表
                LogUtil2.info(Tag, "requestGameTaskInfo: build game task, gameList.size=${gameList.size}, targetNum=$targetNum")
                // 只取前 targetNum 个游戏
                val limitedGameList = gameList.take(targetNum)
                // buildGameTaskInfo can still return null here when no game carries quickGameInfo,
                // and that null is published as the game task.
                val gameTaskInfo = buildGameTaskInfo(limitedGameList, targetNum, trialTaskResp)

                val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                    goldCoinInfo = null,
                    videoTaskInfo = null,
                    downloadTaskInfo = null,
                    gameTaskInfo = gameTaskInfo,
                    activityRuleLink = IncentiveCommonManager.incentiveData?.activityRuleLink,
                    isChina = GrsHelper.isChina(),
                    resId = itemInfo.serviceId.toString(),
                    resType = itemInfo.onlineResType
                )

                hnIncentiveAdRequestHelper.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
                hnIncentiveAdRequestHelper.gameTaskInfo = gameTaskInfo
                _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
            } else {
                LogUtil2.warn(Tag, "requestGameTaskInfo: gameSlotId is null or empty, show fallback UI")
                val gameTaskInfo = IncentiveGameTaskInfo(
                    targetNum = targetNum,
                    completedNum = 0,
                    gameList = null, // 不显示任务列表
                    bonusDuration = trialTaskResp?.trialDuration,
                    bonusDurationUnit = trialTaskResp?.trialDurationUnit,
                    trialId = trialTaskResp?.trialId,
                    needTime = trialTaskResp?.gameViewDuration ?: 30,
                    isGameTaskFinished = true // 任务已完成
                )
                val timeLimitedIncentiveInfo = TimeLimitedIncentiveInfo(
                    goldCoinInfo = null,
                    videoTaskInfo = null,
                    downloadTaskInfo = null,
                    gameTaskInfo = gameTaskInfo,
                    activityRuleLink = IncentiveCommonManager.incentiveData?.activityRuleLink,
                    isChina = GrsHelper.isChina(),
                    resId = itemInfo.serviceId.toString(),
                    resType = itemInfo.onlineResType
                )
                hnIncentiveAdRequestHelper.timeLimitedIncentiveInfo = timeLimitedIncentiveInfo
                hnIncentiveAdRequestHelper.gameTaskInfo = gameTaskInfo
                _timeLimitedIncentiveInfo.postValue(timeLimitedIncentiveInfo)
            }
        }
    }

    /**
     * Loads the domestic detail card on IO. The config must name an ad position and have style 0.
     * Then one ad is requested, and the first result is posted with the button group id and type.
     * A null config response ends without a log, and the other failures only log.
     */
    fun requestResourceCardAdConfig(hitopId: String, resId: String, resType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val rsp = adSource.getResourceCardAdConfig(hitopId, resId, resType)
            rsp?.let {
                val adId = it.data?.adPositionId
                val style = it.data?.style
                // style is compared as 0, so a null style or any other style skips the ad request
                // and logs the config error.
                if (adId != null && style != null && style == 0) {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig success")
                    val adList = pictureAdLoader.loaddetailAd(adId, 1, 1, resId, hitopId, resType.toString())
                    if (!adList.isNullOrEmpty()) {
                        LogUtil.info(Tag, "requestResourceCardAdConfig requestAd success")
                        val ad: PictureTextExpressAd = adList[0]
                        _detailAdCardInfoSource.postValue(
                            DetailAdCardInfo(
                                ad,
                                adId,
                                hitopId,
                                IncentiveCommonManager.incentiveData?.detailButtonGroupId,
                                resType
                            )
                        )
                    } else {
                        LogUtil.info(Tag, "requestResourceCardAdConfig requestAd failed")
                    }
                } else {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig failed errCode = ${it.errorInfo?.errCode}, errMsg = ${it.errorInfo?.errMsg}")
                }
            }
        }
    }

    /**
     * Fetches the ad rules, with first argument 5, for this resource type and pay type. When
     * AdStrategy accepts the rule's hit flag, the native ad loads. Otherwise only the result code
     * and info are logged, and a null rule response ends silently.
     */
    fun requestResourceOversaeCardAdConfig(hitopId: String, resType: Int, payType: Int, context: Context) {
        viewModelScope.launch {
            val rules = adSource.getAdvertisementRule(5, null, resType, payType)
            rules?.let { rule ->
                if (AdStrategy.isNeedShowDetailOverseaAd(rule.hitAdvertisement)) {
                    loadDetailOverseaAd(rule, hitopId, context, resType)
                } else {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig failed errCode = ${rule.resultCode}, errMsg = ${rule.resultInfo}")
                }
            }
        }
    }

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
        // Entry point of the time-limited incentive flow. Pay info is fetched first, and a failed
        // query or an unsigned agreement shows a toast and stops. The price is stored on the item,
        // then coins and tasks are fetched in parallel. A finished download task, checked first,
        // or a finished video task goes straight to timeLimitedTaskDone. Otherwise the video ad
        // may be preloaded, and handleTimeLimitedTaskResult builds the sheet.
        viewModelScope.launch(Dispatchers.IO) {
            // 请求激励广告信息，多处用到，这里只产生一个helper实例使用
            val incentiveAdHelper =
                hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            val info = itemInfo ?: return@launch
            val payResult: ResPayInfoResponse? = NetHelper.obtainPayResult(
                info.onlineResType,
                info.resId,
                info.serviceId.toString()
            )
            if (payResult?.success() != true) {
                LogUtil.error(Tag, "obtainPayResult failed")
                _toast.postValue(R.string.incentive_ad_get_payment_failed)
                return@launch
            }

            LogUtil.info(Tag, "requestTimeLimitedTaskInfo hasSignAgreement="
                    + payResult.hasSignAgreement)
            if (!payResult.hasSignAgreement) {
                _toast.postValue(R.string.incentive_ad_apply_tips)
                return@launch
            }

            // A null cost counts as 0. It is written back to the item, so
            // handleTimeLimitedTaskResult reads the same value from info.costCoins.
            val costCoins = payResult.costCoins ?: 0L
            info.costCoins = costCoins
            if (costCoins <= 0) {
                _toast.postValue(R.string.incentive_ad_get_payment_failed)
            }

            // 拿到支付金额再请求激励广告信息
            val goldCoinDef = async {
                incentiveAdHelper.goldCoinTask()
            }

            val timeLimitedTaskInfoDef = async {
                incentiveAdHelper.timeLimitedTask(info)
            }
            // Outside China the start of the video ad flow is reported with event type "10",
            // before either request is awaited.
            if (!GrsHelper.isChina()) {
                GoogleVideoAdEventHelper.reportVideoAdStartEvent(adEventType = "10", adReqType = "1")
            }
            val goldCoinInfo: GoldCoinInfo? = goldCoinDef.await()
            val timeLimitedTaskInfoResponse = timeLimitedTaskInfoDef.await()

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
                // Preloading needs both a successful video task and an ad position id.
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

    /**
     * Retries the grant through the same path as the first attempt, with an order id such as the
     * one from getLastGrantTrialTaskOrderId. isGameTask stays false, so another failure posts
     * grantTrialFailed again and keeps the order id for a further retry. A null item only shows a
     * toast.
     */
    fun retryGrantTrialRole(
        taskOrderId: String,
        itemInfo: ItemInfo?,
        bonusDuration: Int?,
        bonusDurationUnit: String?) {
        if (itemInfo == null) {
            LogUtil2.warn(Tag, "retryGrantTrialRole: itemInfo is null")
            _toast.postValue(2132019103)
            return
        }
        viewModelScope.launch {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            grantTrialRoleAndShowSuccess(helper, itemInfo, bonusDuration, bonusDurationUnit, taskOrderId)
        }
    }

    /**
     * Uses postValue, so IO coroutines such as checkShowRemindWatchAdDialog can call it.
     */
    fun showDialog(dialogType: Int) {
        _dialog.postValue(dialogType)
    }

    /**
     * The start time is taken and logged before the launch and passed to the two-argument
     * unzipCustomTheme in this package.
     */
    fun unzipCustomTheme(mItemInfo: ThemeInfo) {
        var startTime = System.currentTimeMillis()
        LogUtil2.debug(Tag, "unzipCustomTheme start $startTime")
        viewModelScope.launch {
            unzipCustomTheme(mItemInfo, startTime)
        }
    }

    /**
     * Passes the rule response, which may be null, straight to NativeAdconfigManager, and posts
     * nothing.
     */
    fun updateLocalOverseaNativeAdConfig(adRuleResponse: AdRuleResponse?) {
        NativeAdconfigManager.updateFromResponse(adRuleResponse)
    }
}

