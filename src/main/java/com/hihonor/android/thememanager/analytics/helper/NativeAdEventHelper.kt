/*
 * Builds AdReportInfo records for native and splash ads and sends each one through
 * AnalyticsEventReporter under the action "THEME_E_203". Most public methods pass a fixed
 * splashState ("3", "4", "5" or "6") and their own arguments to the private reportNativeAdData.
 * That method fills the record, adds the startup mode and, when asked, page exposure data.
 * reportNativeAdRequest instead fills its own record and sets fewer fields. Every record copies
 * the shared nativeAdReportId at the moment it is built.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.utils.SecondTabAnalyticsHelper
import java.util.UUID
import unnamed.AdReportInfo
import unnamed.PageTracker
import unnamed.StartupTracker

object NativeAdEventHelper {

    /**
     * Gets a random UUID string once, when the object is initialised. Because it is a public
     * nullable var, any caller can replace it or set it to null, and that changes the
     * splashReportId of every later report.
     */
    var nativeAdReportId: String? = UUID.randomUUID().toString()

    fun reportAdRequestFail(
        countryAreaGroupId: String?,
        adSlotId: String? = null,
        nativeType: String,
        failType: String,
        errCode: String? = null,
        errMsg: String? = null,
        costtime: Long? = null,
        resType: Int? = null,
        resId: String? = null,
        bannerAdvertisingRatioType: Int? = null
    ) {
        // Arguments are positional: "5" is the state, "1" fills splashAdResult and costtime fills
        // requestCostTime. reportPageInfo keeps its default of false, so a failure report never
        // carries page data.
        reportNativeAdData(
            "5",
            nativeType,
            failType,
            errCode,
            errMsg,
            "1",
            null,
            countryAreaGroupId,
            null,
            adSlotId,
            costtime,
            resId,
            resType,
            bannerAdvertisingRatioType
        )
    }

    fun reportAdRequestOverTime(
        countryAreaGroupId: String?,
        adSlotId: String,
        nativeType: String,
        failType: String,
        errCode: String? = null,
        errMsg: String? = null,
        resType: Int? = null,
        resId: String? = null,
        bannerAdvertisingRatioType: Int? = null
    ) {
        // Same layout as the failure report, but with state "6" and with no splashAdResult or cost
        // time.
        reportNativeAdData(
            "6",
            nativeType,
            failType,
            errCode,
            errMsg,
            null,
            null,
            countryAreaGroupId,
            null,
            adSlotId,
            null,
            resId,
            resType,
            bannerAdvertisingRatioType
        )
    }

    fun reportDetailNativeExposure(
        nativeType: String,
        countryAreaGroupId: String?,
        adFrom: String? = null,
        resId: String? = null,
        resType: Int? = null,
        bannerAdvertisingRatioType: Int? = null,
        reportPageInfo: Boolean = false
    ) {
        // "0" marks an ad served from cache, "1" a realtime one
        val adFromValue = when (adFrom) {
            "cache" -> "0"
            "realtime" -> "1"
            else -> null
        }
        // adFromValue fills the splashAdExposure slot, so "cache" is sent as "0", and null or any
        // unlisted value is sent as null. This is the only public method that forwards
        // reportPageInfo, so only its reports can gain page fields.
        reportNativeAdData(
            "3",
            nativeType,
            null,
            null,
            null,
            null,
            adFromValue,
            countryAreaGroupId,
            null,
            null,
            null,
            resId,
            resType,
            bannerAdvertisingRatioType,
            reportPageInfo
        )
    }

    /**
     * Copies each argument into a new AdReportInfo. The callers above pass their arguments by
     * position, so reordering these parameters shifts their values without any compile error
     * wherever the types match.
     */
    private fun reportNativeAdData(
        splashState: String,
        overseaType: String? = null,
        failType: String? = null,
        errCode: String? = null,
        errMsg: String? = null,
        splashAdResult: String? = null,
        splashAdExposure: String? = null,
        countryAreaGroupId: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        requestCostTime: Long? = null,
        resId: String? = null,
        resType: Int? = null,
        bannerAdvertisingRatioType: Int? = null,
        reportPageInfo: Boolean = false
    ) {
        val adReportInfo = AdReportInfo()
        adReportInfo.splashState = splashState
        adReportInfo.overseaadType = overseaType
        adReportInfo.faiType = failType
        adReportInfo.errorCode = errCode
        adReportInfo.errorMsg = errMsg
        adReportInfo.splashAdResult = splashAdResult
        adReportInfo.splashAdExposure = splashAdExposure
        adReportInfo.splashReportId = nativeAdReportId
        adReportInfo.action = "THEME_E_203"
        adReportInfo.countryAreaGroupId = countryAreaGroupId
        adReportInfo.adId = adId
        adReportInfo.adSlotId = adSlotId
        adReportInfo.consumeTime = requestCostTime
        // Read from StartupTracker on each call, so it holds the mode at the moment the report is
        // built.
        adReportInfo.startMode = StartupTracker.getInstance().startMode
        // A resType of 2 is stored as "2"; a null resType stays null through the safe call.
        adReportInfo.resType = resType?.toString()
        adReportInfo.resId = resId
        adReportInfo.bannerAdvertisingRatioType = bannerAdvertisingRatioType

        // Page fields are set only when nativeType is "4" and reportPageInfo is true. In every
        // other case targetId, sourceId and tabId stay unset.
        if (overseaType == "4" && reportPageInfo) {
            val page = PageTracker.getInstance().page
            val exposureData = ExposureReporter.getInstance().getExposureData(page)
            adReportInfo.targetId = exposureData.targetId
            adReportInfo.sourceId = SecondTabAnalyticsHelper.getSpPage()
            adReportInfo.tabId = exposureData.tabId
        }
        AnalyticsEventReporter.getInstance().reportData(adReportInfo, true)
    }

    /**
     * Fills its own record instead of calling reportNativeAdData, so consumeTime, startMode,
     * bannerAdvertisingRatioType and the page fields are never set. Only splashState is required.
     */
    fun reportNativeAdRequest(
        splashState: String,
        overseaType: String? = null,
        failType: String? = null,
        errCode: String? = null,
        errMsg: String? = null,
        splashAdResult: String? = null,
        splashAdExposure: String? = null,
        countryAreaGroupId: String? = null,
        adId: String? = null,
        adSlotId: String? = null,
        resId: String? = null,
        resType: Int? = null,
    ) {
        val adReportInfo = AdReportInfo()
        adReportInfo.splashState = splashState
        adReportInfo.overseaadType = overseaType
        adReportInfo.faiType = failType
        adReportInfo.errorCode = errCode
        adReportInfo.errorMsg = errMsg
        adReportInfo.splashAdResult = splashAdResult
        adReportInfo.splashAdExposure = splashAdExposure
        adReportInfo.splashReportId = nativeAdReportId
        adReportInfo.action = "THEME_E_203"
        adReportInfo.countryAreaGroupId = countryAreaGroupId
        adReportInfo.adId = adId
        adReportInfo.adSlotId = adSlotId
        adReportInfo.resType = resType?.toString()
        adReportInfo.resId = resId

        AnalyticsEventReporter.getInstance().reportData(adReportInfo, true)
    }

    fun reportNativeAdRequestSuccess(
        countryAreaGroupId: String?,
        adSlotId: String,
        nativeType: String,
        requestCostTime: Long,
        resId: String? = null,
        resType: Int? = null,
        bannerAdvertisingRatioType: Int? = null
    ) {
        // State "4" with splashAdResult "0", where reportAdRequestFail sends "1". requestCostTime
        // is required here and is passed straight through.
        reportNativeAdData(
            "4",
            nativeType,
            null,
            null,
            null,
            "0",
            null,
            countryAreaGroupId,
            null,
            adSlotId,
            requestCostTime,
            resId,
            resType,
            bannerAdvertisingRatioType
        )
    }

    fun reportSplashAdExposure(countryAreaGroupId: String?, isCacheData: Boolean) {
        // Named arguments leave nativeType null, so the page branch can never run. isCacheData
        // true sends splashAdExposure "0"; false sends "1".
        reportNativeAdData(
            "3",
            splashAdExposure = if (isCacheData) {
                "0"
            } else {
                "1"
            },
            countryAreaGroupId = countryAreaGroupId
        )
    }

}
