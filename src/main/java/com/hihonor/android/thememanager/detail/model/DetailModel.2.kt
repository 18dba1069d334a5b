package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.incentive.IncentiveApi
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.request.HnIncentiveAdFactory
import com.hihonor.android.thememanager.logic.favorite.api.FavoriteSource
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.FavState
import com.hihonor.android.thememanager.logic.favorite.data.ResTagList
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW

import kotlin.Pair

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {

    companion object {

        /**
         * These live on the companion, so all instances share them and they outlive a cleared
         * ViewModel. Only this class can set them.
         */
        var downloadAdReportEventId: String? = null
            private set

        var videoAdReportEventId: String? = null
            private set
    }

    private val Tag = "DetailModel"
    private val source = DetailSource()
    private val spriteSource = SpriteSource()
    /**
     * The module is looked up on first use, not when the ViewModel is built.
     */
    private val hnIncentiveAdFactory: HnIncentiveAdFactory by lazy {
        DefaultModuleManager.getInstance().getModule(HnIncentiveAdFactoryModule.KEY)
    }

    private val incentiveApi: IncentiveApi by lazy {
        DefaultModuleManager.getInstance().getModule(
            IncentiveModule.KEY,
        )
    }

    private val reportGoldCoinAdApi: GoldCoinAdApi by lazy {
        DefaultModuleManager.getInstance().getModule(
            GoldCoinAdModule.KEY,
        )
    }

    private val _vipState = MutableLiveData<VipState>()
    val vipState: MutableLiveData<VipState> = _vipState


    // ----- 已付费信息 start
    val _payedList = MutableSharedFlow<List<Int>>(1)
    /**
     * A replay of 1 makes a new collector get the last emitted list at once, without waiting for
     * the next emit.
     */
    val payedList = _payedList.asSharedFlow()

    private val _payedHitopList = SingleLiveEvent<List<PayedBean.HitopBean>>()
    val payedHitopList: LiveData<List<PayedBean.HitopBean>> = _payedHitopList

    /**
     * The result is published to payedHitopList, not to payedList. A null response posts an empty
     * list, so observers still get a value.
     */
    fun getPayedList(resType: Int) {
        viewModelScope.launch {
            val payedRequestHelper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            val payedBean = payedRequestHelper.getPayedList(resType)
            payedBean.let {
                // Setting value directly relies on viewModelScope running on the main dispatcher.
                _payedHitopList.value = it?.list ?: mutableListOf()
            }
        }
    }

    // ----- 已付费信息  end

    // ----- 收藏信息 start
    private val favSource = FavoriteSource()
    private val _favStatus = SingleLiveEvent<FavState>()
    val favStatus: MutableLiveData<FavState> = _favStatus
    private val _tagList = SingleLiveEvent<ResTagList>()
    private val _favStatusChange = SingleLiveEvent<ChangeFavListRspData>()
    val favStatusChange: MutableLiveData<ChangeFavListRspData> = _favStatusChange

    // ----- 收藏信息 end

    // ----- 登录信息 start
    private val _loginStatus = MutableLiveData<Boolean>()
    val loginStatus: MutableLiveData<Boolean> = _loginStatus

    // ----- 登录信息  end

    // ----- 活动信息 start
    private val _timeLimitedIncentiveInfo = SingleLiveEvent<TimeLimitedIncentiveInfo>()
    val timeLimitedIncentiveInfo: LiveData<TimeLimitedIncentiveInfo> = _timeLimitedIncentiveInfo
    // ----- 活动信息 end

    // ---- 游戏试用领取成功后，准备下载游戏需要的数据 start
    private val _gameTaskCompleted = MutableLiveData<GameCenterGameInfo>()
    val gameTaskCompleted: LiveData<GameCenterGameInfo> = _gameTaskCompleted
    var isReceivedResource = false
    // ---- 游戏试用领取成功后，准备下载游戏需要的数据 end

    // ---- 激励领取成功后的提示文字信息
    private val _incentiveReceiveSuccessInfo = SingleLiveEvent<IncentiveReceiveSuccessInfo>()
    val incentiveReceiveSuccessInfo: LiveData<IncentiveReceiveSuccessInfo> =
        _incentiveReceiveSuccessInfo
    // ---- 激励领取成功后的提示文字信息

    // ---- 视频广告信息
    private val _rewardVideoAd = SingleLiveEvent<RewardVideoAdInfo>()
    val rewardVideoAd: LiveData<RewardVideoAdInfo> = _rewardVideoAd
    private val _detailAdCardInfoSource = SingleLiveEvent<DetailAdCardInfo>()
    val detailAdCardInfoSource: LiveData<DetailAdCardInfo> = _detailAdCardInfoSource
    private val _detailOverseaCpAdCardInfoSource = SingleLiveEvent<OverSeaDetailAdCardInfo>()
    val detailOverseaCpAdCardInfoSource: LiveData<OverSeaDetailAdCardInfo> =
        _detailOverseaCpAdCardInfoSource
    private val _detailOverseaAdCardInfoSource = SingleLiveEvent<DetailOverseaAdCardInfo>()
    val detailOverseaAdCardInfoSource: LiveData<DetailOverseaAdCardInfo> =
        _detailOverseaAdCardInfoSource

    private val _videoTaskInfo = SingleLiveEvent<IncentiveVideoTaskInfo>()
    val videoTaskInfo: LiveData<IncentiveVideoTaskInfo> = _videoTaskInfo

    // ---- 视频广告信息  end

    // ---- 下载广告信息
    private val _downloadTaskInfo = SingleLiveEvent<IncentiveDownloadTaskInfo>()
    val downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo> = _downloadTaskInfo
    // ---- 下载广告信息  end

    // ---- 金币广告信息
    private val _goldCoinInfo = SingleLiveEvent<IncentiveGoldCoinInfo>()
    val goldCoinInfo: LiveData<IncentiveGoldCoinInfo> = _goldCoinInfo
    // ---- 金币广告信息  end

    // ---- vp跳转
    var wpCurrentIndex = -1
        private set
    private val _updateIndex = SingleLiveEvent<Int>()
    val updateIndex: LiveData<Int> = _updateIndex
    // ---- end

    // ---- 付费壁纸试用临时转免费标示
    private val _payed2free = SingleLiveEvent<Boolean>()
    val payed2free: LiveData<Boolean> = _payed2free
    // ---- end

    private val _payedWallpaperHitopList = SingleLiveEvent<List<PayedBean.HitopBean>>()
    private var mPayedWallpaperHitopList: MutableList<PayedBean.HitopBean> = mutableListOf()

    // ---- toast
    private val _toast = SingleLiveEvent<Int>()
    val toast: LiveData<Int> = _toast

    // string resource id of the toast text
    private var toastResId: Int = 2132019103

    private val _dialog = SingleLiveEvent<Int>()
    val dialog: LiveData<Int> = _dialog

    private val _closeBottomSheet = SingleLiveEvent<Boolean>()
    val closeBottomSheet: LiveData<Boolean> = _closeBottomSheet

    private val _grantTrialFailed = SingleLiveEvent<String>()
    val grantTrialFailed: LiveData<String> = _grantTrialFailed
    // ---- end

    // ---- 一键分享关闭brokersheet
    private val _oneShotShare = SingleLiveEvent<ThemeInfo>()
    val oneShotShare: LiveData<ThemeInfo> = _oneShotShare
    // ---- end

    private val adSource: AdsRequestSource = AdsRequestSource()

    val pictureAdLoader = PictureTextLoader()
    val overseapictureAdLoader = OverseaPictureTextAdLoader()
    val googleNativeAdLoader = GoogleNativeAdLoader()
    var isAdOpenChecked = false

    // ---- dialog model
    var continueApplyAfterDownloaded = false
    var isNeedShowToast = false
    var finishPayOrIncentive = false
    var clickWallpaperCustomButton = false
    var onGoldCoinExchangeProcess = false

    private val _isShowCustomBtn = SingleLiveEvent<Boolean>()
    val isShowCustomBtn = _isShowCustomBtn
    private val _spriteDownloadEvent = SingleLiveEvent<Boolean>()
    val spriteDownloadEvent = _spriteDownloadEvent

    private val _checkHasSpriteEnd = SingleLiveEvent<Boolean>()
    val checkHasSpriteEnd = _checkHasSpriteEnd

    private val _findSpriteInfoEnd = SingleLiveEvent<Pair<Boolean, Boolean>>()
    val findSpriteInfoEnd = _findSpriteInfoEnd

    private val _checkReadyForPendantEnd = SingleLiveEvent<Boolean>()
    val checkReadyForPendantEnd = _checkReadyForPendantEnd

    private var applyDiyModule = -1

    private val _magicBabyTrailed = SingleLiveEvent<ItemInfo>()
    val magicBabyTrailed: LiveData<ItemInfo> = _magicBabyTrailed

    /**
     * Builds the game trial task card from gateway entries, with number used as the task award.
     */
    private fun buildGameTaskInfo(
        gameWWArray: List<BaseGW>,
        number: Int,
        obtainTrialTaskResp: ObtainTrialTaskResp?
    ): IncentiveGameTaskInfo? {
        // Empty input gives null before anything is built.
        if (gameWWArray.isNullOrEmpty()) {
            return null
        }

        // Entries whose quickGameInfo is null are dropped, so the list can be shorter than the
        // input. For example, 3 entries with one null give 2 game infos.
        val gameInfoList = gameWWArray.mapNotNull { baseGW ->
            with(baseGW) {
                takeIf { quickGameInfo != null }?.let {
                    // gameViewDuration falls back to 30 when obtainTrialTaskResp or its field is
                    // null. gameRate holds versionCode as text, so 12 becomes "12".
                    GameCenterGameInfo(
                        gameName = quickGameInfo.appName,
                        iconUrl = quickGameInfo.appIcon,
                        gameRate = quickGameInfo.versionCode.toString(),
                        summary = quickGameInfo.briefIntroduction,
                        baseGameWW = baseGW,
                        gameViewDuration = obtainTrialTaskResp?.gameViewDuration
                            ?: 30,
                    )
                }
            }
        }.toMutableList()

        // Null when every entry was dropped, so callers see the same result for empty input and
        // for input with no quickGameInfo. Progress always starts at 0, and the trial fields stay
        // null without a response.
        return takeIf { gameInfoList.isNotEmpty() }?.let {
            return IncentiveGameTaskInfo(
                taskAward = number,
                showTaskProgress = 0,
                gameInfoList = gameInfoList,
                trialTime = obtainTrialTaskResp?.trialDuration,
                trialUnit = obtainTrialTaskResp?.trialDurationUnit,
                trailId = obtainTrialTaskResp?.trialId,
                gameViewDuration = obtainTrialTaskResp?.gameViewDuration
                    ?: 30
            )
        }
    }

    /**
     * A missing key reads as 0. Any failure from the store also reads as 0, since Throwable is
     * caught, so callers can't tell a failure from a count of zero.
     */
    private fun getSpriteDialogShowCount(): Int {
        return try {
            MMKVManager.getInstance()
                .decodeInt("spriteApplyNotice", 0)
        } catch (e: Throwable) {
            0
        }
    }

}
