/*
 * Fetches ad configuration from the theme server through Retrofit and, in the China region,
 * follows a successful ad-rule fetch with a settlement-rule lookup that prepares an ad slot.
 * getAdvertisementRule is the main path: it works out the user type and device details, sends the
 * rule request on the IO dispatcher, reports analytics events overseas, stores successful splash
 * or native configs locally, and then passes the first entity's adId to pushAdSlot. pushAdSlot
 * calls getAdPositionSettlementRule, and only share rule types 1 to 3 go on to build an AdSlot.
 * Each network method catches any Throwable and returns null instead of rethrowing.
 */
package com.hihonor.android.thememanager.ads

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.android.thememanager.ads.api.AdApi
import com.hihonor.android.thememanager.ads.data.AdPositionIdRuleRequest
import com.hihonor.android.thememanager.ads.data.AdPositionIdRuleResponse
import com.hihonor.android.thememanager.ads.data.AdRuleRequest
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.data.InfoAdResponse
import com.hihonor.android.thememanager.ads.data.InfoFlowAdRequest
import com.hihonor.android.thememanager.ads.loader.BaseAdLoader
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.detail.model.DetailModel
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.vip.manager.VipManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import unnamed.AnalyticsUtils
import unnamed.CommonHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.StartupTracker

class AdsRequestSource : BaseAdLoader() {

    /**
     * Created on first use and then reused, so every successful adType 5 response is stored
     * through this one DetailModel instance.
     */
    private val detailModel: DetailModel by lazy {
        DetailModel()
    }

    /**
     * A getter with no backing field, so each read calls RetrofitClient.create again; each request
     * method below reads it once per call.
     */
    private val mAdApi: AdApi
        get() = RetrofitClient.create(AdApi::class.java)

    /**
     * Runs on Dispatchers.IO and always forces a network fetch with Const.Cache.NET; a null
     * adPositionId goes into the request unchanged. Any exception from signing or the call is
     * logged under TAG, and the method returns null.
     */
    suspend fun getAdPositionSettlementRule(
        adPositionId: String?
    ): AdPositionIdRuleResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val sign = OnlineConfigData.sign()
                LogUtil2.info(TAG, String.format("getAdPositionSettlementRule 广告位id %s", adPositionId))
                mAdApi.getAdPositionSettlementRule(
                    AdPositionIdRuleRequest(
                        sign, adPositionId
                    ), Const.Cache.NET
                )
            } catch (e: Throwable) {
                ErrorLogger.logError("getAdPositionSettlementRule请求结果异常 ", LogUtil2.printException(e), TAG)
                null
            }
        }
    }

    /**
     * Returns null for AM group users or on any exception; otherwise it returns the server
     * response whether or not it succeeded. Local config is updated and a slot pushed only on
     * success.
     */
    suspend fun getAdvertisementRule(
        adType: Int,
        menuId: Int? = null,
        resType: Int? = null,
        payType: Int? = null,
        hotStartFlag: Int? = 0,
        resId: String? = null
    ): AdRuleResponse? {
        return withContext(Dispatchers.IO) {
            // This check runs before signing or any network work, so no analytics events are sent
            // for these users.
            if (AgreeRepo.isAMGroup()) {
                LogUtil2.info(TAG, "getAdvertisementRule: AMGROUP")
                return@withContext null
            }
            try {
                val sign = OnlineConfigData.sign()
                // adType 0 is the splash ad, 5 the native ad
                val cacheStrategy =
                    if (adType == 0) Const.Cache.NET else Const.Cache.CACHE_ELSE_NET
                // 0: not logged in, 1: normal user, 2: VIP user
                val userType =
                    if (GrsHelper.isChina()) {
                        // In China a logged-in account gives 2 for VIP and 1 otherwise. Overseas
                        // the VIP state is never checked, so any logged-in user is 1.
                        if (AccountManager.hasLoginAccount(ThemeManagerApp.getApp())) {
                            VipManager.localVipState
                            if (VipManager.isVipUser())
                                2
                            else
                                1
                        } else {
                            0
                        }
                    } else {
                        if (!AccountManager.hasLoginAccount(ThemeManagerApp.getApp())){
                            0
                        } else {
                            1
                        }
                    }
                val productBrand = AnalyticsUtils.getVendorAndCountry()
                // A null start package is sent as an empty string in the request's other field.
                val startFromPackage = StartupTracker.getInstance().startFromPackage.orEmpty()
                val country = MobileInfo.getAccountIsoCodeOrIsoCode()
                LogUtil2.info(TAG, "getAdvertisementRule:country:$country")
                // Taken before the overseas start events, so consume_time covers that reporting as
                // well as the request; a start at 1000 ms and a response at 1350 ms gives "350".
                val startTime = System.currentTimeMillis()
                val request = AdRuleRequest(
                    adType = adType,
                    sign = sign,
                    userType = userType,
                    menuId = menuId,
                    resType = resType,
                    productModel = productBrand,
                    payType = payType,
                    hotStartFlag = hotStartFlag,
                    other = startFromPackage
                )
                // Only overseas requests set country here; domestic requests keep whatever the
                // constructor gave.
                if (!GrsHelper.isChina()) {
                    request.country = MobileInfo.getAccountIsoCodeOrIsoCode()
                }

                // These start events are sent overseas only, before the request is made, and
                // only for adType 0 or 5.
                if (!GrsHelper.isChina()) {
                    when (adType) {
                        0 -> {
                            SplashAdEventHelper.reportSplashAdRequestStart(
                                splashState = "7",
                                splashType = "3",
                                countryAreaGroupId = country,
                            )
                        }

                        5 -> {
                            NativeAdEventHelper.reportNativeAdRequest(
                                splashState = "7",
                                overseaType = "5",
                                countryAreaGroupId = country,
                                resId = resId,
                                resType = resType,
                            )
                        }
                    }
                }
                val result = mAdApi.getAdvertisementRule(request, cacheStrategy)
                if (!GrsHelper.isChina()) {
                    // Sent overseas after every call that does not throw, including failed or null
                    // responses, where result_code and result_info become the string "null".
                    AnalyticsUtils.getInstance().onEvent(
                        0,
                        "THEME_E_225",
                        linkedMapOf(
                            "start_mode" to StartupTracker.getInstance().startMode,
                            "result_code" to (result?.resultCode ?: "null"),
                            "result_info" to (result?.resultInfo ?: "null"),
                            "consume_time" to (System.currentTimeMillis() - startTime).toString()
                        ),
                        false
                    )
                }
                
                LogUtil2.info(TAG, "getAdvertisementRule:adType:$adType:menuId:$menuId : userType:$userType:result:$result")
                // A null response, or one whose isSuccess is false or null, is returned as it is,
                // with no local config update and no slot push.
                if (result?.isSuccess != true) {
                    return@withContext result
                }

                when (adType) {
                    0 -> {
                        // hotStartFlag 0 stores through updateLocalSplashConfig and 1 through
                        // updateHotStartSplashConfig; any other value, including null, stores no
                        // splash config.
                        when (hotStartFlag) {
                            0 -> {
                                AdStrategy.updateLocalSplashConfig(result)
                            }

                            1 -> {
                                AdStrategy.updateHotStartSplashConfig(result)
                            }

                            else -> {
                            }
                        }
                    }

                    5 -> {
                        detailModel.updateLocalOverseaNativeAdConfig(result)
                    }

                    else -> {}
                }

                // Only the first entity's adId is used. A null or empty list, or a null adId,
                // returns the result without calling pushAdSlot; for a list [A with adId "x", B],
                // pushAdSlot receives "x".
                val adId = result.advertisementEntityList?.firstOrNull()?.adId ?: return@withContext result
                LogUtil2.info(TAG, "非激励广告位id=$adId")
                // Awaited inside this block, so the caller also waits for the settlement lookup in
                // China; overseas it returns at once.
                pushAdSlot(adId = adId)
                return@withContext result
            } catch (e: Throwable) {
                CommonHelper.dotConcat("netDispose - ", AdRuleResponse::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * Unlike getAdvertisementRule, this has no AM group or region check. It uses CACHE_ELSE_NET,
     * so a cached response may be returned, and it returns null after logging any exception.
     */
    suspend fun getResourceCardAdConfig(
        hitopId: String,
        resId: String,
        resType: Int
    ) : InfoAdResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val sign = OnlineConfigData.sign()
                mAdApi.getResourceCardAdConfig(
                    data = InfoFlowAdRequest(
                        sign = sign,
                        hitopId = hitopId,
                        resType = resType,
                        resId = resId
                    ),
                    cache = Const.Cache.CACHE_ELSE_NET
                )
            } catch (e: Throwable) {
                ErrorLogger.logError("getResourceCardAdConfig ", LogUtil2.printException(e), TAG)
                null
            }
        }
    }


    /**
     * Runs on the caller's dispatcher; the settlement fetch switches to IO by itself. Overseas it
     * does nothing beyond logging.
     */
    suspend fun pushAdSlot(adId: String?) {
        if (!GrsHelper.isChina()) {
            LogUtil2.info(TAG, "pushAdSlot: 海外不处理")
            return
        }
        val data = getAdPositionSettlementRule(adId)
        // Null means the settlement request threw or gave no body, and nothing more is done.
        if (data == null) return
        LogUtil2.info(TAG,
            String.format("给商推广告sdk同步分成id %s, 分成规则adShareRuleType %s, 广告位adId %s", data.adShareId, data.adShareRuleType, adId)
        )
        // Only share rule types 1, 2 and 3 continue; a type of 0 or 4 stops after the log line.
        if (data.adShareRuleType == 1 || data.adShareRuleType == 2 || data.adShareRuleType == 3) {
            // Blocks the current thread until getAdContextParams returns, passing adShareId as
            // ccpid.
            val adContext = runBlocking {
                getAdContextParams(ccpid = data.adShareId)
            }
            // Configures the slot for adId with render type 1 and an ad count of 1, using the
            // context fetched above.
            val builder = AdSlot.Builder()
                .setSlotId(adId)
                .setRenderType(1)
                .setAdCount(1)
                .setAdContext(adContext)
            // The slot is built but not pushed anywhere
            builder.build()
        }
    }

    companion object {
        /**
         * Shared log tag for every message in this class.
         */
        private const val TAG = "AdsRequestSource"
    }
}
