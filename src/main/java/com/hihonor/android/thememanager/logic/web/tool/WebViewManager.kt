/*
 * Keeps a small pool of WebViews built on MutableContextWrapper, so a view created ahead of time
 * can be handed to whichever context asks for it. prepare queues a one-shot idle task that fills
 * the empty pool. obtain takes a pooled view or builds a new one, rebinds its base context,
 * resumes timers and applies the shared settings. recycle wipes the page, detaches the view and
 * rebinds it to the application context. webCount counts views handed out minus views recycled,
 * and JS timers pause once it drops below one.
 */
package com.hihonor.android.thememanager.logic.web.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.logic.web.source.WebAccountSource
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.LogUtil2

@NBSInstrumented
object WebViewManager {
    /**
     * Pool of prebuilt WebViews; obtain takes from index 0, and prepare adds one only when the
     * pool is empty.
     */
    private val webViewCache = ArrayList<WebView>(1)

    private const val UA_FLAG_THEME_APP = "hiHonor-theme-app"

    private var webCount = 0

    private const val TAG = "WebViewManager"

    private fun addCachedWebView(context: Context): Boolean {
        webViewCache.add(WebView(MutableContextWrapper(context)))
        // Returning false tells the MessageQueue to drop this idle handler after one run, so each
        // registered handler adds one view.
        return false
    }

    fun obtain(context: Context): WebView {
        val webView = if (webViewCache.isEmpty()) {
            WebView(MutableContextWrapper(context))
        } else {
            // Reuses the pooled view and points its wrapper at the caller's context, so it no
            // longer holds the context it was built with.
            webViewCache
                .removeAt(0)
                .apply { (this.context as MutableContextWrapper).baseContext = context }
        }
        webCount++
        webView.clearHistory()
        // pauseTimers in recycle acts on every WebView in the process, so timers are resumed on
        // each hand-out.
        webView.resumeTimers()
        apply(webView)
        return webView
    }

    /**
     * 在UI 有空闲时机，创建WebView
     */
    fun prepare(context: Context) {
        // The emptiness check runs now, not when idle, so two calls before the queue goes idle can
        // each add a view.
        if (webViewCache.isEmpty()) {
            Looper.myQueue().addIdleHandler {
                addCachedWebView(context)
            }
        }
    }

    private fun isViewOwnedByActivity(activity: Activity, webView: WebView): Boolean {
        val context = webView.context
        val baseContext = (context as? MutableContextWrapper)?.baseContext
        let {
            return ((baseContext ?: webView.context) == activity)
        }

    }

    fun destroy(toDestroyActivity: Activity) {
        if (webViewCache.isEmpty()) return
        // Only views whose base context is this activity are destroyed and dropped; views bound to
        // other contexts stay pooled.
        val isRemoved = webViewCache.removeIf(predicate@{
            val isOwned = isViewOwnedByActivity(toDestroyActivity, it)
            if (isOwned) it.destroy()
            return@predicate isOwned
        })
        LogUtil2.info(TAG, "destroy isRemoved=$isRemoved withActivity=$toDestroyActivity")
    }

    /**
     * 清理缓存的webview
     */
    fun destroy() {
        try {
            // Cookie cleanup runs on the IO dispatcher and is not awaited before the views are
            // destroyed.
            GlobalScope.launch(Dispatchers.IO) {
                WebAccountSource.cleanCookie()
            }
            webViewCache.forEach {
                it.removeAllViews()
                it.destroy()
            }
        } catch (e: Throwable) {
            LogUtil2.error(this::class.java.simpleName, "destroy Throwable :${LogUtil2.printException(e)}")
        } finally {
            // Cleared in finally so the pool drops its views even if destroying one throws
            // partway.
            webViewCache.clear()
        }
    }

    fun recycle(webView: WebView) {
        try {
            // Decremented first: with one view out, webCount goes from 1 to 0 and the pause below
            // fires.
            webCount--
            webView.stopLoading()
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null) // 清空网页
            webView.clearHistory()
            if (webCount < 1) webView.pauseTimers() //所有WebView用完后，暂停掉所有的网页JS
            webView.webChromeClient = null
            webView.setWebViewClient(WebViewClient())
            // Detaching and then rebinding to the application context means a recycled view no
            // longer points at the activity it was shown in.
            webView.parent?.let { (it as ViewGroup).removeView(webView) } //从父布局中移除
            (webView.context as MutableContextWrapper).baseContext = ThemeManagerApp.Companion.app
        } catch (e: Exception) {
            LogUtil2.error(TAG, "recycle Exception :${LogUtil2.printException(e)}")
        }

    }

    fun applyForWrapperWebDestroy(webView: WebView) {
        webView.stopLoading()
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun apply(webView: WebView) {
        val settings = webView.settings
        settings.setMediaPlaybackRequiresUserGesture(false) //设置多媒体播放不需要用户手势
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = false
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false //禁止从文件跨域
        settings.savePassword = false //禁止保存密码
        settings.saveFormData = false // 禁止保存表单
        settings.setGeolocationEnabled(false) // 禁止获取地理位置信息

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        settings.setSupportZoom(true) // 支持缩放
        settings.builtInZoomControls = true // 启用内置的缩放功能
        settings.displayZoomControls = false // 隐藏原生的缩放控件
        settings.useWideViewPort = true // 支持viewport
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 设置适应屏幕
        settings.loadWithOverviewMode = true // 调整到适合webview大小
        settings.setTextZoom(100) //防止字号大小影响html界面渲染
        // Each marker is appended only when absent, so applying settings again on a reused view
        // leaves the string unchanged.
        if (!settings.userAgentString.contains("com.hihonor.android.thememanager")) {
            settings.userAgentString = settings.userAgentString + " com.hihonor.android.thememanager"
        }
        if (!settings.userAgentString.contains(UA_FLAG_THEME_APP)) {
            settings.userAgentString = settings.userAgentString + " " + UA_FLAG_THEME_APP
        }
        operateDarkMode(webView)
    }

    @SuppressLint("WrongConstant")
    private fun operateDarkMode(webView: WebView) {
        // On API 33 and up the background is made transparent and algorithmic darkening is used
        // when supported; otherwise force dark is switched on or off, and any exception is only
        // logged.
        val isNewWebApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        runCatching {
            if (isNewWebApi) {
                val bgColor = webView.context.getColor(R.color.transparent)
                webView.setBackgroundColor(bgColor)
            }
            val settings = webView.settings
            val isDarkMode = isDarkMode(webView)
            if (isNewWebApi && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                LogUtil2.info(TAG, "operateDarkMode enter over33 deal,isDarkMode=$isDarkMode")
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, isDarkMode)
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                LogUtil2.info(TAG, "operateDarkMode isDarkMode=$isDarkMode")
                if (isDarkMode) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                } else {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            } else {
                LogUtil2.info(TAG, "operateDarkMode do nothing")
            }
        }.onFailure {
            LogUtil2.error(TAG, "operateDarkMode failE=${LogUtil2.printException(it)}")
        }
    }

    fun isDarkMode(webView: WebView?): Boolean {
        // A null view, context or configuration yields 0, which reads as not dark. Example: uiMode
        // 0x21 masked with 0x30 gives 0x20, UI_MODE_NIGHT_YES, so the result is true.
        val uiMode = webView?.context?.resources?.configuration?.uiMode ?: 0
        LogUtil2.info(TAG, "operateDarkMode uiMode=$uiMode")
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

}
