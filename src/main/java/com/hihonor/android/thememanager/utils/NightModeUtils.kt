/*
 * Records, per request, which display mode was current the last time that request was made: 2 when
 * the power theme is on, 1 otherwise. getApiNeedCache uses that record to report when the mode has
 * changed since. Keys are a disk hash of the request path plus its parameters, stored in an MMKV
 * store under MKV_ID. containsUrl decides which URLs are tracked, guided by a switch stored under
 * NIGHT_MODE_CHANGE_CACHE. clearApiMode wipes all records on an IO coroutine, then reseeds a fixed
 * set of requests through the same getApiNeedCache path.
 */
package com.hihonor.android.thememanager.utils

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.support.MoreRingtoneHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.HitopHelper
import com.alibaba.fastjson.JSON
import unnamed.LogHelper
import unnamed.LogUtil

object NightModeUtils {
    private const val TAG = "NightModeUtils_TAG"
    private const val MKV_ID = "themeApp_nightModeUtils"

    /**
     * 清除接口夜间模式记录，并重新写入必要缓存
     */
    @JvmStatic
    fun clearApiMode() {
        // Runs off the calling thread, so callers return before the records are cleared; removal
        // is skipped if MMKV is not initialised, but reseeding still runs.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if(MMKVManager.initializeComplete()){
                    MMKVManager.getInstance().removeAll(MKV_ID)
                }
                // Reseeding matters because getApiNeedCache returns false when no mode is
                // recorded; storing the current mode now lets a later mode change report true for
                // these requests.
                addNecessaryCache()
            }catch (e: java.lang.Exception){
                LogHelper.logError("clearApiMode error ", LogUtil.printException(e), TAG)
            }
        }
    }

    /**
     * 添加必要缓存
     *
     */
    private fun addNecessaryCache() {
        val baseUrl = HitopHelper.getBaseUrl()
        val getOnlineParamList = baseUrl + "/themeServer/themeBiz/getOnlineParamList"
        val getAppMenuForOutApp = baseUrl + "/themeServer/appMenuConfig/getAppMenuForOutApp"

        val sign = OnlineConfigData.sign()
        // A throwable from any step ends the block, so requests after the failing one are not
        // reseeded.
        try {
            val data1 = JSON.toJSONString(
                SystemParamManager.buildParamsRequest(sign, *arrayOf(arrayOf("10001300",
                    "force_unbind_pendant_service"))))
            getApiNeedCache(getOnlineParamList, data1.replace("&", "\\u0026"))

            val data2 = JSON.toJSONString(
                SystemParamManager.buildParamsRequest(sign, *arrayOf(arrayOf("10001000",
                    "fb_app_update_switch"))))
            getApiNeedCache(getOnlineParamList, data2.replace("&", "\\u0026"))

            val data3 = JSON.toJSONString(
                SystemParamManager.buildParamsRequest(sign, *arrayOf(arrayOf("10001000",
                    "fb_app_update_version"))))
            getApiNeedCache(getOnlineParamList, data3.replace("&", "\\u0026"))

            val data4 = JSON.toJSONString(
                SystemParamManager.buildParamsRequest(sign, *arrayOf(arrayOf("10001000",
                    "recommend_popup_remaind_interval"))))
            getApiNeedCache(getOnlineParamList, data4.replace("&", "\\u0026"))

            val data5 = JSON.toJSONString(
                SystemParamManager.buildParamsRequest(sign, *arrayOf(arrayOf("10001000",
                    "push_token_remind_times"))))
            getApiNeedCache(getOnlineParamList, data5.replace("&", "\\u0026"))

            val data6 = JSON.toJSONString(MoreRingtoneHelper.getParms())
            getApiNeedCache(getAppMenuForOutApp, data6.replace("&", "\\u0026"))
        }catch (e: Throwable){
            ErrorLogger.logError("addNecessaryCache CauseException : ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * Decides tracking only when the switch is neither 1 nor 2; matching is a case-insensitive
     * substring test on the full URL.
     */
    private val apiList: MutableList<String> = mutableListOf(
        "themeServer/appMenuConfig/getAppMenuForOutApp",
        "/themeBiz/obtainAdButton",
        "themeServer/themeBiz/obtainAdConfig",
        "themeServer/themeBiz/slot",
        "themeServer/themeBiz/getOnlineParamList",
        "themeCoin/client/obtainUserGoldCoins",
        "theme-core-api/themeVipCore/vipUser/queryVipUserInfo",
        "themeServer/advertisement/getAdvertisementRule",
        "themeCoinActivity/advert/client/getResourceCardAdConfig",
        "themeCoin/client/obtainUserGoldCoinRecords",
    )

    /**
     * 黑名单的接口，不能缓存
     */
    private val blackApiList: MutableList<String> = mutableListOf(
        "theme-core-api/themeVipCore/package/list",
        "themeServer/order/createOrder",
        "themeCoinActivity/goldCoin/client/getRewards",
        "themeCoinActivity/goldCoin/client/marketingTaskReport",
    )


    /**
     * 判断url是否需要按夜间模式记录缓存
     */
    @JvmStatic
    fun containsUrl(url: String): Boolean {
        // Order matters: switch 2 disables all tracking, and the blacklist is checked next, so it
        // also wins over switch 1. Only with any other switch value does apiList decide; e.g. with
        // switch 1, a URL containing themeServer/order/createOrder is still rejected.
        val nightModeChangeCache = getNightModeChangeCache()
        if (nightModeChangeCache == 2) {
            return false
        }

        for (blackItem in blackApiList) {
            if (url.contains(blackItem, true)) {
                return false
            }
        }
        if (nightModeChangeCache == 1) {
            return true
        }
        var result = false
        for (item in apiList) {
            if (url.contains(item, true)) {
                result = true
                break
            }
        }
        return result
    }


    /**
     * 截取hihonorcloud.com/之后的路径
     */
    private fun extractPathAfterHonorCloud(url: String): String {
        // Returns the text after the host marker, or an empty string when the marker is absent.
        var result = ""
        try {
            val index = url.indexOf("hihonorcloud.com/")
            if (index != -1) {
                result = url.substring(index + "hihonorcloud.com/".length)
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * 记录接口对应的夜间模式，模式与上次记录不同时返回true
     */
    @JvmStatic
    fun getApiNeedCache(url: String, params: String): Boolean {
        var apiNeedCache = false
        // The key uses this trimmed path, while containsUrl is given the full URL.
        val urlName = extractPathAfterHonorCloud(url)
        try {
            if (!containsUrl(url)) {
                return false

            }
            val nightMode = getNightMode()
            val md5Key = ThemeHelper.hashKeyForDisk(urlName + params)
            val apiNightMode = MMKVManager.getInstance().decodeInt(MKV_ID, md5Key, -1)
            // A missing record (-1) never counts as a change. E.g. stored 1 and current 2 returns
            // true; the write below then stores 2, so an identical call next returns false.
            if (apiNightMode != -1 && apiNightMode != nightMode) {
                apiNeedCache = true
            }
            // Written on every tracked call, including the first, which only sets the baseline.
            setApiMode(md5Key, nightMode)
        }catch (e: Throwable){
        }
        return apiNeedCache
    }

    /**
     * Maps the power theme state to the stored mode values: on gives 2, off gives 1.
     */
    private fun getNightMode(): Int {
        return if (PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp())) {
            2
        } else {
            1
        }
    }

    /**
     * Writes nothing when MMKV is not yet initialised, so the call is dropped rather than queued.
     */
    @JvmStatic
    fun setApiMode(url: String, model: Int) {
        try {
            if(MMKVManager.initializeComplete()){
                MMKVManager.getInstance().encode(MKV_ID, url, model)
            }
        } catch (e: Exception) {
            LogHelper.logError("setApiMode error ", LogUtil.printException(e), "CacheDurationUtils")
        }
    }

    private const val NIGHT_MODE_CHANGE_CACHE = "night_mode_change_cache"

    /**
     * 1：除黑名单外全部记录  2：全部不记录
     * @param value 1 2
     */
    @JvmStatic
    fun setNightModeChangeCache(value: String?) {
        try {
            if(MMKVManager.initializeComplete()){
                // A null value stores 0; a non-numeric string throws, is caught, and leaves the
                // previous switch unchanged.
                MMKVManager.getInstance().encode(NIGHT_MODE_CHANGE_CACHE, value?.toInt() ?: 0)
            }
        } catch (e: Throwable) {
            LogUtil.info("setNightModeChangeCache", "setNightModeChangeCache error")
        }
    }


    /**
     * 1：除黑名单外全部记录  2：全部不记录
     */
    private fun getNightModeChangeCache(): Int = try {
        // Falls back to 0, which leaves the decision to apiList, when MMKV is not ready or the
        // read fails.
        if(MMKVManager.initializeComplete()){
            MMKVManager.getInstance().decodeInt(NIGHT_MODE_CHANGE_CACHE, 0)
        }else{
            0
        }
    } catch (e: Throwable) {
        LogUtil.info("getNightModeChangeCache", "setNightModeChangeCache error")
        0
    }

}
