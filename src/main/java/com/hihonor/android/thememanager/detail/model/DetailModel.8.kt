package com.hihonor.android.thememanager.detail.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData
import com.hihonor.android.thememanager.logic.favorite.data.FavState
import com.hihonor.android.thememanager.logic.favorite.data.ResTagList
import com.hihonor.android.thememanager.theme.sprite.SpriteSource
import com.hihonor.android.thememanager.vip.data.VipState
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BitmapUtils3
import unnamed.LogUtil
import unnamed.SingleLiveEvent

// This file is an excerpt of the DetailModel class. It covers the pendant image lookup,
// the sprite and bonus duration queries, and the trial role grant flow. Members used here
// but declared in other parts of the class:
//   fun getHnIncentiveAdFactory(): HnIncentiveAdFactory
//   suspend fun showMagicBabyTrialSuccessDialog(helper: IncentiveBaseRequestHelper, itemInfo: ItemInfo, bonusDuration: Int?, bonusDurationUnit: String?)
class DetailModel : ViewModel() {
    private val Tag = DetailModel::class.java.simpleName

    private val _toast = SingleLiveEvent<Int>()

    // 提示信息
    val toast: LiveData<Int> = _toast

    var mPayedWallpaperHitopList = mutableListOf<PayedBean.HitopBean>()

    private val spriteSource = SpriteSource()

    val updateIndex: LiveData<Int> = MutableLiveData()

    var clickWallpaperCustomButton = false
    var continueApplyAfterDownloaded = false
    var finishPayOrIncentive = false
    var onGoldCoinExchangeProcess = false

    val overseapictureAdLoader = OverseaPictureTextAdLoader()
    val googleNativeAdLoader = GoogleNativeAdLoader()

    var wpCurrentIndex = 0
    var toastResId = 0
    var applyDiyModule = 0

    val vipState = MutableLiveData<VipState>()
    val favStatus = MutableLiveData<FavState>()

    private val _tagList = SingleLiveEvent<ResTagList>()
    val tagList: LiveData<ResTagList>
        get() = _tagList

    val favStatusChange = MutableLiveData<ChangeFavListRspData>()
    val loginStatus = MutableLiveData<Boolean>()

    val timeLimitedIncentiveInfo: LiveData<TimeLimitedIncentiveInfo> = MutableLiveData()
    val gameTaskCompleted: LiveData<GameCenterGameInfo> = MutableLiveData()
    val incentiveReceiveSuccessInfo: LiveData<IncentiveReceiveSuccessInfo> = MutableLiveData()
    val rewardVideoAd: LiveData<RewardVideoAdInfo> = MutableLiveData()
    val detailAdCardInfoSource: LiveData<DetailAdCardInfo> = MutableLiveData()
    val detailOverseaCpAdCardInfoSource: LiveData<OverSeaDetailAdCardInfo> = MutableLiveData()
    val detailOverseaAdCardInfoSource: LiveData<DetailOverseaAdCardInfo> = MutableLiveData()
    val videoTaskInfo: LiveData<IncentiveVideoTaskInfo> = MutableLiveData()
    val downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo> = MutableLiveData()
    val goldCoinInfo: LiveData<IncentiveGoldCoinInfo> = MutableLiveData()
    val payed2free: LiveData<Boolean> = MutableLiveData()
    val payedHitopList: LiveData<List<PayedBean.HitopBean>> = MutableLiveData()
    val dialog: LiveData<Int> = MutableLiveData()
    val closeBottomSheet: LiveData<Boolean> = MutableLiveData()
    val grantTrialFailed: LiveData<String> = MutableLiveData()
    val oneShotShare: LiveData<ThemeInfo> = MutableLiveData()

    val spriteDownloadEvent = SingleLiveEvent<Boolean>()
    val checkHasSpriteEnd = SingleLiveEvent<Boolean>()
    val findSpriteInfoEnd = SingleLiveEvent<Pair<Boolean, Boolean>>()

    fun findPendantImgUrl(magicBabyInfo: MagicBabyInfo?) {
        if (magicBabyInfo == null) {
            // Every early return posts false, so observers of checkReadyForPendantEnd always get
            // an answer.
            _checkReadyForPendantEnd.postValue(false)
            return
        }
        val magicBabyElfUrl = magicBabyInfo.magicBabyElfUrl
        if (TextUtils.isEmpty(magicBabyElfUrl)) {
            _checkReadyForPendantEnd.postValue(false)
            return
        }
        // Takes the text after the last '/', so a URL ending in "/elf.png" gives "elf.png"; a URL
        // with no '/' is used whole. The local path is then sprite dir + hitopId + separator +
        // "elf.png".
        val urlLastPart = magicBabyElfUrl?.substringAfterLast('/')
        val localFileName = MobileSpriteInfo.getMobileSpriteDir() + magicBabyInfo.hitopId +
                File.separator + urlLastPart
        // 优先查找在线精灵资源目录下的该文件，未找到则使用在线精灵图片路径
        magicBabyInfo.previewPendantUrl = if (BitmapUtils3.isImageValid(localFileName)) {
            localFileName
        } else {
            magicBabyElfUrl
        }
        LogUtil.debug(Tag, "findPendantImgUrl previewPendant:" + magicBabyInfo.previewPendantUrl)
        // A null isNeedShowPendant counts as false, and a true flag still needs a non-empty
        // preview URL.
        if (magicBabyInfo.isNeedShowPendant == true) {
            _checkReadyForPendantEnd.postValue(false == TextUtils.isEmpty(magicBabyInfo.previewPendantUrl))
        } else {
            _checkReadyForPendantEnd.postValue(false)
        }
    }

    fun findSpriteInfo(themeInfo: ThemeInfo?, localHasSprite: Boolean) {
        // Runs on the IO dispatcher, so findSpriteInfoBlock must not touch views directly.
        viewModelScope.launch(Dispatchers.IO) {
            findSpriteInfoBlock(themeInfo, this@DetailModel, localHasSprite)
        }
    }

    /**
     * 获取 激励广告 的 时间
     */
    fun getBonusDuration(type: Int): Int {
        val helper = getHnIncentiveAdFactory().createIncentiveAdRequestHelper()
        // 1: 下载任务, 2: 视频任务
        return when (type) {
            // A missing task info or an unknown type gives 0 rather than null.
            1 -> helper.downloadTaskInfo?.bonusDuration
                ?: 0
            2 -> helper.videoTaskInfo?.bonusDuration
                ?: 0
            else -> 0
        }
    }

    fun getLastDownloadTaskInfo(): IncentiveDownloadTaskInfo? {
        return getHnIncentiveAdFactory().createIncentiveAdRequestHelper().downloadTaskInfo
    }

    /**
     * Null when no download task info exists.
     */
    fun getLastGrantTrialTaskOrderId(): String? =
        getHnIncentiveAdFactory().createIncentiveAdRequestHelper().downloadTaskInfo?.taskOrderId

    /**
     * 获取精灵资源信息
     */
    suspend fun getSpriteResInfo(spriteId: Int, hasSpriteWallpaper: Boolean, needCheckLogin: Boolean): RoleInfoRsp? {
        return spriteSource.spriteResInfoWithResType(
            spriteId,
            if (hasSpriteWallpaper) "1" else "0",
            needCheckLogin
        )
    }

    fun grantTrialRoleByTaskOrderId(
        taskOrderId: String,
        itemInfo: ItemInfo?,
        bonusDuration: Int?,
        bonusDurationUnit: String?
    ) {
        // A null item fails at once with the failure toast and no grant request is sent.
        if (itemInfo == null) {
            LogUtil.warn(Tag, "grantTrialRoleByTaskOrderId: itemInfo is null")
            _toast.postValue(R.string.magic_baby_grant_trial_failed)
            return
        }

        // The coroutine is tied to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val helper = getHnIncentiveAdFactory().createIncentiveAdRequestHelper()
            LogUtil.info(
                Tag, "grantTrialRoleByTaskOrderId: taskOrderId=" + taskOrderId +
                        ", bonusDuration=" + bonusDuration +
                        ", bonusDurationUnit=" + bonusDurationUnit
            )
            // Any exception here, including one thrown while showing the success dialog, ends in
            // the same failure toast as a rejected grant.
            try {
                // The grant request runs on the IO dispatcher, and the rest of the block resumes
                // on viewModelScope's main dispatcher, so the success dialog is shown from the
                // main thread.
                val grantResponse: GrantTrialRoleResponse? = withContext(Dispatchers.IO) {
                    grantTrialRole(taskOrderId)
                }
                LogUtil.info(Tag, "grantTrialRoleByTaskOrderId: grantResult=$grantResponse")
                val result = grantResponse?.result
                // Only a non-null response whose result is not 0 counts as a grant; a null
                // response or a result of 0 falls through to the failure toast.
                if (grantResponse != null && result != 0) {
                    // The trial end time from the server is attached to the item, keyed by its
                    // serviceId as a string; ownType changes only when the item is a
                    // MagicBabyInfo.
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

    // 判断精灵是否可以展示
    private val _checkReadyForPendantEnd = SingleLiveEvent<Boolean>()
    /**
     * Declared after findPendantImgUrl, but it is initialised during construction, before any
     * method can be called.
     */
    val checkReadyForPendantEnd: SingleLiveEvent<Boolean> = _checkReadyForPendantEnd

    private val _magicBabyTrailed = SingleLiveEvent<ItemInfo>()
    val magicBabyTrailed: LiveData<ItemInfo> = _magicBabyTrailed

}
