/*
 * Exposes native calls to H5 pages. Each public method takes the page's JSON argument and, where
 * it answers, replies through callbackSuccess. Most calls read from or act on the hosting
 * activity, which is cast to GoldCoinAdH5Activity, GoldCoinPageListener, HwThemeManagerActivity or
 * GoldCoinWebHost. When the host is not the expected type, the call logs, does nothing, or answers
 * with a default. Feature values are cached per plugin instance on first read. The ad-click
 * debounce timestamp sits in the companion object, so every plugin instance shares it.
 */
package com.hihonor.android.thememanager

import android.content.Intent
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.google.auto.service.AutoService
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Vm
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebHost
import com.hihonor.android.thememanager.theme.goldcoins.WelfareCenterTabFragment
import com.hihonor.android.thememanager.theme.goldcoins.jsbean.UserRemainRefreshInfo
import com.hihonor.android.thememanager.themeWidget.manager.AddCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.WelfareCenterUtils
import com.hihonor.hm.h5.container.js.BaseJsMethod
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import unnamed.GoldCoinAdRequest2
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter

@Keep
@AutoService(
    BaseJsMethod::class
)
class GoldCoinH5AdJsPlugin : BaseJsMethod() {
    /**
     * Re-read from ResourceDataManager on every access. getFeatureInfo reads the cached
     * aoFeatureExtraApp instead.
     */
    private val aoFeatureExtra: String?
        get() = ResourceDataManager.getCapabilityData()

    private val requestSign: String
        get() = OnlineConfigData.requestSign()

    private val specialFeature: Int
        get() = AgreeRepo.specialFeature()

    /**
     * Filled on first access and then kept for this plugin's lifetime, so later changes to
     * AgreeRepo.specialFeature() are not seen by getFeatureInfo.
     */
    private val specialFeatureApp by lazy {
        specialFeature
    }
    private val aoFeatureExtraApp by lazy {
        aoFeatureExtra
    }

    /**
     * Read once on first access. getFeatureInfo only sends it when it is non-empty.
     */
    private val liveWPFeatureList by lazy { ResourceDataManager.getLiveWPCapabilityData() }

    /**
     * runBlocking blocks the calling thread until the suspend query returns. The result is sent to
     * the page as the string "1" or "0", not a boolean.
     */
    private fun getPersonalRecommendFlag(): String {
        var isOpen = false
        runBlocking {
            isOpen = TaskRecordSource().isContentOpen()
        }
        return if (isOpen) "1" else "0"
    }

    /**
     * Same blocking pattern as getPersonalRecommendFlag, but the result is returned as a Boolean.
     */
    private fun isPersonalAdOpen(): Boolean {
        var isOpen = false
        runBlocking {
            isOpen = TaskRecordSource().isAdOpen()
        }
        return isOpen
    }

    /**
     * The incoming JSON is ignored. The reply always holds both "sign" and
     * "personalRecommendFlag".
     */
    fun getRequestInfo(jsonObject: JSONObject) {
        val sign = requestSign
        val personalRecommendFlag = getPersonalRecommendFlag()
        val responseJson = JSONObject()
        responseJson.put("sign", sign)
        responseJson.put("personalRecommendFlag", personalRecommendFlag)
        callbackSuccess(responseJson)
    }

    /**
     * "specialFeature" is always present. "aoFeatureExtra" is left out when the cached value is
     * null, and "liveWPFeatureList" is left out when it is null or empty.
     */
    fun getFeatureInfo(js: JSONObject) {
        val responseData = JSONObject()
        responseData.put("specialFeature", specialFeatureApp)
        aoFeatureExtraApp?.let {
            responseData.put("aoFeatureExtra", it)
        }
        if (!TextUtils.isEmpty(liveWPFeatureList)) {
            responseData.put("liveWPFeatureList", liveWPFeatureList)
        }
        callbackSuccess(responseData)
    }

    /**
     * Navigates by route path with ACTION_MAIN. No callback is sent to the page.
     */
    fun jumpToExchangePage(js: JSONObject) {
        LogUtil.debug(TAG, "jumpToExchangePage")
        ARouter.getInstance().build("/theme/HwThemeManagerActivity")
            .withAction(Intent.ACTION_MAIN)
            .navigation()
    }

    /**
     * The host gets the first chance to consume the exit. The activity is finished only when the
     * host is not a GoldCoinPageListener or its interceptExit returns false.
     */
    fun exitCurPage(jsonObject: JSONObject) {
        LogUtil.debug(TAG, "exitCurPage params: $jsonObject")
        val pageListener = activity as? GoldCoinPageListener
        val interceptExitHandled = pageListener?.interceptExit(jsonObject) ?: false
        if (!interceptExitHandled) activity?.finish()
    }

    /**
     * Sends the bottom navigation height in dp. It is 0 unless the WebView sits in
     * HwThemeManagerActivity and the model holds a value.
     */
    fun getTabBarHeight(js: JSONObject) {
        val webView = iWebView
        var heightDp = 0
        val context = webView?.context
        if (context is HwThemeManagerActivity) {
            val modelProvider = ViewModelProvider(
                context as HwThemeManagerActivity
            )[HwThemeManagerModel::class.java]
            val bottomNavigationHeight = modelProvider.bottomNavigationHeight.value ?: 0
            // Converts pixels to dp and truncates. For example, 170 px at density 3.0 gives 56.66,
            // which becomes 56.
            heightDp = (bottomNavigationHeight / context.resources.displayMetrics.density).toInt()
        }
        val responseJson = JSONObject().put("height", heightDp)
        callbackSuccess(responseJson)
    }

    /**
     * The whole JSON argument is mapped onto UserRemainRefreshInfo and then stored through
     * WelfareCenterUtils.
     */
    fun notifyRemainRefreshTime(js: JSONObject) {
        LogUtil.debug(TAG, "notifyRemainRefreshTime params: $js")
        val bean: UserRemainRefreshInfo? =
            GsonUtils.fromJson(js.toString(), UserRemainRefreshInfo::class.java)
        WelfareCenterUtils.saveUserRemainingRefreshInfo(bean!!)
    }

    /**
     * Reads the stored refresh info, wraps it in UserRemainRefreshInfo, and answers with the Gson
     * JSON string rather than a JSONObject.
     */
    fun getRemainRefreshTime(js: JSONObject) {
        val refreshInfo = WelfareCenterUtils.getUserRemainingRefreshInfo()
        val bean = UserRemainRefreshInfo(refreshInfo)
        val responseJson = GsonUtils.toJson(bean)
        LogUtil.debug(TAG, "getRemainRefreshTime --- responseJson: $responseJson")
        callbackSuccess(responseJson)
    }

    /**
     * When the host is not GoldCoinAdH5Activity, the error is logged and callbackSuccess still
     * runs with null.
     */
    fun getGoldCoinAdTaskNums(js: JSONObject) {
        val activity = this.activity as? GoldCoinAdH5Activity
        if (activity == null) {
            LogUtil.error(TAG, "getGoldCoinAdTasks but activity is null")
        }
        val tasks = activity?.getGoldCoinAdTodayTasks()
        callbackSuccess(tasks)
    }

    /**
     * Blocks on the ad-consent query and replies with {"isPersonalAdOpen": true or false}.
     */
    fun getPersonalAdOpenState(js: JSONObject) {
        val responseJson = JSONObject().put("isPersonalAdOpen", isPersonalAdOpen())
        callbackSuccess(responseJson)
    }

    /**
     * The click report is sent before anything else, even when the host is not
     * GoldCoinAdH5Activity.
     */
    fun openGoldCoinAdTasksDialog(js: JSONObject) {
        val reportData = GoldCoinAdRequest2().apply {
            this.userType = IncentiveCommonManager.userType()
            this.taskId = GoldCoinAdH5Vm.taskId
            this.clickType = "5"
        }
        ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(reportData)

        val activity = this.activity as? GoldCoinAdH5Activity
        if (activity == null) {
            LogUtil.error(TAG, "openGoldCoinAdTasksDialog but activity is null")
        }
        // The dialog is posted to the UI thread. The task list below is read and sent right away,
        // so the page can get its reply before the dialog is shown.
        activity?.runOnUiThread { activity.showGoldCoinAdTasksDialog() }
        val tasks = activity?.getGoldCoinAdTodayTasks()
        callbackSuccess(tasks)
    }

    /**
     * No callback is sent in any branch. Failures to start the records screen are caught and only
     * logged.
     */
    fun openGoldCoinObtainRecordsActivity(js: JSONObject) {
        val activity = this.activity as? GoldCoinAdH5Activity
        if (activity == null) {
            LogUtil.error(TAG, "openGoldCoinObtainRecordsActivity but activity is null")
        } else {
            try {
                activity.startActivity(
                    Intent(
                        activity,
                        GoldCoinObtainRecordsActivity::class.java
                    )
                )

            } catch (e: Throwable) {
                LogUtil.error(TAG, "openGoldCoinObtainRecordsActivity e.msg: " + LogUtil.printException(e))
            }
        }
    }

    /**
     * Unlike the dialog call, this runs showGoldCoinRulePage on the calling thread, with no
     * runOnUiThread.
     */
    fun openGoldCoinRulePage(js: JSONObject) {
        val activity = this.activity as? GoldCoinAdH5Activity
        if (activity == null) {
            LogUtil.error(TAG, "openGoldCoinRulePage but activity is null")
        }
        activity?.showGoldCoinRulePage()
    }

    /**
     * Debounces rapid calls. A call within 600 ms of the last accepted one returns early without
     * moving the timestamp. For example, with calls at 1000, 1500 and 1700 ms, the one at 1500 is
     * dropped and the one at 1700 passes, because 700 > 600. The first call always passes because
     * the timestamp starts at -1.
     */
    fun jumpToGoogleAdPage(js: JSONObject) {
        val curTime = System.currentTimeMillis()
        val diffTime = curTime - lastClickTimestamp
        if (diffTime <= 600L) {
            LogUtil.info(TAG, "jumpToGoogleAdPage in interval, return")
            return
        } else {
            lastClickTimestamp = curTime
        }
        LogUtil.debug(TAG, "jumpToGoogleAdPage " + js)
        // When the host is not a GoldCoinPageListener the call still counts for the debounce, but
        // no ad is loaded.
        val pageListener = this.activity as? GoldCoinPageListener
        if (pageListener != null) {
            pageListener.loadGoogleRewardedAd(js)
        }
    }

    /**
     * Checks are tried in order and the first match sets the reason code. Only when none match are
     * addedStatus false and unableAddReason empty. If an exception is thrown, the page gets an
     * empty JSON object.
     */
    fun queryAddCardStatus(params: JSONObject?) {
        val responseJson = JSONObject()
        try {
            LogUtil.info(TAG, "queryAddCardStatus params: $params")
            // Null when params is null. The first check below handles both the null and the empty
            // case.
            val cardId = params?.optString("cardId")
            val manager = AddCardManager.getInstance()
            val pair = when {
                params == null || TextUtils.isEmpty(cardId) -> true to "QE001"
                !WidgetUtil.isLauncherSupportAddWidget(ThemeManagerApp.getApp()) -> true to "QE002"
                manager.themeCustomCardList.isNullOrEmpty() -> true to "QE003"
                // Checks that cardId appears among the theme's custom cards before asking whether
                // it is already added.
                !manager.querySlotIdExistInCardList(cardId) -> true to "QE004"
                manager.queryCardAddedStatus(cardId) -> true to "QE005"
                else -> false to ""
            }
            val addedStatus = pair.first
            val unableAddReason = pair.second
            responseJson.put("addedStatus", addedStatus)
            responseJson.put("unableAddReason", unableAddReason)

        } catch (e: Exception) {
            LogUtil.error(TAG, "queryAddCardStatus exception = " + LogUtil.printException(e))
        }
        LogUtil.info(TAG, "queryAddCardStatus return json: $responseJson")
        callbackSuccess(responseJson)
    }

    /**
     * The reply always carries "status" and "failReason". Any throwable from the add call is
     * caught by runCatching and turned into the same failure as an unrecognized code.
     */
    fun addDesktopCard(params: JSONObject?) {
        LogUtil.info(TAG, "addDesktopCard params: $params")
        var responseJson = JSONObject()
        val pair = runCatching {
            // A missing params object or cardId becomes an empty string, so the add call is still
            // made.
            val cardId = params?.optString("cardId").orEmpty()
            val resultCode = WidgetCardManager.doAddThemeCardToDesktopForH5(
                ThemeManagerApp.getApp(),
                "M",
                cardId
            )
            // positive codes and -1002 mean the card was added
            when {
                resultCode > 0 || resultCode == -1002 -> true to ""
                resultCode == 0 -> false to "AE000"
                resultCode == -1000 -> false to "AE001"
                resultCode == -1001 -> false to "AE002"
                resultCode == -1003 -> false to "AE003"
                resultCode == -1004 -> false to "AE004"
                // Every negative code not listed here falls through to AE001.
                resultCode == -1005 -> false to "AE005"
                else -> false to "AE001"
            }
        }.getOrElse { e ->
            LogUtil.error(TAG, "addDesktopCard exception = " + LogUtil.printException(e))
            // Same pair as the else branch, so the page cannot tell a thrown exception from an
            // unknown result code.
            false to "AE001"
        }

        val addCardStatus = pair.first
        val failReason = pair.second
        try {
            val statusJson = JSONObject()
            statusJson.put("status", addCardStatus)
            statusJson.put("failReason", failReason)
            responseJson = statusJson
        } catch (e: Exception) {
            LogUtil.error(TAG, "addDesktopCard exception = " + LogUtil.printException(e))
        }
        LogUtil.info(TAG, "addDesktopCard return json: $responseJson")
        callbackSuccess(responseJson)
    }

    /**
     * Parses the page's JSON into ThemeInfo, finds the page host, and hands the purchase to it on
     * the UI thread. No callback is sent to the page.
     */
    fun callExchangeResource(themeInfoJson: JSONObject) {
        LogUtil.debug(TAG, "callExchangeResource themeInfoJson: $themeInfoJson")
        val themeInfo: ThemeInfo? =
            GsonUtils.fromJson(themeInfoJson.toString(), ThemeInfo::class.java)
        val activity = this.activity
        if (activity == null) {
            LogUtil.error(TAG, "callExchangeResource activity is null")
            return
        }
        // When the activity itself implements GoldCoinWebHost, it is the host. In
        // HwThemeManagerActivity, the host is the first attached WelfareCenterTabFragment that is
        // currently visible. Any other activity has no host.
        val h5Host: GoldCoinWebHost? = when (activity) {
            is GoldCoinWebHost -> {
                activity
            }

            is HwThemeManagerActivity -> {
                // 从已添加的Fragments中获取显示中的WelfareCenterTabFragment
                val candidateList = ArrayList<WelfareCenterTabFragment>()
                activity.supportFragmentManager.fragments.forEach {
                    if (it is WelfareCenterTabFragment) {
                        candidateList.add(it)
                    }
                }
                candidateList.firstOrNull { it.isVisible }
            }

            else -> null
        }
        if (h5Host == null) {
            LogUtil.error(TAG, "callExchangeResource host is null, act=" + activity::class.simpleName)
            return
        }
        // Only GoldCoinWebActivity and WelfareCenterTabFragment hosts act here. Any other
        // GoldCoinWebHost falls through the when without buying.
        activity.runOnUiThread {
            when (h5Host) {
                is GoldCoinWebActivity -> {
                    h5Host.buyItemWithGoldCoin(themeInfo!!)
                }

                is WelfareCenterTabFragment -> {
                    h5Host.buyItemWithGoldCoin(themeInfo!!)
                }
            }
        }
    }

    /**
     * Passes an empty JSON object to interceptExit and ignores its result. Unlike exitCurPage,
     * this never finishes the activity.
     */
    fun backToastNotify(js: JSONObject?) {
        LogUtil.info(TAG, "backToastNotify")
        val pageListener = this.activity as? GoldCoinPageListener
        pageListener?.interceptExit(JSONObject())
    }

    /**
     * Implemented by host activities that load rewarded ads or decide whether an exit request is
     * consumed. Returning true from interceptExit stops exitCurPage from finishing the activity.
     */
    interface GoldCoinPageListener {
        fun loadGoogleRewardedAd(js: JSONObject)
        fun interceptExit(js: JSONObject): Boolean
    }

    companion object {
        private const val TAG = "GoldCoinH5AdJsPlugin"

        /**
         * Volatile so that a write from one JS bridge thread is seen by later reads on another
         * thread. The read-compare-write in jumpToGoogleAdPage is not atomic, though.
         */
        @Volatile
        private var lastClickTimestamp = -1L
    }
}
