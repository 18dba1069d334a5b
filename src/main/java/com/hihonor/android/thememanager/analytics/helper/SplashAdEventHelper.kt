/*
 * Turns splash-ad events into AdReportInfo records and passes them to AnalyticsEventReporter. Each
 * public method fixes a splash state code, fills only the fields that fit its event and hands off
 * to the private builder. The builder adds the constant action, the shared splashReportId and the
 * current StartupTracker start mode. splashReportId is the only shared state, and it must be
 * assigned before reporting for records to carry it. reportSplashAdRequestStart skips the builder
 * and fills the fields straight from its own arguments.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.adsdk.base.api.splash.SplashExpressAd

import unnamed.AdReportInfo
import unnamed.StartupTracker
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd

object SplashAdEventHelper {
    /**
     * Copied into each record when that record is built, so a record built before this is assigned
     * carries null, and a later change does not touch records already built.
     */
    var splashReportId: String? = null

    /**
     * Every argument but splashState defaults to null, so callers name only the fields they fill
     * and the rest reach AdReportInfo as null.
     */
    private fun reportSplashAdData(
        splashState: String, splashType: String? = null, failType: String? = null, errCode: String? = null,
        errMsg: String? = null, splashAdRequestType: String? = null,
        splashAdResult: String? = null, splashAdDataType: String? = null,
        splashAdExposure: String? = null,
        countryAreaGroupId: String? = null, adId: String? = null,
        adSlotId: String? = null, consumeTime: Long? = null
    ) {
        val reportInfo =
            AdReportInfo().apply {
                this.splashState = splashState
                this.splashType = splashType
                this.faiType = failType
                this.errorCode = errCode
                this.errorMsg = errMsg
                this.splashAdRequestType = splashAdRequestType
                this.splashAdResult = splashAdResult
                this.splashAdDataType = splashAdDataType
                this.splashAdExposure = splashAdExposure
                this.splashReportId = SplashAdEventHelper.splashReportId
                this.action = "THEME_E_203"
                this.countryAreaGroupId = countryAreaGroupId
                this.adId = adId
                this.adSlotId = adSlotId
                // Read from the StartupTracker singleton on every call, so each record gets the
                // start mode current at report time.
                this.startMode = StartupTracker.getInstance().startMode
                this.consumeTime = consumeTime
            }
        AnalyticsEventReporter.getInstance().reportData(reportInfo, true)
    }

    /**
     * Uses state "0" and fills only splashType and the area group; every other field stays null.
     */
    fun reportSplashExposure(splashType: String, countryAreaGroupId: String?) {
        reportSplashAdData(
            "0",
            splashType, countryAreaGroupId = countryAreaGroupId
        )
    }

    /**
     * loadType is sent as text, so a loadType of 2 becomes splashAdRequestType "2".
     */
    fun reportAdRequest(
        splashType: String, loadType: Int, countryAreaGroupId: String?,
        adSlotId: String
    ) {
        reportSplashAdData(
            "1",
            splashType, splashAdRequestType = loadType.toString(),
            countryAreaGroupId = countryAreaGroupId, adSlotId = adSlotId
        )
    }

    /**
     * splashType is not passed and stays null. A null ad gives a null data type, a cached ad gives
     * "0" and any other ad gives "1".
     */
    fun reportAdRequestSuccess(
        splashExpressAd: SplashExpressAd?, loadType: Int,
        countryAreaGroupId: String?, adId: String,
        adSlotId: String
    ) {
        reportSplashAdData(
            "2",
            splashAdRequestType = loadType.toString(),
            splashAdResult = "0",
            splashAdDataType = splashExpressAd?.let { if (it.isCachedData) "0" else "1" }, countryAreaGroupId = countryAreaGroupId,
            adId = adId, adSlotId = adSlotId
        )
    }

    /**
     * Shares state "2" with the success report and differs only by result "1" and by leaving adId
     * and the data type null.
     */
    fun reportAdRequestFail(
        loadType: Int, countryAreaGroupId: String?,
        adSlotId: String
    ) {
        reportSplashAdData(
            "2",
            splashAdRequestType = loadType.toString(),
            splashAdResult = "1", countryAreaGroupId = countryAreaGroupId, adSlotId = adSlotId
        )
    }

    /**
     * Fills the same fields as the private builder but sets no startMode or consumeTime, and it
     * accepts a null splashState.
     */
    fun reportSplashAdRequestStart(
        splashState: String?, splashType: String? = null, failType: String? = null, errCode: String? = null,
        errMsg: String? = null, splashAdRequestType: String? = null,
        splashAdResult: String? = null, splashAdDataType: String? = null,
        splashAdExposure: String? = null,
        countryAreaGroupId: String? = null, adId: String? = null,
        adSlotId: String? = null
    ) {
        val reportInfo =
            AdReportInfo().apply {
                this.splashState = splashState
                this.splashType = splashType
                this.faiType = failType
                this.errorCode = errCode
                this.errorMsg = errMsg
                this.splashAdRequestType = splashAdRequestType
                this.splashAdResult = splashAdResult
                this.splashAdDataType = splashAdDataType
                this.splashAdExposure = splashAdExposure
                this.splashReportId = SplashAdEventHelper.splashReportId
                this.action = "THEME_E_203"
                this.countryAreaGroupId = countryAreaGroupId
                this.adId = adId
                this.adSlotId = adSlotId
            }
        AnalyticsEventReporter.getInstance().reportData(reportInfo, true)
    }

    /**
     * State "4" with result "0"; adId comes from the ad's own adUnitId, not from the adSlotId
     * argument.
     */
    fun reportGoogleAdRequestSuccess(
        ad: AppOpenAd,
        splashType: String,
        requestType: Int,
        dataType: String,
        countryAreaGroupId: String?,
        adSlotId: String,
        consumeTime: Long
    ) {
        reportSplashAdData(
            "4",
            splashType,
            splashAdRequestType = requestType.toString(),
            splashAdResult = "0",
            splashAdDataType = dataType,
            countryAreaGroupId = countryAreaGroupId,
            adId = ad.adUnitId, adSlotId = adSlotId,
            consumeTime = consumeTime
        )
    }

    /**
     * Builds the same record as reportGoogleAdRequestSuccess, taking the ad unit id from an
     * InterstitialAd.
     */
    fun reportGoogleINAdRequestSuccess(
        ad: InterstitialAd,
        splashType: String,
        requestType: Int,
        dataType: String,
        countryAreaGroupId: String?,
        adSlotId: String,
        consumeTime: Long
    ) {
        reportSplashAdData(
            "4",
            splashType,
            splashAdRequestType = requestType.toString(),
            splashAdResult = "0",
            splashAdDataType = dataType,
            countryAreaGroupId = countryAreaGroupId,
            adId = ad.adUnitId, adSlotId = adSlotId,
            consumeTime = consumeTime
        )
    }

    /**
     * The caller picks the state code, the result is always "1" and adId stays null, so only the
     * slot id can identify the ad.
     */
    fun reportOverSeaAdRequestFail(
        splashState: String,
        splashType: String, loadType: Int, countryAreaGroupId: String?, adSlotId: String? = null,
        failType: String,
        errCode: String? = null,
        errMsg: String? = null,
        consumeTime: Long? = null
    ) {
        reportSplashAdData(
            splashState,
            splashType,
            splashAdRequestType = loadType.toString(),
            failType = failType,
            splashAdResult = "1",
            countryAreaGroupId = countryAreaGroupId,
            adSlotId = adSlotId,
            errCode = errCode,
            errMsg = errMsg,
            consumeTime = consumeTime
        )
    }

    /**
     * isCacheData true gives exposure "0" and false gives "1", which matches the cached mapping
     * used for the data type on request success.
     */
    fun reportSplashAdExposure(splashType: String, countryAreaGroupId: String?, isCacheData: Boolean) {
        reportSplashAdData(
            "3",
            splashType,
            splashAdExposure = if (isCacheData) "0" else "1",
            countryAreaGroupId = countryAreaGroupId
        )
    }

}
