package com.hihonor.android.thememanager.detail.model

import androidx.lifecycle.ViewModel
import coil.Coil
import coil.request.ImageRequest
import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.LimitedTaskNotifyInfo
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveReportBean
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.theme.goldcoins.api.GoldCoinAdApi
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.LogUtil
import unnamed.PurchaseUtils
import unnamed.SingleLiveEvent

class DetailModel(

) : ViewModel() {

    companion object {
        private var videoAdReportEventId: String? = null
    }

    internal val Tag = ""


    private lateinit var mPayedWallpaperHitopList: List<PayedBean.HitopBean>

    private var isNeedShowToast = false


    private var toastResId: Int = 0


    private val _magicBabyTrailed = SingleLiveEvent<ItemInfo>()

    private val _toast = SingleLiveEvent<Int>()

    private val _incentiveReceiveSuccessInfo = SingleLiveEvent<IncentiveReceiveSuccessInfo>()

    private val _payedHitopList = SingleLiveEvent<List<PayedBean.HitopBean>>()

    private val _payedList = MutableSharedFlow<List<Int>>()

    private val _rewardVideoAd = SingleLiveEvent<RewardVideoAdInfo>()

    private suspend fun loadRewardVideoAd(
        incentiveBaseRequestHelper: IncentiveBaseRequestHelper,
        accessServiceId: String,
        resType: Int,
    ) {
        // Without video task info nothing is reported or posted, so observers of the reward ad get
        // no value at all.
        val videoTaskInfo = incentiveBaseRequestHelper.videoTaskInfo ?: return
        // A new id is made for each load and kept in the companion object, so it outlives this
        // model. The start report and the result report share it, which lets them be paired.
        val videoAdReportEventId = UUID.randomUUID().toString().also { DetailModel.videoAdReportEventId = it }
        TimeLimitIncentiveReportHelper.reportOmStartVideoLoading()
        // The start report is sent before the load, with resultCode "0". The result reports below
        // use "1".
        incentiveBaseRequestHelper.reportAdEventData(
            accessServiceId, videoAdReportEventId, "0", "1",
            adPositionId = videoTaskInfo.adPositionId, taskCode = videoTaskInfo.taskCode,
            countryAreaGroup = videoTaskInfo.countryAreaGroupId, redPacketStat = resType,
        )

        // This timestamp serves both for the cost log and as impTime of a domestic ad. impTime
        // therefore marks the start of the load, not the moment of display.
        val beforeLoadRewardVideoAd = System.currentTimeMillis()
        val result = incentiveBaseRequestHelper.loadRewardVideoAd(
            videoTaskInfo.adPositionId,
            videoTaskInfo.cpId,
            accessServiceId,
            resType
        )

        LogUtil.info(Tag, "loadRewardVideoAd cost: ${System.currentTimeMillis() - beforeLoadRewardVideoAd}")

        // An empty info is posted when no usable ad comes back, so one load gives exactly one
        // post.
        val rewardVideoAdInfo: RewardVideoAdInfo = incentiveBaseRequestHelper.createEmptyRewardVideoAdInfo()

        if(result.isChina) {
            val adData = result.adList.firstOrNull()
            incentiveBaseRequestHelper.reportAdEventData(
                accessServiceId, videoAdReportEventId,
                resultCode = "1",
                putType = "1",
                usdsAdId = adData?.adId,
                adPositionId = videoTaskInfo.adPositionId,
                errorCode = result.errorCode,
                adListLength = result.adList.size.toString(),
                taskCode = videoTaskInfo.taskCode,
                countryAreaGroup = videoTaskInfo.countryAreaGroupId,
                incentiveDataBtnGroupId = IncentiveCommonManager.getIncentiveData()?.let { incentiveData -> incentiveData.detailButtonGroupId },
                redPacketStat = resType,
            )

            // Only the first list entry is checked. If it is not a RewardExpressAd, or the list is
            // empty, the empty info is posted.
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
            val adData = result.googleRewardedAd
            incentiveBaseRequestHelper.reportAdEventData(
                accessServiceId, videoAdReportEventId,
                resultCode = "1",
                putType = "1",
                usdsAdId = adData?.adUnitId,
                adPositionId = videoTaskInfo.adPositionId,
                errorCode = result.errorCode,
                adListLength = if (adData != null) "1" else "0",
                taskCode = videoTaskInfo.taskCode,
                countryAreaGroup = videoTaskInfo.countryAreaGroupId,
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
        // A null or empty URL skips the preload.
        if (previewUrl.isNullOrEmpty()) return
        try {
            val request = ImageRequest.Builder(ThemeManagerApp.getApp())
                .data(previewUrl)
                .build()
            Coil.imageLoader(ThemeManagerApp.getApp()).enqueue(request)
            LogUtil.info(Tag, "preloadSuccessDialogImage: enqueued preload for $previewUrl")
        } catch (e: Exception) {
            LogUtil.error(Tag, "preloadSuccessDialogImage: failed, ${e.message}")
        }
    }

    private val reportGoldCoinAdApi by lazy {
        RetrofitClient.create(GoldCoinAdApi::class.java)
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
        // This throws if itemInfo is null or not a MagicBabyInfo.
        val magicBabyInfo = itemInfo as MagicBabyInfo
        // 优先使用封面图（cover.jpg）
        val imageUrl = magicBabyInfo.detailPreviewUrlList
            ?.firstOrNull { it != null && it.endsWith("cover.jpg", ignoreCase = true) }
            ?: magicBabyInfo.previewPathList?.firstOrNull()
        // 提前拉取封面图到 Coil 缓存
        preloadSuccessDialogImage(imageUrl)
        val incentiveReceiveSuccessInfo =
            IncentiveReceiveSuccessInfo(imageUrl, bonusDuration, bonusDurationUnit)
        _magicBabyTrailed.postValue(magicBabyInfo)
        // The helper gets the same object before it is posted, so both readers see one instance.
        incentiveBaseRequestHelper.incentiveReceiveSuccessInfo = incentiveReceiveSuccessInfo
        _incentiveReceiveSuccessInfo.postValue(incentiveReceiveSuccessInfo)
    }

    internal fun showSpriteApplyDialog(
        hasSprite: Boolean,
        isCurrent: Boolean,
        isDownloaded: Boolean,
        serviceId: Int
    ): Boolean {
        // The show count is raised and stored before AgreeRepo is asked. A call counts toward the
        // limit even when it returns false. For example, count 1 stores 2 and may still return
        // true, while count 2 returns false with no write.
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
        // A null response acts like an empty list, which leads to the failure branch.
        val respList: List<PayedBean.HitopBean> =  payedIdBean?.list ?: ArrayList()
        // hitopId is a string, so serviceId is compared in its string form.
        val selectedHitop = respList.firstOrNull { it.hitopId == serviceId.toString() }

        // Only orderStatus 4 counts as received. A missing entry or any other status is reported
        // as failure.
        if (selectedHitop?.orderStatus == 4) {
            val bean =  TimeLimitIncentiveReportBean(
                taskType = taskType.toString(),
                hitopId = serviceId.toString(),
                putType = "0",
            )
            TimeLimitIncentiveReportHelper.reportOmReceiveIncentiveResourceResult(bean)

            // The field is set before posting, so it matches the list observers receive.
            _payedHitopList.postValue(respList.also {
                mPayedWallpaperHitopList = it
            })

            // With no buffer configured, emit suspends until every current subscriber takes the
            // list.
            _payedList.emit(PurchaseUtils.transPayedIdList(payedIdBean))

            val imageUrl = when (itemInfo) {
                is WallPaperInfo -> {
                    itemInfo.onlinePreviewUrlList?.firstOrNull()
                }

                is FontInfo -> {
                    itemInfo.detailPreviewUrl?.firstOrNull()
                }

                else -> {
                    // The unlock preview is preferred, then the first path. A null list leaves
                    // imageUrl null.
                    itemInfo.previewPathList?.let {
                        val unlockCover =
                            it.firstOrNull { s -> s.contains("preview_unlock_0.jpg") }
                        unlockCover ?: it.firstOrNull()
                    }
                }
            }
            IncentiveReceiveSuccessInfo(
                imageUrl = imageUrl,
                duration = taskNotifyInfo.bonusDuration,
            ).apply {
                incentiveBaseRequestHelper.incentiveReceiveSuccessInfo = this
            }.run {
                _incentiveReceiveSuccessInfo.postValue(this)
            }
        } else {
            val bean =  TimeLimitIncentiveReportBean(
                taskType = taskType.toString(),
                hitopId = serviceId.toString(),
                putType = "1", //失败
                resultCode = payedIdBean?.resultCode,
                resultInfo = payedIdBean?.resultInfo,
                netWorkState = NetworkManager.isNetworkAvailable(ThemeManagerApp.getApp()).toString(),
            )
            TimeLimitIncentiveReportHelper.reportOmReceiveIncentiveResourceResult(bean)
            // Failure keeps the toast flag and res id, and also posts the id at once.
            isNeedShowToast = true
            toastResId = R.string.limited_ads_collected
            _toast.postValue(toastResId)
            return
        }
    }

}
