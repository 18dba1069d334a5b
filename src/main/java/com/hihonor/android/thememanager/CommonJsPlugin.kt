/*
 * Answers JavaScript calls from H5 pages with native data: each public method takes the page's
 * JSON params and replies through callbackSuccess. Theme, resolution and device-type answers come
 * from the hosting activity's resources or DeviceBox, and language answers come from the default
 * Locale. getUserInfo first checks that the web view's current URL host is on the token-injection
 * whitelist, and only then reads the access token and uid, blocking on the IO dispatcher.
 * pushDetailData runs the other way: it turns page data into a WebDetailBean and opens the web
 * list activity. The only state kept between calls is the lazily cached userId.
 */
package com.hihonor.android.thememanager

import android.content.res.Configuration
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.google.auto.service.AutoService
import com.google.gson.Gson
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.web.mate.WhiteUrl
import com.hihonor.android.thememanager.theme.goldcoins.jsbean.NativeCapabilityBean
import com.hihonor.android.thememanager.theme.goldcoins.jsbean.NativeDeviceBaseInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.data.DeviceInfo
import com.hihonor.hm.h5.container.js.BaseJsMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.net.URL
import java.util.Locale
import unnamed.CommonUtils2
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.FlagLogger

@Keep
@AutoService(BaseJsMethod::class)
/**
 * 应用和H5页面中相互通过js接口交互数据的类
 *
 */
class CommonJsPlugin : BaseJsMethod() {
    companion object {
        private const val TAG = "CommonJsPlugin"
    }

    /**
     * 从缓存中获取UID
     */
    private val userId: String by lazy {
        // The value is computed once, on first access, through the uid getter. Because that getter
        // returns an empty string instead of throwing, a failed first lookup leaves an empty uid
        // cached for the plugin's lifetime.
        uid
    }

    private val deviceDetail: String
        /**
         * 获取设备详情信息
         *
         * @return 设备详情信息
         */
        get() {
            // The value is the result of OnlineConfigData.sign(), and it is empty when that call
            // throws.
            var detailInfo = ""
            try {
                detailInfo =
                    runBlocking(Dispatchers.IO) {
                        OnlineConfigData.sign()
                    }
            } catch (e: Exception) {
                CommonUtils2.logErrorLine("getSign: ", e.message, TAG)
            }
            return detailInfo
        }

    /**
     * 获取用户访问令牌
     *
     * @return 访问令牌，未登录时为空
     */
    private val sign: String
        get() {
            var accessToken = ""
            try {
                // The login check and the token fetch run together on IO. The lambda assigns the
                // captured local, so the value is visible once runBlocking returns.
                runBlocking(Dispatchers.IO) {
                    val app = ThemeManagerApp.getApp()
                    val source = AccountSource()
                    if (source.isLogin(app)) {
                        // A null token is turned into an empty string, so callers never get null.
                        accessToken = source.userTokenWithTimeout() ?: ""
                    }
                }
            } catch (e: Exception) {
                LogHelper.logWithPrefix("getSign: ", e.message, TAG)
            }
            // Only whether the token is empty is logged, never the token itself.
            FlagLogger.logFlag("accessToken is ", TAG, accessToken.isEmpty())
            return accessToken
        }

    /**
     * 获取用户ID
     *
     * @return 用户ID，获取失败时为空
     */
    private val uid: String
        get() {
            var userId = ""
            try {
                userId = ThemeNavigator.AccountUserInfo().userId
            } catch (e: Exception) {
                CommonUtils2.logErrorLine("getUid: ", e.message, TAG)
            }
            LogHelper.logFlag("uid is ", TAG, userId.isEmpty())
            return userId
        }

    /**
     * 判断是否是暗黑模式
     *
     * @return 是否是暗黑模式
     */
    private val isNightMode: Boolean
        get() {
            // Masking keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark,
            // so NIGHT_NO and NIGHT_UNDEFINED both give false.
            val currentNightMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return (currentNightMode == Configuration.UI_MODE_NIGHT_YES)
        }

    /**
     * 校验当前URL的域名是否在令牌注入白名单中
     *
     * @param curUrl 当前定义URL
     * @return 白名单中是否存在对应的url 返回true 不存在false
     */
    public fun isTokenInUrlList(curUrl: String? = iWebView.url): Boolean {
        val deepLinkDetailList = WhiteUrl().tokenInjectUrlList
        LogUtil2.info(
            TAG,
            "isTokenInUrlList url = $curUrl" +
                " tokenInUrlList = " +
                deepLinkDetailList +
                " iWebView.url" +
                iWebView.url,
        )
        // A null or invalid URL returns false before any parsing.
        if (!URLUtil.isValidUrl(curUrl)) {
            return false
        }
        try {
            // A malformed URL throws here. The catch below logs it and the method falls through to
            // false.
            val urlHost = URL(curUrl)
            for (entry: String in deepLinkDetailList) {
                val urlHostName = urlHost.host
                // The first matching entry returns true. An empty whitelist, or no match, ends in
                // false.
                if (urlHostName != null && isHostMatched(urlHostName, entry)) {
                    LogUtil2.info(TAG, "isTokenInUrlList true url = $curUrl")
                    return true
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logWithPrefix("isTokenInUrlList exception = ", LogUtil2.printException(e), TAG)
        }
        LogHelper.logWithPrefix("isTokenInUrlList false url = ", curUrl, TAG)
        return false
    }

    /**
     * 判断域名是否等于白名单域名或为其子域名
     */
    private fun isHostMatched(host: String, entry: String): Boolean {
        // An empty entry never matches. Otherwise the suffix check below would accept any host
        // that ends with a dot.
        if (entry.isEmpty()) {
            return false
        }
        if (entry.startsWith(".")) {
            // A leading dot means subdomains only. For example, ".example.com" matches
            // "a.example.com" but not "example.com".
            return host.endsWith(entry, ignoreCase = true)
        }
        // "example.com" matches "EXAMPLE.com" and "a.example.com", but not "badexample.com",
        // because the suffix must include the dot.
        return host.equals(entry, ignoreCase = true) || host.endsWith(".$entry", ignoreCase = true)
    }

    /**
     * 把webview推送的数据解析成实体数据，并启动列表页面
     *
     * @param detailData 详情接口数据json数据
     */
    private fun parsingStringData(detailData: JSONObject) {
        val gson = Gson()
        // Gson maps fields by name and ignores unknown keys. Fields absent from the JSON keep the
        // bean's defaults.
        val webDetailBean = gson.fromJson(detailData.toString(), WebDetailBean::class.java)
        if (webDetailBean != null) {
            ThemeNavigator().startWebListActivity(activity, webDetailBean, true)
        }
    }

    /**
     * 退出当前界面
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun exitCurPage(params: JSONObject) {
        LogUtil2.debug(TAG, "exitCurPage params: $params")
        // When no activity is attached, the call does nothing.
        activity?.finish()
    }

    /**
     * 获取厂商深浅色模式。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getAppTheme(params: JSONObject) {
        /**
         * 浅色：light
         * 深色：dark
         * 暂时没有：跟随系统
         */
        FlagLogger.logFlag("getAppTheme : isNightMode=", TAG, isNightMode)
        // Only "dark" or "light" is returned, following the activity's current configuration.
        val theme = if (isNightMode) "dark" else "light"
        LogUtil2.info(TAG, "getAppTheme : theme=$theme")
        callbackSuccess(theme)
    }

    /**
     * 获取设备基础信息接口。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getDeviceBaseInfo(params: JSONObject) {
        LogUtil2.debug(TAG, "getDeviceBaseInfo params: $params")
        // The capabilities list sent by the page is passed to buildDeviceBaseInfo, and the result
        // is returned serialized as JSON.
        var bean = GsonUtils.fromJson(params.toString(), NativeCapabilityBean::class.java)
        var info =
            NativeDeviceBaseInfo().buildDeviceBaseInfo(bean.capabilitiesList)
        callbackSuccess(GsonUtils.toJson(info))
    }

    /**
     * 获取设备详情
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getDeviceDetailInfo(params: JSONObject) {
        LogUtil2.debug(TAG, "getDeviceDetailInfo params: $params")
        // The value comes from OnlineConfigData.sign() and is empty if that call failed.
        var data: String? = deviceDetail
        callbackSuccess(data)
    }

    /**
     * 获取设备基础信息
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getDeviceInfo(params: JSONObject) {
        LogUtil2.debug(TAG, "getDeviceInfo params: $params")
        var data: String? = DeviceInfo().toNormalJsonString()
        callbackSuccess(data)
    }

    /**
     * 获取设备分辨率。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getDeviceResolution(params: JSONObject) {
        LogUtil2.info(TAG, "getDeviceResolution")
        var metrics = activity.resources.displayMetrics
        // A 1080 by 2400 pixel display produces "W1080*H2400".
        var res = StringBuilder().append("W").append(metrics.widthPixels).append("*H")
            .append(metrics.heightPixels).toString()
        callbackSuccess(res)
    }

    /**
     * 获取设备类型。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getDeviceType(params: JSONObject) {
        /**
         * 折叠屏：FoldLand（横） / FoldPort（竖）
         * 平板：PadLand（横） / PadPort（竖）
         * 手机：PhoneLand（横） / PhonePort（竖）
         */
        LogUtil2.info(TAG, "getDeviceType")
        var devType = DeviceBox.getDeviceType()
        var result =
            when (devType) {
                DeviceType.FoldLand -> "FoldLand"
                DeviceType.FoldPort -> "FoldPort"
                DeviceType.PadLand -> "PadLand"
                DeviceType.PadPort -> "PadPort"
                DeviceType.PhoneLand -> "PhoneLand"
                DeviceType.PhonePort -> "PhonePort"
            }
        callbackSuccess(result)
    }

    /**
     * 获取国内《软件许可及服务协议》适配的语言码。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getLanguageCodeForAmsAgreement(params: JSONObject) {
        LogUtil2.debug(TAG, "getLanguageCodeForAmsAgreement params: $params")
        callbackSuccess(AmsManagerSource().getLanguageCodeForAmsAgreement())
    }

    /**
     * 获取native语言。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getNativeLanguage(params: JSONObject) {
        LogUtil2.info(TAG, "getNativeLanguage")
        var country = Locale.getDefault().country
        var language = Locale.getDefault().language

        // Both parts are lowercased with Locale.ROOT, which avoids locale-specific case mapping.
        // For example, zh_CN gives "zh-cn" and en_US gives "en-us". A locale missing its country,
        // such as plain "en", falls back to "zh-cn".
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            var names = StringBuilder().append(language.lowercase(Locale.ROOT))
                .append('-').append(country.lowercase(Locale.ROOT)).toString()
            callbackSuccess(names)
        } else {
            callbackSuccess("zh-cn")
        }
    }

    /**
     * 获取用户获取用户基础信息和鉴权信息。
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun getUserInfo(params: JSONObject) {
        LogUtil2.debug(TAG, "getUserInfo params: $params")
        // A host that is not whitelisted gets no callback at all, so the page receives no reply.
        if (!isTokenInUrlList()) {
            return
        }
        // The token is read once and sent under both "getSign" and "accessToken". The cached uid
        // is sent under both "getUid" and "honorUserId".
        var sign = this.sign
        var jSONObject = JSONObject()
        jSONObject.put("getSign", sign)
        jSONObject.put("getUid", userId)
        jSONObject.put("honorUserId", userId)
        jSONObject.put("accessToken", sign)
        callbackSuccess(jSONObject)
    }

    /**
     * 接收webView发送来的数据
     *
     * @param params 从webview传递进来的数据 [params]
     */
    public fun pushDetailData(params: JSONObject) {
        LogUtil2.info(TAG, "pushDetailData  pam-->$params")
        // Every push opens the list activity, provided Gson turns the data into a bean.
        parsingStringData(params)
    }

    /**
     * 具体路径的Bean数据类
     */
    @Keep
    data class WebDetailBean(
        var hitopId: String? = null,
        var resId: String? = null,
        var title: String? = null,
        var status: Int = 0,
        var price: String? = null,
        var resType: Int = 0,
        var size: Int = 0,
        var designerName: String? = null,
        var briefInfo: String? = null,
        var fileUrl: String? = null,
        var designerId: String? = null,
        var previewFilesUrl: List<String>? = null,
    )
}
