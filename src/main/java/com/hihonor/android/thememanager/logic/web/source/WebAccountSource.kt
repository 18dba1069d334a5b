/*
 * Keeps the WebView cookies for COOKIE_DOMAIN in step with the account state. countAccount picks a
 * token from ThemeAbilityManager or AccountManager and passes it to countCookie, or blanks the
 * account cookies through cleanCookie when no login is found. Both countCookie and the logged-out
 * branch add a deviceInfo cookie, whose value storeSecurity reads from StoreBox or builds with
 * storeDeviceInfo. Cookie checks test one snapshot of the cookie string, taken before any write in
 * that method.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DetectHelper
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.web.mate.DeviceInfo
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppInfoProvider2
import unnamed.LogUtil

class WebAccountSource(val model: WebModel) {

    private val account = AccountManager

    /**
     * Writes the app id, access token, deviceInfo and userId cookies, each only when the snapshot
     * lacks it; callers pass the token already URL-encoded.
     */
    private suspend fun countCookie(token: String) {
        LogUtil.info(TAG, "countCookie ---")

        CookieManager.getInstance().also { manager ->
            manager.setAcceptCookie(true)

            // Read once, so the later checks below do not see cookies set earlier in this same
            // call.
            val cookie: String? = manager.getCookie(COOKIE_DOMAIN)

            // hshop_appid 不存在或为空时写入
            if (Box.isNull(cookie) || (!cookie!!.contains(COOKIE_APPID)) || (cookie.contains("$COOKIE_APPID=;"))) {
                manager.setCookie(
                    COOKIE_DOMAIN,
                    "$COOKIE_APPID=${AppInfoProvider2.getAppId()};Domain=$COOKIE_DOMAIN;Path = /;"
                )
                manager.flush()
            }

            // cookie 为空或不含当前 token 时写入，30 分钟后过期
            if (Box.isNull(cookie) || (!cookie!!.contains(token))) {
                // Expiry is now plus 1000 * 60 * 30 = 1,800,000 ms, and toGMTString renders it for
                // the expires attribute.
                val date = Date().also { d -> d.time = d.time + 1000 * 60 * 30 }
                manager.setCookie(
                    COOKIE_DOMAIN,
                    "$COOKIE_TOKEN=${token};Domain=$COOKIE_DOMAIN;Path = /;expires=${date.toGMTString()};"
                )
                manager.flush()
            }

            // Evaluated on every call, even when the snapshot is null, so the first use may build
            // and persist device info here.
            val securityCode = storeSecurity()
            if (Box.isNull(cookie) || (!cookie!!.contains(securityCode))) {
                manager.setCookie(
                    COOKIE_DOMAIN, "$COOKIE_SECURITY=${securityCode};Domain=$COOKIE_DOMAIN;Path = /;"
                )
                manager.flush()
            }

            // Uses the same blank-value rule as the app id, so a "userId=;" left by cleanCookie
            // triggers a rewrite with AccountManager.userId.
            if (Box.isNull(cookie) || (!cookie!!.contains(COOKIE_USERID)) || (cookie.contains("$COOKIE_USERID=;"))) {
                manager.setCookie(
                    COOKIE_DOMAIN, "$COOKIE_USERID=${account.userId};Domain=$COOKIE_DOMAIN;Path = /;"
                )
                manager.flush()
            }
        }
    }

    // 读取已存储的设备安全信息（root、代理），没有则重新生成
    private suspend fun storeSecurity(): String = withContext(Dispatchers.IO) {
        // When nothing is stored, this falls through to storeDeviceInfo, which both returns a
        // fresh string and saves it.
        val storeInfo = StoreBox.unionString("store_app_device_info")
        if (Box.isNull(storeInfo)) {
            storeDeviceInfo()
        } else storeInfo
    }

    /**
     * Returns early when the model forbids token use. For a logged-in account it prefers the
     * ThemeAbilityManager token. If that token is empty, it waits once for 1000 ms for account
     * info, then uses AccountManager's token. Without account info, it leaves cookies alone while
     * the system still reports a login, and clears them otherwise.
     */
    suspend fun countAccount() = withContext(Dispatchers.IO) {
        if (!model.isCanInToken()) return@withContext
        val application = model.getApplication<ThemeManagerApp>()
        if (account.hasLoginAccount(application)) {
            val token = ThemeAbilityManager.getAccessToken()
            if (token.isNullOrEmpty()) {
                if (!account.hasAccountInfo()) {
                    delay(1000L)
                }
                if (!account.hasAccountInfo()) {
                    if (account.accountIsLogin()) {
                        LogUtil.info(TAG, "skip cleanCookie: AT not ready but system logged-in")
                        return@withContext
                    }
                    cleanCookie()
                    return@withContext
                }
                countCookie(Box.urlEncode(account.getToken()))
            } else {
                countCookie(Box.urlEncode(token))
            }
        } else {
            // Logged out: only the deviceInfo cookie is written here; the account cookies are
            // cleared afterwards unless accountIsLogin still reports a login.
            CookieManager.getInstance().also { manager ->
                val cookie: String? = manager.getCookie(COOKIE_DOMAIN)
                val securityCode = storeSecurity()
                if (Box.isNull(cookie) || (!cookie!!.contains(securityCode))) {
                    manager.setCookie(
                        COOKIE_DOMAIN, "$COOKIE_SECURITY=${securityCode};Domain=$COOKIE_DOMAIN;Path = /;"
                    )
                    manager.flush()
                }
            }
            if (account.accountIsLogin()) {
                LogUtil.info(TAG, "skip cleanCookie: account info not ready but system logged-in")
            } else {
                cleanCookie()
            }
        }
    }


    /**
     * Runs cleanCookie on Dispatchers.Default; its errors are logged inside it and never reach the
     * caller.
     */
    suspend fun countCleanCookie() = withContext(Dispatchers.Default) {
        cleanCookie()
    }

    /**
     * Encodes the root and proxy checks as "1" or "0" into a DeviceInfo string, and any failure
     * yields an empty string. The save into StoreBox runs in a separately launched viewModelScope
     * coroutine, so the value is returned before it is stored.
     */
    suspend fun storeDeviceInfo(): String = withContext(Dispatchers.IO) {
        val application = model.getApplication<ThemeManagerApp>()
        val deviceInfo = runCatching {
            val rootInfo = if (DetectHelper.isRoot()) "1" else "0"
            val proxyInfo = if (DetectHelper.isProxy(application)) "1" else "0"
            DeviceInfo(rootInfo, proxyInfo).toString()
        }.getOrDefault("")

        model.viewModelScope.launch {
            StoreBox.union("store_app_device_info", deviceInfo)
        }

        return@withContext deviceInfo
    }

    companion object {
        private const val TAG = "WebAccountSource"
        const val COOKIE_DOMAIN = "themeshop.example"
        const val COOKIE_APPID = "hshop_appid"
        const val COOKIE_TOKEN = "hshop_accessToken"
        const val COOKIE_USERID = "userId"
        const val COOKIE_SECURITY = "deviceInfo"
        /**
         * Resolved from a resource id once, when the companion object is initialized.
         */
        val MARKETING_INTERCEPT: String = ThemeHelper.getString(2132018516)


        /**
         * Sets the app id, token and userId cookies to empty values and leaves the deviceInfo
         * cookie as it is. One flush follows the three writes, and any throwable is logged rather
         * than propagated.
         */
        fun cleanCookie() {
            try {
                LogUtil.info(TAG, "cleanCookie --- ")
                val manager = CookieManager.getInstance()
                manager.setAcceptCookie(true)
                manager.setCookie(COOKIE_DOMAIN, "$COOKIE_APPID=;Domain=$COOKIE_DOMAIN;Path = /;")
                manager.setCookie(COOKIE_DOMAIN, "$COOKIE_TOKEN=;Domain=$COOKIE_DOMAIN;Path = /;")
                manager.setCookie(COOKIE_DOMAIN, "$COOKIE_USERID=;Domain=$COOKIE_DOMAIN;Path = /;")
                manager.flush()
            } catch (exception: Throwable) {
                LogUtil.error(TAG, "cleanCookie  ${LogUtil.printException(exception)}")
            }
        }

    }


}
