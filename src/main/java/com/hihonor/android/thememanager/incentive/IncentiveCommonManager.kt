/*
 * Keeps the incentive-ad state as a singleton: the server's entry config, the gold coin ad config,
 * the gold coin balance and the advertising id. It also sends users to the welfare center. On
 * first access it registers as an account and VIP payment observer. Login, logout and a successful
 * VIP payment clear the cached data and call refreshIncentiveData, which runs queryIncentiveRes
 * and then, while initialLogin is set, queryGoldCoinsSuspend. queryIncentiveRes stores the entry
 * config, may relaunch the main page, and for logged-in users loads the ad config and preloads an
 * ad; getWelfareCenterH5Url, isSupportLocalPay and startToWelfareCenterActivity read what it
 * stored.
 */
package com.hihonor.android.thememanager.incentive

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.hihonor.ads.identifier.AdvertisingIdClient
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleAdLoader
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean
import com.hihonor.android.thememanager.analytics.helper.MeidouMetricsHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.incentive.constants.SupportGoldCoinArea
import com.hihonor.android.thememanager.incentive.entity.IncentiveConfigInfo
import com.hihonor.android.thememanager.incentive.event.GoldCoinInfoEvent
import com.hihonor.android.thememanager.incentive.event.IncentiveDataEvent
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdSource
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.android.thememanager.vip.manager.VipManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.MobileInfo
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.VipOrderPayManager
import unnamed.VipOrderPayManager.VipPayListener

/**
 *  激励广告通用逻辑处理类
 */
object IncentiveCommonManager : AccountObserver,
    VipPayListener {
    private const val TAG = "IncentiveCommonManager"
    /**
     * Reads the application on each access; queryIncentiveRes passes it to the ad preload.
     */
    private val context: Context get() = ThemeManagerApp.app
    /**
     * Set only by queryIncentiveRes for a logged-in user. It becomes null on a 409 response, or
     * when the body is null.
     */
    @Volatile
    var goldCoinAdConfigInfo: GoldCoinAdConfigInfo? = null
    /**
     * True while queryIncentiveRes runs, so an overlapping call returns at once. It is reset in
     * finally, and also by refreshIncentiveData so that a refresh can start a new query.
     */
    @Volatile
    private var queryIncentiveResing = false
    /**
     * Replaced only on a successful balance query; a failed query keeps the previous value.
     */
    @Volatile
    var goldCoinInfo: GoldCoinInfo? = null
    /**
     * Last entry config response. A failed response is still stored here, with
     * themeDetailButtonType forced to -1.
     */
    @Volatile
    var incentiveData: IncentiveData? = null
    /**
     * Previous config, compared with the new one to decide whether the main page must be
     * refreshed. refreshIncentiveData does not reset it, so the comparison spans login changes.
     */
    @Volatile
    private var lastIncentiveConfig: IncentiveConfigInfo? = null
    /**
     * Cached by getOaid; an empty value makes the next getOaid call fetch again.
     */
    @Volatile
    var oaid: String? = null

    /**
     * Set on the first login success and cleared on logout. It makes repeated onLoginSuccess
     * callbacks no-ops and decides whether a refresh also queries the balance.
     */
    @Volatile
    internal var initialLogin = false

    const val KEY_REFRESH_MAIN_PAGE = "key_refresh_main_page"

    /**
     * Updated with postValue, so observers receive it on the main thread; -1 means the entry
     * config request was not successful.
     */
    var themeDetailButtonType: MutableLiveData<Int> = MutableLiveData()

    /**
     * Runs on first access of the object, so account and payment callbacks are only received from
     * then on.
     */
    init {
        AccountManager.registerAccountObserver(this)
        VipOrderPayManager.getInstance().registerOnVipPayListener(this)
    }

    /**
     * Fetches on the IO dispatcher only while the cached value is empty. When the ad switch is
     * off, the literal "null" is cached; it is not empty, so it is not refetched. An exception
     * caches "", so the next call retries.
     */
    suspend fun getOaid(): String {
        if (TextUtils.isEmpty(oaid)) {
            oaid = withContext(Dispatchers.IO) {
                try {
                    if (TaskRecordSource().isAdOpen()) {
                        AdvertisingIdClient.getAdvertisingIdInfo(sContext).id
                    } else {
                        "null"
                    }
                } catch (e: Throwable) {
                    LogUtil.error("GoldCoinAdVM", "get oaid exception ${e.message}")
                    ""
                }
            }
        }
        return oaid ?: ""
    }

    /**
     * 方法说明：向URL中追加当前页面信息。
     * @param url      url地址
     * @param contentId 当前页面主题详情id
     * @param contentType 当前页面主题详情类型
     */
    private fun appendContextParamsToUrl(url: String?, contentId: String?, contentType: String?): String? {
        // A null or empty url, or a missing contentId, returns url unchanged; in that case
        // contentType is never appended either.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(contentId)) {
            return url
        }
        var newUrl: String = if (url!!.contains("?")) {
            url + "&" + "THEME_CONT_ID=" + contentId
        } else {
            "$url?THEME_CONT_ID=$contentId"
        }
        if (!TextUtils.isEmpty(contentType)) {
            newUrl += "&THEME_CONT_TYPE=$contentType"
        }
        return newUrl
    }


    /**
     * Relaunches the main activity with KEY_REFRESH_MAIN_PAGE set when needsRefreshPageRes reports
     * that the old and new configs differ. It is skipped while PageActivity is on top, the
     * agreement is not signed locally, or the area has changed.
     */
    private fun checkJumpToMainPageAndRefresh(newIncentiveConfig: IncentiveConfigInfo) {
        if (ActivityMgr.getTopActivity() is PageActivity) {
            LogUtil.info(TAG, "checkJumpToMainPageAndRefresh skip, PageActivity is on top")
            return
        }
        if (!AgreeRepo.isLocalSigned() || GrsHelper.isAreaChange) {
            LogUtil.info(TAG, "checkJumpToMainPageAndRefresh isLocalSigned false GrsHelper.isAreaChange, return")
            return
        }
        val needsRefreshPageRes = IncentiveConfigInfo.needsRefreshPageRes(lastIncentiveConfig, newIncentiveConfig)
        LogUtil.info(TAG, "checkJumpToMainPageAndRefresh needsRefreshPageRes = $needsRefreshPageRes")
        if (needsRefreshPageRes) {
            // Repeats the agreement and area checks just before navigating.
            if (AgreeRepo.isLocalSigned() && !GrsHelper.isAreaChange) {
                LogUtil.info(TAG, "checkJumpToMainPageAndRefresh finalCheck isLocalSigned true, jump")
                ARouter.getInstance().build("/theme/HwThemeManagerActivity").withAction("android.intent.action.MAIN")
                    .withBoolean(KEY_REFRESH_MAIN_PAGE, true).navigation()
            } else {
                LogUtil.info(TAG, "checkJumpToMainPageAndRefresh finalCheck isLocalSigned false")
            }
            return
        }
    }

    /**
     * Asks RetrofitClient for an IncentiveApi on each call.
     */
    internal fun getApi(): IncentiveApi = RetrofitClient.create(IncentiveApi::class.java)

    /**
     * After the first success, later callbacks do nothing until onLoginOut clears initialLogin.
     * The first success initializes the Google ad SDK and reloads all incentive data.
     */
    override fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int) {
        LogUtil.info(TAG, "onLoginSuccess")
        if (initialLogin) return
        initialLogin = true
        GoogleAdSdkManager.initGoogleAdSdk()
        refreshIncentiveData()
    }

    override fun onLoginRetry() {}

    override fun onLoginError(error: Int) {}

    /**
     * Clears initialLogin before refreshing, so the refresh skips the balance query, which
     * requires a login.
     */
    override fun onLoginOut(accountName: String?) {
        LogUtil.info(TAG, "onLoginOut")
        initialLogin = false
        GoogleAdLoader.clearAllCache()
        refreshIncentiveData()
    }


    /**
     * Clears the cached data first, so readers see null while it reloads. The balance query starts
     * only after the config query finishes, on the Main dispatcher.
     */
    private fun refreshIncentiveData() {
        incentiveData = null
        goldCoinInfo = null
        queryIncentiveResing = false
        CoroutineScope(Dispatchers.Main).launch {
            queryIncentiveRes()
            if (initialLogin) { //查询金币余额必须登录状态
                queryGoldCoinsSuspend()
            }
        }
    }

    /**
     * 方法说明：获取后台配置的福利中心H5链接。
     */
    fun getWelfareCenterH5Url(): String? {
        // Only logs; the method still returns null in that case.
        if (goldCoinAdConfigInfo == null) {
            LogUtil.info(TAG, "getWelfareCenterH5Url goldCoinAdConfigInfo == null")
        }
        val info = goldCoinAdConfigInfo
        // The link comes from the ad config, which is loaded only for logged-in users.
        val welfareCenterH5Url: String? = info?.obtainAdConfigResult?.marketingSplicingPartLink
        LogUtil.info(TAG, "getWelfareCenterH5Url from server welfareCenterH5Url = $welfareCenterH5Url")
        return welfareCenterH5Url
    }

    /**
     * Returns false for the AM group; otherwise true if Hitop supports payment or the button type
     * is not -1. With incentiveData null, null != -1 evaluates to true.
     */
    fun isSupportLocalPay(): Boolean {
        if (AgreeRepo.isAMGroup()) {
            return false
    }
        return HitopHelper.isSupportPayed()
                || (incentiveData?.themeDetailButtonType != -1)
    }

    /**
     * Only a successful payment clears the ad cache and reloads data, so the VIP change is
     * reflected.
     */
    override fun onVipPayedFinish(resultCode: Int, result: Boolean) {
        LogUtil.info(TAG, "onVipPayedFinish")
        if (result) {
            GoogleAdLoader.clearAllCache()
            refreshIncentiveData()
        }
    }

    override fun onVipPayFaile(faileCode: Int) {}

    /**
     * 方法说明：查询金币数量（对外提供回调方式）。
     */
    fun queryGoldCoins(callback: (goldCoinInfo: GoldCoinInfo?) -> Unit) {
        // The callback runs on Main and receives the goldCoinInfo field; after a failed query this
        // is the earlier value, which may be null.
        CoroutineScope(Dispatchers.Main).launch {
            queryGoldCoinsSuspend()
            callback(goldCoinInfo)
        }
    }

    /**
     * 方法说明：查询金币数量接口（挂起函数）。
     */
    suspend fun queryGoldCoinsSuspend(): GoldCoinInfo? {
        LogUtil.info(TAG, "queryGoldCoinsSuspend GoldCoinAdSource.getGoldCoinInfo() start")
        // Any exception from the source call is not caught here and reaches the caller.
        val response = GoldCoinAdSource.getGoldCoinInfo()
        val res = response.body()
        // Success requires codeStr "0" and non-null data; only then is goldCoinInfo replaced.
        if (res != null && res.codeStr == "0" && res.data != null) {
            LogUtil.info(TAG, "queryGoldCoinsSuspend GoldCoinAdSource.getGoldCoinInfo() end -- success")
            goldCoinInfo = res
            // Posted after the field is set, so subscribers that read goldCoinInfo see the new
            // balance.
            EventBus.getDefault().post(GoldCoinInfoEvent())
            MeidouMetricsHelper.reportGoldCoinInfoRefreshEvent(
                MeidouReportBean(
                    "0", "", "", ""
                )
            )
        } else {
            // A missing body reports code "-1", with the message built from the raw response.
            val errorCode = res?.codeStr ?: "-1"
            val errorMsg = res?.messageStr ?: Box.codeAndMessage(response)
            MeidouMetricsHelper.reportGoldCoinInfoRefreshEvent(
                MeidouReportBean(
                    "1", "", errorCode, errorMsg
                )
            )
            LogUtil.error(
                TAG,
                "queryGoldCoinsSuspend GoldCoinAdSource.getGoldCoinInfo() end -- failed:" +
                        "res == null:${res == null} , errorCode = $errorCode , errorMsg = $errorMsg"
            )
        }
        // Returns the body even on failure, so callers must check codeStr themselves.
        return res
    }

    /**
     * 方法说明：查询后台配置信息接口。
     * 激励广告入口状态查询：主题详情按钮类型（themeDetailButtonType）、跳转福利中心相关信息
     * <p/>
     * 广告配置信息查询：
     * 插播激励广告位ID（adPositionId）
     * 福利中心H5链接（marketingSplicingPartLink）
     */
    suspend fun queryIncentiveRes() {
        LogUtil.info(TAG, "queryIncentiveRes queryIncentiveResing = $queryIncentiveResing, res = ${incentiveData?.success()}")
        // Re-entrancy guard; the finally block clears the flag on every exit, including the early
        // return for a logged-out user.
        if (queryIncentiveResing) return
        queryIncentiveResing = true
        try {
            // Any exception from the request becomes null. This skips the config update, but the
            // ad config is still loaded.
            val rsp: IncentiveData? = try {
                withContext(Dispatchers.IO) {
                    // The last field is "1" when the content switch is open and "0" otherwise.
                    val incentiveRequestData = IncentiveRequestData(
                        MobileInfo.getDeviceName(), OnlineConfigData.requestSign(),
                        if (TaskRecordSource().isContentOpen()) "1" else "0"
                    )
                    // The agreement language code is sent only outside China.
                    if (!GrsHelper.isChina()) {
                        incentiveRequestData.langCode =  AmsManagerSource().getLanguageCodeForAmsAgreement()
                    }
                    getApi().getObtainAdButton(incentiveRequestData, Const.Cache.NET)
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "queryIncentiveRes failed: ${e.message}")
                null
            }
            LogUtil.debug(TAG, "queryIncentiveRes rsp: $rsp")
            rsp?.let { data: IncentiveData ->
                if (!data.success()) {
                    data.themeDetailButtonType = -1
                }
                themeDetailButtonType.postValue(data.themeDetailButtonType)
                incentiveData = data
                val newIncentiveConfig = IncentiveConfigInfo(
                    SupportGoldCoinArea.getCurSupportGoldCoinArea(),
                    rsp
                )
                // Must run before lastIncentiveConfig is replaced, because it compares the old
                // config with the new one.
                checkJumpToMainPageAndRefresh(newIncentiveConfig)
                lastIncentiveConfig = newIncentiveConfig
                EventBus.getDefault().post(IncentiveDataEvent())
            }
            if (!AccountSource().isLogin(ThemeManagerApp.app)) {
                LogUtil.info(TAG, "queryIncentiveRes adConfig not login")
                return
            }

            val adConfigResponse = GoldCoinAdSource.getAdConfig()
            LogUtil.debug(TAG, "queryIncentiveRes adConfigResponse: $adConfigResponse")
            // A 409 response is treated as an invalid token and clears the config. Any other code
            // uses the body, which may be null.
            goldCoinAdConfigInfo = if (adConfigResponse.code() == 409) {
                LogUtil.info(TAG, "queryIncentiveRes adConfig is null:Invalid token")
                null
            } else {
                adConfigResponse.body()
            }
            val adConfigResultData = goldCoinAdConfigInfo
            val result = adConfigResultData?.obtainAdConfigResult
            val positionId = result?.adPositionId
            // The ad is preloaded only when the config, its result and a position id are all
            // present. A preload failure is logged and not rethrown.
            if (adConfigResultData != null && result != null && positionId != null) {
                try {
                    LogUtil.info(TAG, "Start preloading gold coin ad with positionId: $positionId")
                    GoogleAdLoader.preloadGoldCoinAd(positionId, context)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Gold coin ad preload failed: ${e.message}")
                }
            }
            LogUtil.debug(TAG, "queryIncentiveRes adConfig = $goldCoinAdConfigInfo")
        } finally {
            queryIncentiveResing = false
        }
    }

    /**
     * Chooses the welfare center destination from incentiveData.welfareCenterUrl. For an "hnt"
     * deeplink, its version parameter picks the page: "4" is immersive H5, "3" is join H5, "2" is
     * H5 (overseas H5 outside China), and "1" or anything else is native. Versions 2 to 4 fall
     * back to native when their URL is empty. Any other scheme opens the deeplink itself as H5,
     * and an empty link opens the native page.
     */
    fun startToWelfareCenterActivity(isAdOpenChecked: Boolean, contentId: String? = null, contentType: String? = null) {
        val wcDeeplink = incentiveData?.welfareCenterUrl
        LogUtil.debug(TAG, "startToWelfareCenterActivity wcDeeplink = $wcDeeplink")
        if (!TextUtils.isEmpty(wcDeeplink)) {
            val uri = Uri.parse(wcDeeplink)
            if ("hnt" == uri.scheme) {
                var wcVersion = ""
                var immerseUrl = ""
                // Android's Uri throws on query lookups for non-hierarchical URIs; each lookup
                // then falls back to "".
                try {
                    wcVersion = uri.getQueryParameter("version") ?: ""
                } catch (c: Exception) {
                    LogUtil.error(TAG, "getQueryParameter failed, e = ${c.message}")
                }
                try {
                    immerseUrl = uri.getQueryParameter("immerseUrl") ?: ""
                } catch (c: Exception) {
                    LogUtil.error(TAG, "getQueryParameter immerseUrl failed, e = ${c.message}")
                }

                appendContextParamsToUrl(wcDeeplink, contentId, contentType)
                // The H5 URL comes from the ad config, not from the deeplink, and has the page's
                // content id and type appended.
                val wcH5Url = appendContextParamsToUrl(getWelfareCenterH5Url(), contentId, contentType)
                immerseUrl = appendContextParamsToUrl(immerseUrl, contentId, contentType) ?: ""
                LogUtil.debug(TAG, "startToWelfareCenterActivity wcVersion = $wcVersion, wcH5Url = $wcH5Url, immerseUrl=$immerseUrl")
                if (wcVersion == "4") {
                    if (TextUtils.isEmpty(immerseUrl)) {
                        LogUtil.info(TAG, "startToWelfareCenterActivity wcVersion = $wcVersion, immerseUrl is empty")
                        WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
                    } else {
                        // The immersive URL is decoded after the context parameters have been
                        // appended.
                        WelfareCenterUtils.startToImmerseH5WelfareCenterActivity(isAdOpenChecked, com.hihonor.android.magicui.box.Box.urlDecode(immerseUrl), contentId)
                    }
                } else if (wcVersion == "3") {
                    if (TextUtils.isEmpty(wcH5Url)) {
                        WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
                    } else if (wcH5Url != null) {
                        WelfareCenterUtils.startToJoinH5WelfareCenterActivity(isAdOpenChecked, wcH5Url, contentId, contentType)
                    }
                } else if (wcVersion == "2") {
                    if (TextUtils.isEmpty(wcH5Url)) {
                        WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
                    } else if (wcH5Url != null) {
                        if (GrsHelper.isChina()) {
                            WelfareCenterUtils.startToH5WelfareCenterActivity(isAdOpenChecked, wcH5Url, contentId, contentType)
                        } else {
                            WelfareCenterUtils.startToOverseaH5WelfareCenterActivity(wcH5Url)
                        }
                    }
                } else if (wcVersion == "1") {
                    WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
                } else { //wcVersion 兜底值
                    WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
                }
            } else if (wcDeeplink != null) {
                // The raw deeplink is opened without the context parameters appended.
                if (GrsHelper.isChina()) {
                    WelfareCenterUtils.startToH5WelfareCenterActivity(isAdOpenChecked, wcDeeplink, contentId, contentType)
                } else {
                    WelfareCenterUtils.startToOverseaH5WelfareCenterActivity(wcDeeplink)
                }
            }
        } else {
            WelfareCenterUtils.startToNativeWelfareCenterActivity(isAdOpenChecked, contentId, contentType)
        }
    }

    /**
     * Returns "0" when no account is logged in, "2" for a VIP user and "1" for any other logged-in
     * user.
     */
    fun userType(): String {
        return if (AccountManager.hasLoginAccount(ThemeManagerApp.app)) {
            if (VipManager.isVipUser()) "2" else "1"
        } else {
            "0"
        }
    }
}
