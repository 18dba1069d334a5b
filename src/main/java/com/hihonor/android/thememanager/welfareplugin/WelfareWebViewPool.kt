/*
 * Keeps one lazily created WebView, wrapped in a WebViewWrapper, and lends it to one integer
 * target at a time so it can be reused across welfare pages instead of being rebuilt. acquire
 * creates the entry on first use, resets it when a different target takes it over, and refreshes
 * account and device cookies for the shared CookieManager. reload, getBoundEntry and release act
 * only for the currently bound target, and release keeps the WebView for later reuse. destroyAll
 * is the only path that destroys the WebView. A fresh acquire is needed after it.
 */
package com.hihonor.android.thememanager.welfareplugin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DetectHelper
import com.hihonor.android.thememanager.logic.link.LinkSecurityHelper
import com.hihonor.android.thememanager.logic.web.mate.DeviceInfo
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.hm.h5.container.WebViewWrapper
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import java.util.Date
import java.util.regex.Pattern
import unnamed.AppInfoProvider2
import unnamed.CommonHelper
import unnamed.CommonUtils2
import unnamed.DispatchAdapter
import unnamed.ErrorLogger
import unnamed.H5PermissionChecker
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MiscHelper

object WelfareWebViewPool {

    private const val TAG = "WelfareWebViewPool"
    /**
     * The single pooled entry, or null before the first acquire and after destroyAll.
     */
    private var soleEntry: WebViewEntry? = null
    /**
     * Id of the target that owns the entry, where -1 means unbound. Only this object can write it.
     */
    var boundTargetId: Int = -1
        private set


    /**
     * loadedUrl is the URL last loaded for the bound target, and it is cleared whenever the entry
     * is blanked or rebound.
     */
    class WebViewEntry(
        val webViewWrapper: WebViewWrapper,
        var loadedUrl: String? = null,
    ) {
        val webView: WebView get() = webViewWrapper.webView
    }

    /**
     * rebound is false only when the caller already owned the entry, so its loaded page and state
     * are still valid.
     */
    class AcquireResult(val entry: WebViewEntry, val rebound: Boolean)

    /**
     * This object only ever clears this field, in release. It is volatile so other threads see the
     * reset.
     */
    @Volatile
    internal var currentAttachedEntry: WebViewEntry? = null
    /**
     * Read by the WebViewClient error callbacks to tag main-frame load failures with a slot. This
     * object never writes it.
     */
    @Volatile
    internal var currentSlotId: String? = null

    /**
     * Asking again with the bound id returns the same page untouched. Asking from unbound (-1) or
     * another id binds the entry to the new id and reports rebound=true, and the caller must then
     * load its own URL.
     */
    fun acquire(targetId: Int, context: Context): AcquireResult {
        var entry = soleEntry
        if (entry == null) {
            entry = createEntry(context)
            soleEntry = entry
        }
        val oldTargetId = boundTargetId

        if (oldTargetId == targetId) {
            LogUtil2.info(TAG, "acquire reuse same targetId=$targetId")
            return AcquireResult(entry, false)
        }

        // Skipped when nothing was bound, since the entry is then either new or was already
        // detached and blanked by release.
        if (oldTargetId != -1) {
            LogHelper.logWithTwoInts("acquire rebind: oldTargetId=", oldTargetId, " \u2192 newTargetId=", targetId, TAG)
            (entry.webViewWrapper.parent as? ViewGroup)?.removeView(entry.webViewWrapper)
            try {
                // Blanking drops the previous target's page so none of it shows under the new
                // owner. A failure is only logged, so the rebind still goes ahead.
                entry.webViewWrapper.loadUrl("about:blank")
            } catch (e: Exception) {
                ErrorLogger.logError("acquire loadUrl about:blank error: ", e.message, TAG)
            }
            entry.loadedUrl = null
            try {
                // WebView.onResume restarts a WebView that was paused, so the reused view runs
                // again for the new target.
                entry.webView?.onResume()
            } catch (e: Exception) {
                ErrorLogger.logError("acquire webView.onResume error: ", e.message, TAG)
            }
        }

        boundTargetId = targetId
        // The cookies are set again on every new binding, so a login, logout or token change since
        // the last binding reaches the next page.
        injectAccountCookie()

        LogUtil2.info(TAG, "acquire targetId=$targetId entry=${entry.webViewWrapper.hashCode()}")
        return AcquireResult(entry, true)
    }

    fun isBoundTo(targetId: Int): Boolean = boundTargetId == targetId

    fun getBoundEntry(targetId: Int): WebViewEntry? {
        if (boundTargetId != targetId) return null
        return soleEntry
    }

    /**
     * Returns false when another target owns the entry, when nothing has been loaded yet, or when
     * there is no entry. Otherwise it reloads the last URL with the preload flag.
     */
    fun reload(targetId: Int): Boolean {
        val boundId = boundTargetId
        if (boundId != targetId) {
            LogHelper.logWithTwoInts("reload targetId=", targetId, " skipped, boundTargetId=", boundId, TAG)
            return false
        }
        val entry = soleEntry ?: return false
        val loadedUrl = entry.loadedUrl
        if (loadedUrl != null) {
            val reloadUrl = toPreloadUrl(loadedUrl)
            if (reloadUrl != null) {
                // loadedUrl is cleared before the rule setup and the load and set only afterwards,
                // so an exception in either leaves it null rather than naming a page that never
                // loaded.
                entry.loadedUrl = null
                setupJsRuleManager(entry, reloadUrl)
                entry.webViewWrapper.loadUrl(reloadUrl)
                entry.loadedUrl = reloadUrl
                LogUtil2.info(TAG, "reload targetId=$targetId, reloadUrl=$reloadUrl")
                return true
            }
        }
        return false
    }

    /**
     * The page's own path is placed in the HONOR group when LinkSecurityHelper accepts the URL,
     * and in EXTERNAL otherwise. Every deeplink whitelist host is always added as HONOR.
     */
    fun setupJsRuleManager(entry: WebViewEntry, url: String) {
        val securityHelper = LinkSecurityHelper
        val groupType = if (securityHelper.isSafeWebUrl(url)) {
            "HONOR"
        } else {
            "EXTERNAL"
        }
        DispatchAdapter.logFiveParts("setupJsRuleManager url=", url, " groupType=", groupType, TAG)
        // If the URL has no path after the host, the whole URL is used as the rule key.
        val path = extractPath(url) ?: url
        val builder = H5PermissionChecker.PermissionConfigBuilder()
        builder.addPathPermissionGroups(path, groupType)
        // 动态构建 deeplink 白名单规则
        for (dl in securityHelper.getDeeplinkWhiteList()) {
            // Quoting makes regex characters in the whitelist entry match literally. The entry must
            // be the URL's host or, as in LinkSecurityHelper.isHostMatched, a subdomain of it.
            val hostPrefix = if (dl.startsWith(".")) "[^/?#@]*" else "([^/?#@]*\\.)?"
            builder.addPathPermissionGroups(
                CommonUtils2.concatThree("^https?://" + hostPrefix, Pattern.quote(dl), "([:/?#].*)?$"), "HONOR"
            )
        }
        entry.webViewWrapper.setJsRuleManager(builder.build())
    }

    /**
     * Does nothing unless the caller owns the entry, so a page that has already lost it to a
     * rebind cannot blank the new owner's content. The WebView stays alive for the next acquire.
     */
    fun release(targetId: Int) {
        if (boundTargetId != targetId) return
        val entry = soleEntry ?: return
        currentAttachedEntry = null
        try {
            entry.webViewWrapper.loadUrl("about:blank")
        } catch (e: Exception) {
            ErrorLogger.logError("release loadUrl about:blank error: ", e.message, TAG)
        }
        (entry.webViewWrapper.parent as? ViewGroup)?.removeView(entry.webViewWrapper)
        entry.loadedUrl = null
        boundTargetId = -1
        MiscHelper.logLong(targetId.toLong(), "release targetId=", TAG)
    }

    /**
     * After this, the next acquire inflates a new WebView, and every earlier WebViewEntry
     * reference is unusable.
     */
    fun destroyAll() {
        soleEntry?.let { destroyEntry(it) }
        soleEntry = null
        boundTargetId = -1
        LogUtil2.info(TAG, "destroyAll")
    }

    /**
     * Inflates the wrapper with no parent, so callers attach it to their own container and detach
     * it on rebind, release or destroy.
     */
    private fun createEntry(context: Context): WebViewEntry {
        val webViewWrapper = LayoutInflater.from(context)
            .inflate(R.layout.webview_wrapper, null) as WebViewWrapper
        val webView = webViewWrapper.webView

        WebViewManager.apply(webView)

        // Third-party cookie acceptance is set per WebView, so it is enabled here for each newly
        // created view.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webViewWrapper.setWebViewClient(object : NBSWebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request is treated like a main-frame failure. Subresource errors are
                // ignored, so a broken image does not count as a failed exposure.
                if (request == null || request.isForMainFrame) {
                    LogUtil2.warn(TAG, "onReceivedError url=${request?.url} error=${error?.description}")
                    WelfarePluginAnalyticsHelper.reportNotExposed(currentSlotId, "WebView\u52a0\u8f7d\u5931\u8d25")
                }
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (request == null || request.isForMainFrame) {
                    LogUtil2.warn(TAG, "onReceivedHttpError url=${request?.url} code=${errorResponse?.statusCode}")
                    WelfarePluginAnalyticsHelper.reportNotExposed(currentSlotId, "WebView\u52a0\u8f7d\u5931\u8d25")
                }
                super.onReceivedHttpError(view, request, errorResponse)
            }
        })

        injectAccountCookie()

        LogUtil2.info(TAG, "createEntry wrapper=${webViewWrapper.hashCode()}")
        return WebViewEntry(webViewWrapper)
    }

    /**
     * The wrapper is detached before destroy() is called. Any exception is logged and ignored, so
     * destroyAll still clears the pool.
     */
    private fun destroyEntry(entry: WebViewEntry) {
        try {
            WebViewManager.applyForWrapperWebDestroy(entry.webView)
            (entry.webViewWrapper.parent as? ViewGroup)?.removeView(entry.webViewWrapper)
            entry.webView.destroy()
        } catch (e: Exception) {
            ErrorLogger.logError("destroyEntry error: ", e.message, TAG)
        }
    }

    private fun extractPath(url: String): String? {
        val m = Pattern.compile("https?://[^/]+(/[^?]*)").matcher(url)
        return if (m.find()) m.group(1) else null
    }

    /**
     * Writes the app id, the login token and user id (only when signed in with a non-empty token),
     * and the root/proxy device flags as cookies for the service domain. Each group is flushed,
     * and any exception is logged and swallowed.
     */
    private fun injectAccountCookie() {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie("service.example", "hshop_appid=" + AppInfoProvider2.getAppId() + ";Domain=service.example;Path=/;")
            cookieManager.flush()

            val accountManager = AccountManager
            val token = accountManager.getToken()
            if (accountManager.hasLoginAccount(ThemeManagerApp.app) && !token.isNullOrEmpty()) {
                // token cookie expires 30 minutes from now
                val date = Date()
                date.time = date.time + 1800000
                val expires = date.toGMTString()
                cookieManager.setCookie("service.example", "hshop_accessToken=" + Box.urlEncode(token) + ";Domain=service.example;Path=/;expires=" + expires + ";")
                cookieManager.setCookie("service.example", "userId=" + accountManager.userId + ";Domain=service.example;Path=/;")
                cookieManager.flush()
            }

            // Each flag is "1" when detected and "0" otherwise.
            val deviceInfo = DeviceInfo(
                if (DetectHelper.isRoot()) "1" else "0",
                if (DetectHelper.isProxy(ThemeManagerApp.app)) "1" else "0"
            )
            cookieManager.setCookie("service.example", "deviceInfo=$deviceInfo;Domain=service.example;Path=/;")
            cookieManager.flush()

            LogUtil2.info(TAG, "injectAccountCookie done, hasLogin=${accountManager.hasLoginAccount(ThemeManagerApp.app)}}")
        } catch (e: Exception) {
            ErrorLogger.logError("injectAccountCookie error: ", e.message, TAG)
        }
    }

    fun ensurePreloadUrl(url: String): String = toPreloadUrl(url)

    private fun toPreloadUrl(url: String): String {
        if (url.contains("preload=true")) return url
        return if (url.contains("?")) CommonHelper.concat(url, "&preload=true")
        else CommonHelper.concat(url, "?preload=true")
    }
}
