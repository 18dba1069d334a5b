/*
 * Hosts the welfare tab's web page in a WebFM-based fragment and keeps the page in step with the
 * account state and with whether the tab is visible. Page-load callbacks record the login state
 * when a load starts and push tab visibility into JS when it finishes. If no auth cookie is
 * present, they wait for an access token, then re-inject cookies and reload. A logout broadcast
 * and onResume compare the current login state with lastLoadLoggedIn and reload, clearing web
 * storage first when the user has become logged out. The host activity forwards back presses, tab
 * entry and visibility changes through the public methods, and hasFiredFirstCheck survives state
 * restores to gate the public-platform dialog check.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.logic.web.WebNavigator
import com.hihonor.android.thememanager.logic.web.fm.WebFM
import com.hihonor.android.thememanager.theme.goldcoins.viewImpl.PublicPlatFormOpenImpl
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import unnamed.ClickThrottle
import unnamed.ErrorLogger4
import unnamed.FlagLogger
import unnamed.LogFormatter
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 福利中心 Tab 页的 H5 WebView 容器，基于 WebFM，与 GoldCoinWebFM 共享底层 delegate。
 * 额外处理登出广播、登录状态变化重载、onBack 透传以及 onResume/onPause 信号推送。
 */
class WelfareCenterTabFragment : WebFM(), GoldCoinWebHost, WebNavigator {

    /**
     * Created on first use with this fragment as its host; gold-coin purchases and exchange
     * results are passed through to it.
     */
    private val delegate: GoldCoinWebDelegate by lazy { GoldCoinWebDelegate(this) }

    /**
     * Assigned in onAttach; onConfigurationChanged and onWelfareTabEntered read it, so calling
     * them before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var publicPlatFormOpenImpl: PublicPlatFormOpenImpl

    /**
     * Becomes true once onWelfareTabEntered has run the dialog check; it is written in
     * onSaveInstanceState and read back in onCreateInitFirst.
     */
    private var hasFiredFirstCheck = false
    /**
     * Login state as of the last page start, or as set when a reload is chosen; onResume and the
     * logout handler compare it with the live state to decide whether a reload is needed.
     */
    private var lastLoadLoggedIn = false
    /**
     * Set by the first onPageFinished; until then logout and onResume reloads are skipped, and
     * setWelfareVisible leaves the WebView alone.
     */
    private var firstPageFinished = false
    private var logoutReceiver: BroadcastReceiver? = null
    /**
     * True only while loginReadyObserver is registered; it stops repeated page finishes from
     * registering twice and lets onLoginReady act once per registration.
     */
    private var awaitingLoginReady = false

    private val loginReadyObserver = object : AccountObserver {
        // A null or empty token is ignored, so the observer stays registered until a usable token
        // arrives.
        override fun onLoginSuccess(accountName: String?, userID: String?, accessToken: String?, tokenType: String?, siteId: Int) {
            if (!accessToken.isNullOrEmpty()) {
                onLoginReady()
            }
        }
        override fun onLoginError(retCode: Int) {}
        override fun onLoginRetry() {}
        override fun onLoginOut(loginResult: String?) {}
    }

    // host 级别的标签可见性，供 H5 经 _welfareTabBridge.isTabWelfare() 读取
    private val welfareTabBridge = object {
        // Volatile because page script calls @JavascriptInterface methods on a WebView background
        // thread, while setWelfareVisible writes the field from the host's thread.
        @Volatile
        var visible: Boolean = false

        @JavascriptInterface
        fun isTabWelfare(): Boolean = visible
    }

    override fun tokenInvalid(): Boolean = false

    override fun forceDarkMode(): Boolean? = false

    override fun getHostActivity(): FragmentActivity = requireActivity()

    override fun getRootView(): android.view.View = requireActivity().findViewById(android.R.id.content)

    /**
     * The bridge is added after the base interfaces; the document-start script runs for every
     * origin ("*") before page scripts, so the page reads visibility early; without that feature,
     * the value arrives only through onPageFinished.
     */
    override fun addJavascriptInterface(webView: WebView) {
        super.addJavascriptInterface(webView)
        webView.addJavascriptInterface(welfareTabBridge, "_welfareTabBridge")
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            WebViewCompat.addDocumentStartJavaScript(
                webView,
                "window._isWelfareTabVisible = window._welfareTabBridge ? window._welfareTabBridge.isTabWelfare() : false;",
                setOf("*")
            )
        }
    }

    fun buyItemWithGoldCoin(itemInfo: com.hihonor.android.thememanager.common.ItemInfo) {
        delegate.buyItemWithGoldCoin(itemInfo)
    }

    fun getExchangeResult(errCode: Int): JSONObject = delegate.getExchangeResult(errCode)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity-backed helper is built here; setNavigator(this) routes openNewWeb requests
        // to this fragment.
        publicPlatFormOpenImpl = PublicPlatFormOpenImpl(requireActivity())
        setNavigator(this)
    }

    override fun onCreateInitFirst(savedInstanceState: android.os.Bundle?) {
        super.onCreateInitFirst(savedInstanceState)
        // Only hasFiredFirstCheck is restored; the login, load and waiting flags start over as
        // false.
        savedInstanceState?.let {
            hasFiredFirstCheck = it.getBoolean(KEY_FIRED_FIRST_CHECK, false)
        }
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_FIRED_FIRST_CHECK, hasFiredFirstCheck)
    }

    override fun onView(view: android.view.View) {
        setPageLoadListener(object : WebFM.PageLoadListener {
            override fun onPageStarted() {
                // Callbacks that arrive after the view is destroyed are ignored.
                if (!notDestroy) return
                // onResume later compares this snapshot with the live login state to detect a
                // change.
                lastLoadLoggedIn = AccountManager.hasLoginAccount(activity)
            }
            override fun onPageFinished() {
                if (!notDestroy) return
                // 同步当前 Tab 可见性到 JS 侧
                val isVisible = (activity as? HwThemeManagerActivity)?.isCurrentTabWelfare() ?: false
                binding.webView.evaluateJavascript("window._isWelfareTabVisible = $isVisible;", null)
                // Every finished page without a token may start the wait, but awaitingLoginReady
                // keeps it to one registered observer at a time.
                if (!hasAuthCookie() && !awaitingLoginReady) {
                    registerLoginReadyObserver()
                }
                if (!firstPageFinished) {
                    firstPageFinished = true
                    // Only push the resume signal on the first load when the welfare tab is currently visible;
                    // a hidden preload skips it.
                    if (isVisible) {
                        LogFormatter.logValue(
                            "firstLoad visible, push resume signal, delivered=", TAG,
                            webViewWrapper?.notifyJsEvent("onResumeOfWelFare", true)
                        )
                    } else {
                        LogUtil2.info(TAG, "firstLoad invisible(preload), skip resume signal")
                    }
                }
            }
            override fun onPageError(errorCode: Int) {}
        })
        super.onView(view)
        // Runs after super.onView so that binding.webView is available.
        overrideWebViewDarkMode()
        // Each view creation registers a fresh receiver, and onDestroyView unregisters it.
        registerLogoutReceiver()
    }

    @SuppressLint("WrongConstant")
    private fun overrideWebViewDarkMode() {
        // The root view and the WebView both take the login background color before dark rendering
        // is turned off.
        val bgColor = requireContext().getColor(R.color.theme_manager_grlf_login_bg)
        view?.setBackgroundColor(bgColor)
        binding.webView.setBackgroundColor(bgColor)

        // On API 33+ with algorithmic darkening supported, that is disabled; otherwise
        // FORCE_DARK_OFF is used if supported; with neither feature nothing changes, and any
        // Throwable is only logged.
        val repairDarkMode = Build.VERSION.SDK_INT >= 33
        try {
            val settings = binding.webView.settings
            if (repairDarkMode && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                @Suppress("DEPRECATION")
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        } catch (t: Throwable) {
            LogHelper.logWithMessage("overrideWebViewDarkMode skip: ", t.message, TAG)
        }
    }

    private fun onAccountLogout() {
        // Runs only if the fragment is alive, the first load is done and the last load was logged
        // in; clearing the flag first stops a later broadcast or onResume from repeating the
        // reload.
        if (!notDestroy) return
        if (!firstPageFinished) return
        if (!lastLoadLoggedIn) return // 原就未登录，不重复触发
        lastLoadLoggedIn = false
        LogUtil2.info(TAG, "logout broadcast: clear h5 storage then reload")
        // The order is: delete origin storage, clear session and local storage through JS and
        // wait, wait for the cookie job if injectCookie returns one, check liveness again, then
        // reload.
        viewLifecycleOwner.lifecycleScope.launch {
            clearWelfareWebStorage()
            clearWelfareSessionStorage()
            injectCookie()?.join()
            if (!notDestroy) return@launch
            onReload()
        }
    }

    // 未登录时等待 AT 就绪，就绪后重新注入 Cookie 并重载
    private fun registerLoginReadyObserver() {
        // The flag is set before registering, so an immediate onLoginReady call passes its guard.
        awaitingLoginReady = true
        AccountManager.registerAccountObserver(loginReadyObserver)
        LogUtil2.info(TAG, "loginReadyObserver registered, wait for AT ready")
        if (AccountManager.hasAccountInfo()) onLoginReady() // AT 可能在注册前已就绪
    }

    private fun onLoginReady() {
        // A second token callback, or the direct call from registerLoginReadyObserver, returns
        // here after the first one has been handled.
        if (!awaitingLoginReady) return
        awaitingLoginReady = false
        AccountManager.unRegisterAccountObserver(loginReadyObserver)

        // 重载前显式 await Cookie 注入，避免重载早于异步写入
        lastLoadLoggedIn = true
        LogUtil2.info(TAG, "AT ready, re-inject cookie then reload")
        // Reload waits for the cookie job; a null job skips the wait, and a destroyed view cancels
        // the reload.
        viewLifecycleOwner.lifecycleScope.launch {
            injectCookie()?.join()
            if (!notDestroy) return@launch
            onReload()
        }
    }

    private fun hasAuthCookie(): Boolean {
        // getCookie joins the cookies with "; ". For example, "a=1; hshop_accessToken=xyz" passes,
        // "hshop_accessToken=; a=1" fails on "=;", and "a=1; hshop_accessToken=" fails on the
        // trailing check.
        val cookie = CookieManager.getInstance().getCookie("webshop.example") ?: return false
        // The token counts only if its name appears and its value is not empty, whether or not
        // it is the last entry. A missing cookie string means no token.
        return "hshop_accessToken" in cookie && "hshop_accessToken=;" !in cookie &&
            !cookie.trimEnd().endsWith("hshop_accessToken=")
    }

    // 通过 JS 清除 H5 页面的 sessionStorage 与 localStorage，并等待回调
    private suspend fun clearWelfareSessionStorage() {
        try {
            // Suspends until the WebView hands the script result to the callback; exceptions
            // raised while starting the script are logged, not rethrown.
            suspendCoroutine { continuation ->
                binding.webView.evaluateJavascript(
                    "sessionStorage.clear();localStorage.clear();",
                ) { continuation.resume(Unit) }
            }
            LogUtil2.info(TAG, "web storage cleared via JS")
        } catch (e: Exception) {
            ErrorLogger4.logFailure("clear web storage via JS failed: ", LogUtil2.printException(e), TAG)
        }
    }

    private fun clearWelfareWebStorage() {
        try {
            // With no loaded URL or no host, nothing is deleted.
            val currentUrl = binding.webView.url ?: return
            val uri = Uri.parse(currentUrl)
            val host = uri.host ?: return
            val origin = "${uri.scheme}://$host"
            WebStorage.getInstance().deleteOrigin(origin)
            LogUtil2.info(TAG, "deleteOrigin for login change: $origin")
        } catch (e: Exception) {
            ErrorLogger4.logFailure("deleteOrigin failed: ", LogUtil2.printException(e), TAG)
        }
    }

    private fun registerLogoutReceiver() {
        logoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The action is checked again because onReceive is the only filter on what
                // triggers the logout reload.
                if ("com.hihonor.id.ACTION_REMOVE_ACCOUNT" == intent.action) {
                    onAccountLogout()
                }
            }
        }
        val filter = IntentFilter("com.hihonor.id.ACTION_REMOVE_ACCOUNT")
        // RECEIVER_EXPORTED lets this receiver get the broadcast when other apps send it.
        requireActivity().registerReceiver(logoutReceiver, filter, Context.RECEIVER_EXPORTED)
        LogUtil2.info(TAG, "logoutReceiver registered")
    }

    override fun onResume() {
        super.onResume()
        // The branches are exclusive, so at most one reload starts per resume; none apply before
        // the first page finishes.
        if (firstPageFinished && WelfareCenterUrlHelper.consumeIndependentEntry()) {
            LogUtil2.info(TAG, "onResume reload: last welfare entry was independent")
            onReload()
        } else if (firstPageFinished && !lastLoadLoggedIn && AccountManager.hasLoginAccount(activity)) {
            lastLoadLoggedIn = true
            LogUtil2.info(TAG, "onResume reload: login state changed to logged-in")
            onReload()
        } else if (firstPageFinished && lastLoadLoggedIn && !AccountManager.hasLoginAccount(activity)) {
            lastLoadLoggedIn = false
            LogUtil2.info(TAG, "onResume reload: login state changed to logged-out")
            viewLifecycleOwner.lifecycleScope.launch {
                clearWelfareWebStorage()
                clearWelfareSessionStorage()
                injectCookie()?.join()
                if (!notDestroy) return@launch
                onReload()
            }
        }
        // Sent on every resume whatever the branch; if webViewWrapper is null, the logged result
        // is null.
        LogFormatter.logValue(
            "onResume push resume signal, delivered=", TAG,
            webViewWrapper?.notifyJsEvent("onResumeOfWelFare", true)
        )
    }

    override fun onPause() {
        super.onPause()
        // Pause sends the same event name with false, so the page tells the two apart by the flag.
        LogFormatter.logValue(
            "onPause push pause signal, delivered=", TAG,
            webViewWrapper?.notifyJsEvent("onResumeOfWelFare", false)
        )
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // 首次检查已触发过时，配置变化后再检查一次弹窗
        if (hasFiredFirstCheck) {
            // The dialog check repeats only after the tab has been entered once.
            publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
        }
    }

    override fun onDestroyView() {
        // The receiver is removed before super.onDestroyView; a failed unregister is logged, and
        // the field is cleared anyway.
        logoutReceiver?.let {
            try {
                activity?.unregisterReceiver(it)
            } catch (e: Exception) {
                ErrorLogger4.logFailure("unregister logoutReceiver failed: ", LogUtil2.printException(e), TAG)
            }
        }
        logoutReceiver = null
        // An observer still waiting for a token is removed so it cannot outlive the view.
        if (awaitingLoginReady) {
            AccountManager.unRegisterAccountObserver(loginReadyObserver)
            awaitingLoginReady = false
        }
        super.onDestroyView()
    }

    fun onBackPressedByHost(): Boolean {
        LogUtil2.info(TAG, "onBackPressedByHost")
        // Returns true only when notifyJsEvent reports true; the page's reply arrives later in
        // handleBackPressedResult.
        return webViewWrapper?.notifyJsEvent("onBack", null) { s -> handleBackPressedResult(s) } == true
    }

    private fun handleBackPressedResult(s: String?) {
        // H5 返回 "true" 时关闭宿主 Activity
        LogUtil2.info(TAG, "h5 call onBackPressed s: $s")
        if ("true" == s) {
            // Only the exact string "true" finishes the host activity; any other reply, including
            // null, leaves it open.
            requireActivity().finish()
        }
    }

    fun onWelfareTabEntered() {
        // Runs at most once while hasFiredFirstCheck stays true, including after a restore.
        if (!isAdded) return
        if (hasFiredFirstCheck) return
        hasFiredFirstCheck = true
        publicPlatFormOpenImpl.checkOpenPublicPlatFormDialog()
    }

    override fun openNewWeb(url: String, mode: Int) {
        // A request for this fragment's own inputUrl is ignored, as is one made while the host is
        // missing, finishing or destroyed, or while ClickThrottle refuses the click.
        if (arguments?.getString("inputUrl") == url) {
            LogUtil2.info(TAG, "same url, ignore openNewWeb")
            return
        }
        val currentActivity = activity
        if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
            LogUtil2.info(TAG, "openNewWeb skip: host activity state invalid")
            return
        }
        // 防止快速重复点击拉起新页
        if (!ClickThrottle.canClick()) {
            LogUtil2.info(TAG, "openNewWeb click too fast")
            return
        }
        try {
            // The URL and mode are passed to GoldCoinWebNewActivity as extras; a failure to start
            // it is logged.
            val intent = Intent(requireContext(), GoldCoinWebNewActivity::class.java).apply {
                putExtra("web_intent_url", url)
                putExtra("web_intent_mode", mode)
            }
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "openNewWeb failed", e)
        }
    }

    /** host（HwThemeManagerActivity）调用：当前 Tab 可见性变化时同步到 host 级别标志。 */
    fun setWelfareVisible(visible: Boolean) {
        FlagLogger.logWithFlag(
            LogFormatter.joinFlags("setWelfareVisible=", ", isAdded=", ", firstPageFinished=", visible, isAdded),
            firstPageFinished,
            TAG
        )
        // Stored even when the fragment is not added, so the bridge returns the new value at the
        // next document start.
        welfareTabBridge.visible = visible
        // Fragment 未附加时不操作 WebView
        if (!isAdded) return
        // 首次加载完成前，值会在 onPageFinished 中同步
        if (!firstPageFinished) return
        // 首次加载完成后同步到当前 JS 上下文，供已加载的 H5 立即读取
        binding.webView.evaluateJavascript("window._isWelfareTabVisible = $visible;", null)
    }

    companion object {
        private const val TAG = "WelfareCenterTabFragment_TAG"
        private const val KEY_FIRED_FIRST_CHECK = "hasFiredFirstCheck"

        /**
         * Builds the tab with inputUrl and inputMode 2; openNewWeb compares requests against this
         * inputUrl.
         */
        fun buildFragment(url: String): WelfareCenterTabFragment {
            return WelfareCenterTabFragment().apply {
                arguments = Bundle().apply {
                    putString("inputUrl", url)
                    putInt("inputMode", 2)
                }
            }
        }
    }
}
