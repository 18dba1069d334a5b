package com.hihonor.android.thememanager.detail.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.ResourcePayMetricsHelper
import unnamed.SingleLiveEvent

/**
 * Handles the detail page's order, reward-video and one-tap download flows. Results reach the UI
 * through single-use LiveData events posted from background coroutines.
 */
class DetailModel : ViewModel() {
    internal val Tag: String

    private val source = DetailSource()

    /**
     * 已购ID列表
     */
    private val payedList: SharedFlow<List<Int>>
    internal val _updateIndex = SingleLiveEvent<Int>()

    internal val _payed2free = SingleLiveEvent<Boolean>()

    internal val _toast = SingleLiveEvent<Int>()

    private val _rewardVideoAd = SingleLiveEvent<RewardVideoAdInfo>()
    val videoTaskInfo: LiveData<IncentiveVideoTaskInfo>

    val downloadTaskInfo: LiveData<IncentiveDownloadTaskInfo>

    @Suppress("LongMethod")
    fun clickDownLoadAll(itemInfo: ItemInfo?, parentRes: DetailResHelper.ParentResBean?) {
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper(true)
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                val orderInfo = helper.createLimitedOrder(itemInfo)
                // toIntOrNull sends a null order, a null code or a non-numeric code to the failure
                // branch, the same as any unknown code.
                when (orderInfo?.resultCode?.toIntOrNull()) {
                    0 -> {
                        // 成功时根据服务端返回的数据进行下载任务状态修改
                        // 把未到模拟下载状态的广告设置为需要模拟下载
                        helper.getDownloadTaskInfo()?.adList?.let { adList ->
                            for (curAd in adList) {
                                LogUtil2.debug(
                                    Tag,
                                    "clickDownLoadAll --- curAd: ${curAd.adData.brand}, ${curAd.adData.appPackage} ${curAd.adState}"
                                )
                                // Relies on ADState declaration order: any state declared before
                                // AD_STATE_NEED_IMITATE_DOWNLOAD is moved up to it, and later
                                // states are left alone so no ad goes back a step.
                                if (curAd.adState.ordinal < ADState.AD_STATE_NEED_IMITATE_DOWNLOAD.ordinal) {
                                    curAd.adState = ADState.AD_STATE_NEED_IMITATE_DOWNLOAD
                                }
                            }
                        }
                        // The order ID is written only after a successful order, and after the ad
                        // states are updated.
                        helper.getDownloadTaskInfo()?.orderId = orderInfo.orderId

                        // Posted from an IO coroutine, so postValue is needed rather than
                        // setValue, which must run on the main thread.
                        _updateIndex.postValue(-1)
                        AnalyticsEventReporter.instance.clickDownloadAllBtnEvent(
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
                        AnalyticsEventReporter.instance.clickDownloadAllBtnEvent(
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
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                LogUtil2.info(Tag, "clickMagicBabyDownloadAll: serviceId=$serviceId")
                val downloadTaskInfo = helper.getDownloadTaskInfo()
                // A null task info also counts as empty here, so the non-null assertion below
                // cannot fail.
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

    @Suppress("LongMethod")
    fun clickWatchVideo(itemInfo: ItemInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
            itemInfo?.let {
                val serviceId = itemInfo.serviceId.toString()
                // isEmpty treats a null task or null order ID as having no order. An existing
                // order is reused, so a second tap never creates another order.
                if (!TextUtils.isEmpty(helper.getVideoTaskInfo()?.orderId)) {
                    // 已有订单跳过下订单
                    LogUtil2.info(Tag, "clickWatchVideo: has order")
                    AnalyticsEventReporter.instance.clickWatchVideoBtnEvent(
                        serviceId, "0", "success", helper.getVideoTaskInfo()
                    )
                    loadRewardVideoAd(helper, serviceId, itemInfo.onlineResType)
                } else {
                    val orderInfo = helper.createLimitedOrder(itemInfo)
                    when (orderInfo?.resultCode?.toIntOrNull()) {
                        0 -> {
                            AnalyticsEventReporter.instance.clickWatchVideoBtnEvent(
                                serviceId, "0", "success", helper.getVideoTaskInfo()
                            )
                            // 订单号更新到视频任务信息
                            helper.getVideoTaskInfo()?.orderId = orderInfo.orderId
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
                            AnalyticsEventReporter.instance.clickWatchVideoBtnEvent(
                                serviceId, orderInfo?.resultCode, orderInfo?.resultInfo, helper.getVideoTaskInfo()
                            )
                            // Unlike the download flow, a failed order posts an empty ad info
                            // instead of a toast, so the video observer handles the failure.
                            _rewardVideoAd.postValue(helper.createEmptyRewardVideoAdInfo())
                        }
                    }
                }
            }
        }
    }

    fun closeIncentiveSlideView(serviceId: String?) {
        // 清理任务唯一Id
        val helper = hnIncentiveAdFactory.createIncentiveAdRequestHelper()
        AnalyticsEventReporter.instance.closeIncentiveSlideViewEvent(serviceId)
        // Runs after the close event is reported, so clearing the task ID does not affect the
        // report.
        helper.clearTaskId()
    }

    /**
     * 付费资源下载校验：资源不在已购列表中时上报支付异常事件。
     */
    @Suppress("TooGenericExceptionCaught")
    fun doPayErrorReportCheck(resId: Int, resType: Int) {
        // Launched without a dispatcher, so it uses the viewModelScope default rather than IO.
        viewModelScope.launch {
            val payed2Ids = source.payedList(resType)
            // A null list counts as not purchased, so the failure event is reported then too.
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
            // Passes this ViewModel, so the download can post results back through it.
            downloadSpriteInBackground(themeInfo, this@DetailModel, operationSource, isSkipSpriteNotification)
        }
    }
}
