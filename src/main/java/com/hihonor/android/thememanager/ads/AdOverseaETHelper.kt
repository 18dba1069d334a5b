/*
 * Builds structured reports for overseas splash, banner, detail and interstitial ads. Click and
 * exposure events for ad cards go through adEventOverseaEmit to ClickReportHelper. These can
 * optionally be enriched with the current page's exposure data. Splash load events go through
 * reportSplashAdData to AnalyticsEventReporter. They carry the current splash report id and the
 * app start mode. reportOverSeaAdRequestFail is a shortcut for the failed-load case.
 */
package com.hihonor.android.thememanager.ads

import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.utils.SecondTabAnalyticsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.AdReportInfo
import unnamed.PageTracker
import java.util.UUID

object AdOverseaETHelper {
    const val TAG = "AdOverseaETHelper"

    /**
     * Each ad kind has its own set of action codes for exposure, click, load status and, for some,
     * close.
     */
    const val SPLASH_EXPOSURE = "884010000002"   // 曝光打点
    const val SPLASH_CLICK = "884010002001"      // 点击打点
    const val SPLASH_CLOSE = "884010003003"
    const val SPLASH_LOAD_STATUS = "884010001004"  // 加载状态

    const val BANNER_EXPOSURE = "884011000001"
    const val BANNER_CLICK = "884011002001"
    const val BANNER_LOAD_STATUS = "884011001001"

    const val DETAIL_EXPOSURE = "884012000002"
    const val DETAIL_CLICK = "884012002001"
    const val DETAIL_LOAD_STATUS = "884012001004"
    const val DETAIL_CLOSE = "884012003003"

    const val INTERSTITIAL_EXPOSURE = "884010021002"
    const val INTERSTITIAL_CLICK = "884010021001"
    const val INTERSTITIAL_LOAD_STATUS = "884010021004"
    const val INTERSTITIAL_CLOSE = "884010021003"

    fun adEventOverseaEmit(
        staDataInfo: AdReportInfo
    ) {
        ClickReportHelper.getInstance().uploadClickPoint(staDataInfo)
    }

    /**
     * 结构化打点
     */
    fun adEventOverseaEmit(
        action: String,
        taskId: String?,
        detailAdCardInfo: OverSeaDetailAdCardInfo,
        eventType: String?,
        reportEvenType: String?,
        adDisplayType: String?,
        ad_close_type: String?,
        adFrom: String? = null,
        reportPageInfo: Boolean = false
    ) {
        // An explicit adFrom takes priority over the card's own value. "cache" maps to "0" and
        // "realtime" maps to "1". Any other value, or null, maps to null, so splashAdExposure is
        // left unset.
        val adFromTmp = adFrom ?: detailAdCardInfo.adFrom
        val adFromStr = when (adFromTmp) {
            "cache" -> "0"
            "realtime" -> "1"
            else -> null
        }
        val staDataInfo = AdReportInfo()
        staDataInfo.apply {
            this.action = action
            this.taskId = taskId
            this.reportEventType = reportEvenType
            this.resId = detailAdCardInfo.serviceId
            this.resType = detailAdCardInfo.resType.toString()
            this.eventType = eventType
            this.adId = detailAdCardInfo.adData.adId
            this.adSlotId = detailAdCardInfo.adPositionId
            this.adDisplayType = adDisplayType
            this.adCloseType = ad_close_type
            this.bannerAdvertisingRatioType = detailAdCardInfo.bannerAdvertisingRatioType
            this.splashAdExposure = adFromStr
            // The country area group id is read from AdStrategy each time a report is built.
            this.countryAreaGroupId = AdStrategy.getCountryAreaGroupId()
        }
        // When reportPageInfo is true, targetId and tabId come from the exposure data of the page
        // PageTracker reports as current, and sourceId comes from SecondTabAnalyticsHelper. When
        // it is false, those three fields are not set.
        if (reportPageInfo) {
            val page = PageTracker.getInstance().page
            val exposureData: AdReportInfo =
                ExposureReporter.getInstance().getExposureData(page)
            staDataInfo.targetId = exposureData.targetId
            staDataInfo.sourceId = SecondTabAnalyticsHelper.getSpPage()
            staDataInfo.tabId = exposureData.tabId
        }
        adEventOverseaEmit(staDataInfo)
    }

    /**
     * Does nothing when detailAdCardInfo is null. Otherwise it sends a new UUID task id and a
     * fixed display type of "0", unlike the domestic helper, which sends "1".
     */
    fun onAdClickReport(
        action: String,
        eventType: String? = null,
        reportEventType: String? = null,
        adCloseType: String? = null,
        detailAdCardInfo: OverSeaDetailAdCardInfo? = null,
        adFrom: String? = null,
        reportPageInfo: Boolean = false
    ) {
        detailAdCardInfo?.let {
            adEventOverseaEmit(
                action,
                UUID.randomUUID().toString(),
                detailAdCardInfo,
                eventType,
                reportEventType,
                "0",
                adCloseType,
                adFrom,
                reportPageInfo
            )
        }
    }

    /**
     * Reports a failed request under the splash load status action. splashAdResult is always "1",
     * and loadType is sent as its decimal string, so 2 becomes "2".
     */
    fun reportOverSeaAdRequestFail(
        splashState: String,
        splashType: String,
        loadType: Int,
        countryAreaGroupId: String?,
        adSlotId: String? = null,
        failType: String,
        errCode: String? = null,
        errMsg: String? = null,
        consumeTime: Long? = null
    ) {
        reportSplashAdData(
            SPLASH_LOAD_STATUS,
            splashState,
            splashType,
            failType = failType,
            errCode = errCode,
            errMsg = errMsg,
            splashAdRequestType = loadType.toString(),
            splashAdResult = "1",
            countryAreaGroupId = countryAreaGroupId,
            adSlotId = adSlotId,
            consumeTime = consumeTime
        )
    }

    /**
     * 开屏结构化数据
     *
     * @param failType 失败类型
     * @param errCode 错误码
     * @param errMsg 错误消息
     * @param countryAreaGroupId 国家分组id
     */
    fun reportSplashAdData(
        action: String,
        splashState: String? = null,
        splashType: String? = null,
        failType: String? = null,
        errCode: String? = null,
        errMsg: String? = null,
        splashAdRequestType: String? = null,
        splashAdResult: String? = null,
        splashAdDataType: String? = null,
        splashAdExposure: String? = null,
        countryAreaGroupId: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        consumeTime: Long? = null,
        adType: String? = null,
        adUnitId: String? = null
    ) {
        val staDataInfo = AdReportInfo()
        staDataInfo.apply {
            this.splashState = splashState
            this.splashType = splashType
            this.faiType = failType
            this.errorCode = errCode
            this.errorMsg = errMsg
            this.splashAdRequestType = splashAdRequestType
            this.splashAdResult = splashAdResult
            this.splashAdDataType = splashAdDataType
            this.splashAdExposure = splashAdExposure
            // Each splash report carries whatever splashReportId SplashAdEventHelper holds at the
            // moment it is built.
            this.splashReportId = SplashAdEventHelper.splashReportId
            this.action = action
            this.countryAreaGroupId = countryAreaGroupId
            this.adId = adId
            // adUnitId is used only when adSlotId is null. For example, adSlotId "a" with adUnitId
            // "b" reports "a", and adSlotId null with adUnitId "b" reports "b".
            this.adSlotId = adSlotId ?: adUnitId
            this.adType = adType
            this.startMode = ThemeManagerApp.app.appStartMode
            this.consumeTime = consumeTime
        }
        // Splash data is sent through AnalyticsEventReporter, not ClickReportHelper, which the
        // card click paths use.
        AnalyticsEventReporter.getInstance().reportData(staDataInfo, true)
    }
}
