/*
 * Wraps the ad SDK's callback-based picture-text loader in suspend functions, each turning one
 * load request into a single resumed result. Every entry point follows the same path: it runs
 * checkSdkInit, stops early when the SDK is still not initialised, builds an ad context string
 * with getAdContextParams, puts it into an AdSlot, and starts PictureTextAdLoad with a listener
 * that resumes the caller. loadAdForWelfareCenter and loaddetailAd also send an AdRiskReq to
 * AdRiskManager first and load nothing when the risk check rejects the request. loadAdWithResult
 * instead wraps its outcome in AdLoadResult and attaches its own event listener to each loaded ad.
 * In every method the continuation must be resumed exactly once, so each early exit resumes and
 * then returns.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.hihonor.android.thememanager.ads.AdETHelper
import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean
import com.hihonor.android.thememanager.analytics.helper.AdRiskReportHelper
import com.hihonor.android.thememanager.analytics.helper.MeidouMetricsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.riskmanagement.AdRiskManager
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskReq
import com.hihonor.android.thememanager.utils.getUserAgent

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking

import unnamed.CodeLogger
import unnamed.ConcatLogger
import unnamed.CountLogger
import unnamed.LogHelper
import unnamed.ValueLogHelper
import unnamed.LogUtil

/**
 * checkSdkInit and getAdContextParams come from BaseAdLoader; the two risk-checked loaders share
 * the one sdf instance for their request timestamps.
 */
class PictureTextLoader : BaseAdLoader() {
    companion object {
        private const val TAG = "PictureTextLoader"
    }

    /**
     * Builds the year-month-day hour:minute:second text, in the default locale, that
     * LogHelper.formatNow turns into reqTime for risk requests.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Resolves to the SDK's ad list, or to null when the SDK is not initialised or the load fails;
     * no risk check and no timeout of its own is set here.
     */
    suspend fun loadAd(
        adId: String,
        renderType: Int,
        adCount: Int = 1
    ): MutableList<PictureTextExpressAd>? = suspendCoroutine {
        LogUtil.info(TAG, "load ad begin")
        // The suspendCoroutine lambda is not a suspend context, so runBlocking makes the current
        // thread wait for checkSdkInit before the init state is read below.
        runBlocking {
            checkSdkInit()
        }
        // Init state is read again after the attempt; resuming and then returning keeps to one
        // resume, since a second resume of the same continuation throws IllegalStateException.
        if (AdSdkManager.isSdkInit().not()) {
            LogUtil.error(TAG, "loadAd but not init ad sdk")
            it.resume(null)
            return@suspendCoroutine
        }
        val adContextStr = runBlocking {
            getAdContextParams()
        }
        val adSlot = AdSlot.Builder().setSlotId(adId)
            .setRenderType(renderType)
            .setAdCount(adCount)
            .setAdContext(adContextStr)
            .build()

        val adLoadListener = object : PictureTextAdLoadListener {
            override fun onAdLoaded(adList: MutableList<PictureTextExpressAd>?) {
                ValueLogHelper.logInteger("load success:", adList?.size, TAG)
                // The caller stays suspended until one of these two callbacks runs; nothing else
                // in this method resumes it.
                it.resume(adList)
            }

            override fun onFailed(code: String?, errorMsg: String?) {
                ConcatLogger.logErrorConcatenated("load failed:", code, ":", errorMsg, TAG)
                it.resume(null)
            }

        }
        val pictureTextAdLoad = PictureTextAdLoad.Builder().setPictureTextAdLoadListener(adLoadListener)
            .setAdSlot(adSlot).build()
        // The lambda returns right after starting the request; the result arrives only through
        // adLoadListener.
        pictureTextAdLoad.loadAd()
    }

    /**
     * Risk-checked load that reports each failure to MeidouMetricsHelper with taskId; it returns
     * null on failure, but an empty list for SDK failure code "30012". runBlocking can throw
     * InterruptedException if the waiting thread is interrupted.
     */
    @Throws(InterruptedException::class)
    suspend fun loadAdForWelfareCenter(
        adId: String,
        renderType: Int,
        adCount: Int = 1,
        taskId: String = "",
        contentId: String? = null,
        contentType: String? = null
    ): List<PictureTextExpressAd>? = suspendCoroutine {
        LogUtil.info(TAG, "loadAdForWelfareCenter load ad begin")
        runBlocking {
            checkSdkInit()
        }
        if (AdSdkManager.isSdkInit()
                .not()
        ) {
            LogUtil.error(TAG, "loadAdForWelfareCenter loadAd but not init ad sdk")
            // The not-initialised report uses code "-2" and leaves the ad id field blank.
            MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                MeidouReportBean(
                    "1",
                    "3",
                    "-2", "ad sdk not init", "", taskId
                )
            )
            it.resume(null)
            return@suspendCoroutine
        }
        //风控校验
        val riskPassed = runBlocking {
            // This runBlocking block yields true when the risk check passes; on rejection it has
            // already resumed the caller with null.
            val oaid = IncentiveCommonManager.getOaid()
            val appId = EnvConfigManager.getAdSdkAppId()
            val sign = OnlineConfigData.sign()
            val device = DeviceInfoCache.get() ?: ""
            val userAgent = getUserAgent(ThemeManagerApp.app)

            // adType is 0 for this caller and 1 in loaddetailAd; reqTime is the current time
            // formatted with sdf.
            val riskReq = AdRiskReq(
                mediaId = appId,
                adUnitId = adId,
                adType = 0,
                sign = sign,
                honorOaid = oaid,
                deviceInfo = device,
                ua = userAgent,
                reqTime = LogHelper.formatNow(sdf)
            )
            val riskRsp = AdRiskManager.checkAdRisk(riskReq)
            // 上报广告风控校验结果 begin
            val requestId = UUID.randomUUID().toString()
            // The risk report is sent whatever the result, before the accept check, with a fresh
            // random UUID that is not part of riskReq.
            AdRiskReportHelper.reportAdRisk(
                "THEME_ADP_EVENTS",
                requestId,
                DeviceInfoCache.get() ?: ""
            )
            // 上报广告风控校验结果 end
            if (AdRiskManager.isRiskAccept(riskRsp).not()) {
                LogUtil.info(TAG, "loadAdForWelfareCenter Ad risk control not pass, do not show ad")
                // The rejection report carries the risk response's resultCode and info, or empty
                // strings when riskRsp is null, together with adId and taskId.
                MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                    MeidouReportBean(
                        "1",
                        "3",
                        riskRsp?.resultCode ?: "", riskRsp?.info ?: "",
                        adId, taskId
                    )
                )
                // Returning false after resuming makes the outer block exit without resuming a
                // second time.
                it.resume(null)
                return@runBlocking false
            }
            true
        }
        if (!riskPassed) {
            return@suspendCoroutine
        }

        val adContextParams = runBlocking {
            // A fixed poid of "theme_10001" is sent along with the optional content type and id.
            getAdContextParams(poid = "theme_10001", contentType = contentType, contentId = contentId)
        }
        val adSlot = AdSlot.Builder().setSlotId(adId)
            .setRenderType(renderType)
            .setAdCount(adCount)
            .setAdContext(adContextParams)
            .build()
        // Logs the full context string at debug level, together with adId and adCount.
        LogUtil.debug(
            TAG,
            "loadAdForWelfareCenter adId:$adId,adCount:$adCount, jsonString:$adContextParams"
        )
        val adLoadListener = object : PictureTextAdLoadListener {
            override fun onAdLoaded(adList: MutableList<PictureTextExpressAd>?) {
                ValueLogHelper.logInteger("loadAdForWelfareCenter load success:", adList?.size, TAG)
                if (adList?.isNotEmpty() == true) {
                    LogHelper.debug(adList[0].requestId, "loadAdForWelfareCenter adList.requestId:", TAG)
                }
                it.resume(adList)
            }

            override fun onFailed(code: String?, errorMsg: String?) {
                ConcatLogger.logErrorConcatenated("loadAdForWelfareCenter load failed:", code, ":", errorMsg, TAG)
                // "30012" resumes with an empty list and sends no metrics report, so callers can
                // tell it apart from other failures, which are reported and resume with null.
                if ("30012" == code) {
                    it.resume(emptyList())
                } else {
                    MeidouMetricsHelper.reportMeidouTaskLoadEvent(
                        MeidouReportBean(
                            "1",
                            "3",
                            code ?: "", errorMsg ?: "", "", taskId
                        )
                    )
                    it.resume(null)
                }
            }

        }

        val builder = PictureTextAdLoad.Builder().setPictureTextAdLoadListener(adLoadListener)
            .setAdSlot(adSlot).build()
        // Starts the request; adLoadListener supplies the result.
        builder.loadAd()
    }

    /**
     * Never resolves to null: it returns AdLoadResult("-1") when the SDK is not initialised,
     * errorCode = code on failure, and adList on success. It is the only loader that sets a
     * timeout, 5000 ms by default.
     */
    suspend fun loadAdWithResult(
        adId: String,
        renderType: Int,
        adCount: Int = 1,
        timeOutMillis: Long = 5000,
        ccpid: String? = null,
        contentType: String? = null,
        resId: String? = null,
        resType: Int? = null
    ): AdLoadResult =
        suspendCoroutine {
            LogUtil.info(TAG, "loadAdWithResult load ad begin")
            runBlocking {
                checkSdkInit()
            }
            if (AdSdkManager.isSdkInit().not()) {
                LogUtil.error(TAG, "loadAdWithResult loadAd but not init ad sdk")
                // "401" marks the not-initialised failure; load failures below report "402".
                TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading("401")
                it.resume(AdLoadResult("-1"))
                return@suspendCoroutine
            }
            // 按钮组广告指定按钮组id
            val detailButtonGroupId = IncentiveCommonManager.incentiveData?.detailButtonGroupId
            val adContextStr = runBlocking {
                // ccpid is passed as the first positional argument, and resId is sent as
                // contentId.
                getAdContextParams(ccpid, expIds = detailButtonGroupId, contentType = contentType, contentId = resId)
            }
            LogUtil.info(TAG, "jsonString：$adContextStr")
            val adSlot = AdSlot.Builder().setSlotId(adId)
                .setRenderType(renderType)
                .setAdCount(adCount)
                .setAdContext(adContextStr)
                .setTimeOutMillis(timeOutMillis)
                .build()
            val adLoadListener = object : PictureTextAdLoadListener {
                override fun onAdLoaded(adList: MutableList<PictureTextExpressAd>?) {
                    LogUtil.info(TAG, "loadAdWithResult load success:${adList?.size}")
                    // Copies the ads into a list of the wider BaseExpressAd type; a null adList
                    // still resumes as a success with an empty list.
                    val resultAdList = ArrayList<BaseExpressAd>()
                    adList?.forEach {
                        resultAdList.add(it)
                        // One card per ad, shared by that ad's click and impression callbacks so
                        // they report the same data.
                        val adCardInfo = DetailAdCardInfo(
                            it, adId, resId, detailButtonGroupId, resType
                        )
                        // This event is reported at load time for each ad, before any impression.
                        AdETHelper.onAdClickReport(
                            "884019001005",
                            detailAdCardInfo = adCardInfo
                        )
                        // Assigning adListener replaces any listener the ad already had.
                        it.adListener = object : AdListener() {
                            override fun onAdClicked() {
                                LogUtil.info(TAG, "loadAdWithResult onAdClicked")
                                AdETHelper.onAdClickReport(
                                    "884019002001",
                                    detailAdCardInfo = adCardInfo
                                )
                            }

                            override fun onAdClosed() {
                                LogUtil.info(TAG, "loadAdWithResult onAdClosed")
                            }

                            override fun onAdImpression() {
                                LogUtil.info(TAG, "loadAdWithResult onAdImpression")
                                // Subtracts the stored value for adId from the current time in
                                // milliseconds, or 0 when no time info exists; for example 10000
                                // minus 4000 gives 6000.
                                adCardInfo.impTime = System.currentTimeMillis() - (AdTimeManager.getAdTimeInfo(adId)?.impTimeSecond ?: 0L)
                                AdETHelper.onAdClickReport(
                                    "884019000002",
                                    detailAdCardInfo = adCardInfo
                                )
                            }

                            override fun onAdImpressionFailed(errCode: Int, msg: String?) {
                                CodeLogger.logWithCode(errCode, "loadAdWithResult onAdImpressionFailed:", ":", msg, TAG)
                            }

                            override fun onAdSkip(type: Int) {
                                LogUtil.info(TAG, "loadAdWithResult onAdSkip")
                            }
                        }
                    }
                    if (adList?.isNotEmpty() == true) {
                        // Only the first ad's requestId is logged.
                        LogHelper.debug(adList[0].requestId, "loadAdWithResult adList.requestId:", TAG)
                    }
                    it.resume(
                        AdLoadResult(
                            adList = resultAdList
                        )
                    )
                }

                override fun onFailed(code: String?, errorMsg: String?) {
                    ConcatLogger.logErrorConcatenated("loadAdWithResult load failed:", code, ":", errorMsg, TAG)
                    // Failure goes to both incentive reporters; only the second one gets the
                    // button group id and resType.
                    TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading(
                        "402", code, errorMsg
                    )
                    TimeLimitIncentiveReportHelper.reportOyFailDownloadTaskLoading(
                        "402",
                        code,
                        errorMsg,
                        detailButtonGroupId,
                        resType
                    )
                    // errorCode may be null if the SDK passes a null code.
                    it.resume(AdLoadResult(errorCode = code))
                }
            }
            PictureTextAdLoad.Builder().setPictureTextAdLoadListener(adLoadListener)
                .setAdSlot(adSlot).build().loadAd()
        }

    /**
     * Risk-checked load for a detail page; it resumes with null on every failure path and, unlike
     * loadAdForWelfareCenter, sends no metrics reports.
     */
    suspend fun loaddetailAd(
        adId: String,
        renderType: Int,
        adCount: Int = 1,
        resId: String,
        hitopId: String,
        resType: String?
    ): List<PictureTextExpressAd>? = suspendCoroutine {
        LogUtil.info(TAG, "loaddetailAd load ad begin")
        runBlocking {
            checkSdkInit()
        }
        if (AdSdkManager.isSdkInit().not()) {
            LogUtil.error(TAG, "loaddetailAd loadAd but not init ad sdk")
            it.resume(null)
            return@suspendCoroutine
        }

        // Checked after SDK init: an empty adId or an adCount of zero or less, for example adCount
        // = 0, resumes with null before any risk request is made.
        if (adId.isEmpty() || adCount <= 0) {
            CountLogger.logWithCount(adCount, "loaddetailAd failed: adId or adCount invalid:", adId, ":", TAG)
            it.resume(null);
            return@suspendCoroutine
        }

        //风控校验
        val riskPassed = runBlocking {
            val oaid = IncentiveCommonManager.getOaid()
            val appId = EnvConfigManager.getAdSdkAppId()
            val sign = OnlineConfigData.sign()
            val device = DeviceInfoCache.get() ?: ""
            val userAgent = getUserAgent(ThemeManagerApp.app)

            // Unlike the welfare request, this one uses adType 1 and also sends hitopId and resId.
            val riskReq = AdRiskReq(
                mediaId = appId,
                adUnitId = adId,
                adType = 1,
                sign = sign,
                honorOaid = oaid,
                deviceInfo = device,
                ua = userAgent,
                hitopId = hitopId,
                resId = resId,
                reqTime = LogHelper.formatNow(sdf)
            )
            val riskRsp = AdRiskManager.checkAdRisk(riskReq)
            // 上报广告风控校验结果 begin
            val requestId = UUID.randomUUID().toString()
            AdRiskReportHelper.reportAdRisk(
                "THEME_ADP_EVENTS",
                requestId,
                DeviceInfoCache.get() ?: ""
            )
            // 上报广告风控校验结果 end
            if (AdRiskManager.isRiskAccept(riskRsp).not()) {
                LogUtil.info(TAG, "loaddetailAd Ad risk control not pass, do not show ad")
                // Resumes inside runBlocking; the false result stops the outer block before a
                // second resume.
                it.resume(null)
                return@runBlocking false
            }
            true
        }
        if (!riskPassed) {
            return@suspendCoroutine
        }

        val adContextStr = runBlocking {
            // contentId is set to hitopId, not resId, and resType goes in as the content type.
            getAdContextParams(contentType = resType, contentId = hitopId)
        }
        val adSlot = AdSlot.Builder().setSlotId(adId)
            .setRenderType(renderType)
            .setAdCount(adCount)
            .setAdContext(adContextStr)
            .build()

        val adLoadListener = object : PictureTextAdLoadListener {
            override fun onAdLoaded(adList: MutableList<PictureTextExpressAd>?) {
                ValueLogHelper.logInteger("loaddetailAd load success:", adList?.size, TAG)
                it.resume(adList)
            }

            override fun onFailed(code: String?, errorMsg: String?) {
                ConcatLogger.logErrorConcatenated("loaddetailAd load failed:", code, ":", errorMsg, TAG)
                it.resume(null)
            }

        }
        val pictureTextAdLoad = PictureTextAdLoad.Builder().setPictureTextAdLoadListener(adLoadListener)
            .setAdSlot(adSlot).build()
        // Starts the request; the listener resumes with the list or with null.
        pictureTextAdLoad.loadAd()
    }
}
