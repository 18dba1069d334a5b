/*
 * Assembles the header map sent with HTTP requests by merging four groups: fixed values with the
 * token and account ID, a device descriptor, app info, and time zone with locale. The device, app
 * and extra groups are each a JSON object, serialized and URL-encoded into one header (X-Device,
 * X-App, X-Extra). The device group is built once and kept in the file-level commonHeaderFields
 * map, so later calls reuse it. The other groups are rebuilt on every call. Theme queries run
 * inside runBlocking, so building headers blocks the calling thread.
 */
package com.wx.desktop.common.network.http.header

import android.os.Build
import android.text.TextUtils
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.common.util.LanguageHelper
import com.wx.desktop.common.util.ThemeAbilityManagerHelper
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.util.HonorCommonUtils
import unnamed.ImeiProvider
import unnamed.DeviceInfoUtil
import unnamed.DeviceIdUtil
import unnamed.SpUtils
import unnamed.DisplayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

/**
 * 请求头的数据是不变的，故可以缓存起来
 */
internal val commonHeaderFields: MutableMap<String, String> = mutableMapOf()

class HeaderHelper {

    companion object {

        /**
         * Each group writes distinct keys, so the merge order does not change the result. The
         * returned map is new on every call, so callers can change it without touching the cache.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class, InterruptedException::class, JSONException::class)
        fun buildHeaders(): Map<String, String> {
            val map = mutableMapOf<String, String>()
            // 组装兜底header字段
            map.putAll(buildCommonHeader())
            map.putAll(buildDeviceInfoHeader())

            // 应用信息字段
            map.putAll(buildAppInfoHeader())

            // 其他
            map.putAll(buildExtraHeader())
            return map
        }

        /**
         * 这个头比较特殊，转成了json，且做了url编码。故在此处单独处理。
         */
        @Throws(UnsupportedEncodingException::class, InterruptedException::class, JSONException::class)
        private fun buildAppInfoHeader(): Map<String, String> {
            val hashMap = mutableMapOf<String, String>()
            val appJsonInfo: JSONObject = JSONObject()

            /**
             * 宿主包名
             */
            appJsonInfo.put("hostPackage", ContextUtil.getContext().packageName)
            /**
             * 宿主的版本
             */
            appJsonInfo.put("hostVersion", DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
            /**
             * SDK 版本信息
             */
            appJsonInfo.put("sdkVersionName", "1.0.8.301")

            /**
             * 主题app的信息
             */
            val appInfo = runBlocking(Dispatchers.IO) {
                // Waits on the IO dispatcher for the theme app's info. A null result makes isGray
                // false and sends the host version code as client_version.
                ThemeAbilityManager.queryAppInfo()
            }
            /**
             * 当前是否是灰度版本
             */
            appJsonInfo.put("isGray", TextUtils.equals(appInfo?.get("isGray"), "1"))
            /**
             * 客户端版本号
             */
            val appVersionCode: Int = appInfo?.get("appVersionCode")?.toIntOrNull()
                ?: DeviceInfoUtil.getVersionCode(ContextUtil.getContext())
            // A value such as "abc" fails toIntOrNull and also falls back to the host version
            // code.
            appJsonInfo.put("client_version", appVersionCode)
            /**
             * 账号ID
             */
            appJsonInfo.put("feibao_account_id", SpUtils.getAccountID().let {
                // An empty or non-numeric account ID, such as "12a", becomes null and is sent as
                // 0.
                if (it.isNotEmpty()) it.toLongOrNull() else null
            } ?: 0L)
            /**
             * 账号token
             */
            val token: String = SpUtils.getToken()
            // Inside X-App the token is sent raw, while the Authorization header in
            // buildCommonHeader adds a "Bearer " prefix. An empty token leaves the key out.
            if (token.isNotEmpty()) {
                appJsonInfo.put("Authorization", token)
            }
            // URLEncoder uses form encoding, so {"a":1} becomes %7B%22a%22%3A1%7D and spaces
            // become +.
            val appJsonInfoString: String = appJsonInfo.toString()
            // 注意 需要url encode 中文乱码
            hashMap["X-App"] = URLEncoder.encode(appJsonInfoString, "utf-8")
            return hashMap
        }

        /**
         * These fields remain unchanged for the duration of the app's execution.
         * 请求头：会随接口请求而发送，不变或者含义固定的header
         */
        private fun buildCommonHeader(): Map<String, String> {
            // Rebuilt on every call, so a new token or account ID takes effect on the next
            // request, unlike the cached device fields.
            val hashMap = mutableMapOf<String, String>()

            /**
             * 请求数据的格式
             */
            hashMap["Content-Type"] = "application/json"
            /**
             * 客户端的包版本号
             */
            hashMap["version"] = DeviceInfoUtil.getVersion()
            val token: String = SpUtils.getToken()
            if (token.isNotEmpty()) {
                hashMap["Authorization"] = "Bearer ${token}"
            }
            /**
             * 客户端的包版本号。
             */
            hashMap["FB-ApkVer"] = "200800000"

            /**
             * 账号 USER_ID
             */
            hashMap["FB-UserId"] = SpUtils.getAccountID()
            return hashMap
        }

        /**
         * 每条请求数据都需要携带的header 字段
         */
        @Throws(UnsupportedEncodingException::class, InterruptedException::class, JSONException::class)
        private fun buildDeviceInfoHeader(): Map<String, String> {
            // After the first build this returns the shared cache map itself, so language, machine
            // ID and theme sign stay as first read while the cache holds them.
            if (commonHeaderFields.isNotEmpty()) return commonHeaderFields

            val lang: String = LanguageHelper.getOverseaSupportLanguageCode()
            // A null machine ID becomes an empty string, which is then sent as duid, ouid and
            // machineID alike.
            val machineId: String = SpUtils.getMachineID() ?: ""
            ModuleSharedComponents.logger.i(TAG, "buildDeviceInfoHeader() machineID=${LogMaskUtil.maskMachineIdForLog(machineId)}")
            val androidVersion: Int = Build.VERSION.SDK_INT
            val osVersion = HonorCommonUtils.getSystemVersion()
            val brand = Build.BRAND
            val model = Build.MODEL
            val screenHeight = DisplayUtil.getRealScreenHeight(ContextUtil.getContext())
            val screenWidth = DisplayUtil.getRealScreenWidth(ContextUtil.getContext())

            val objHeader = JSONObject()
            objHeader.put("androidVersion", androidVersion)
            objHeader.put("osVersion", osVersion)
            objHeader.put("brand", brand)
            objHeader.put("model", model)
            objHeader.put("screenHeight", screenHeight)
            objHeader.put("screenWidth", screenWidth)
            objHeader.put("duid", machineId)
            objHeader.put("ouid", machineId)
            objHeader.put("imei", ImeiProvider.getImei(ContextUtil.getContext()))
            objHeader.put("machineID", machineId)
            objHeader.put("region", "CN")
            objHeader.put("lang", lang)
            // runBlocking without a dispatcher runs the call on the current thread. A null sign is
            // sent as an empty string.
            objHeader.put("themeSign", runBlocking {ThemeAbilityManager.getSign() ?: ""})

            val uriEncodeXDevice = URLEncoder.encode(objHeader.toString(), "utf-8")
            // Storing this key fills the cache, so later calls skip this whole build. If anything
            // above throws, nothing is cached and the next call tries again.
            commonHeaderFields["X-Device"] = uriEncodeXDevice

            // task-deviceInfo is added only in this first build and only when the helper returns
            // non-null, so it may stay absent for as long as the cache is kept.
            runBlocking(Dispatchers.IO) {
                // 可选项
                val deviceInfo: String? = ThemeAbilityManagerHelper.getDeviceInfo()
                deviceInfo?.let {
                    commonHeaderFields["task-deviceInfo"] = URLEncoder.encode(deviceInfo, "utf-8")
                }
            }
            return commonHeaderFields
        }

        /**
         * 可选字段。
         */
        private fun buildExtraHeader(): Map<String, String> {
            val hashMap = mutableMapOf<String, String>()
            // Read on every call, so time zone and locale changes show in the next request. Values
            // look like Asia/Shanghai and zh_CN.
            val calendar = Calendar.getInstance()
            // 设备当前时区
            val timeZone = calendar.timeZone.id

            // 时区、区域的字段
            val locale = Locale.getDefault()

            val xExtra: JSONObject = JSONObject()
            xExtra.put("timeZone", timeZone)
            xExtra.put("locale", locale.toString())
            hashMap["X-Extra"] = URLEncoder.encode(xExtra.toString(), "utf-8")
            return hashMap
        }
    }
}
