/*
 * Shows a local HTML agreement in a WebView, with a toolbar, a progress view and an error layout.
 * onCreate sets up insets, the toolbar and the views, then loadContent reads the file named by the
 * subclass's getLocalFileName, wraps it in a styled HTML page and loads it, while assetLoader
 * answers intercepted requests from app assets. The isLoadError flag is shared by showError and
 * onPageFinished so that a failed load keeps the WebView hidden. Whether load errors are shown and
 * whether long presses are consumed depend on the user_setup_complete secure setting and on which
 * package the referrer names. The WebView comes from WebViewManager and is detached and handed
 * back to it in onDestroy.
 */
package com.hihonor.android.thememanager.oobe.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toolbar

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import androidx.webkit.WebViewAssetLoader
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.oobe.utils.OobeAgreementUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import unnamed.CommonUtils2
import unnamed.LogUtil
import unnamed.LogUtil2

@NBSInstrumented
abstract class BaseOobeAgreementActivity : CountActivity() {

    /**
     * Built on first use. It serves any path under "/" of the loader's domain from the app's
     * assets; for other URLs it returns null, so the WebView loads them itself.
     */
    private val assetLoader: WebViewAssetLoader by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(this))
            .build()
    }

    private var webView: WebView? = null

    private var container: View? = null

    private var progressBar: View? = null

    private var errorLayout: View? = null

    /**
     * Set by showError and cleared by onPageFinished and loadContent. For example, an error
     * followed by page finish leaves the WebView hidden and the error layout showing.
     */
    private var isLoadError = false

    /**
     * Turns off decor fitting so content draws under the system bars, then pads the view with this
     * id by their insets through applyWindowInsets.
     */
    private fun applySystemBarInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131364445)) { v, windowInsetsCompat ->
            applyWindowInsets(v, windowInsetsCompat)
        }
    }

    @SuppressLint("SensitiveBehaviorDetector")
    private fun checkCallerIsDataPrivacy(): Boolean {
        // A null referrer or any exception counts as not coming from data privacy.
        return try {
            // Matches by substring, so any referrer string containing the package name passes.
            referrer?.toString()?.contains(DATA_PRIVACY_ACTIVITY) == true
        } catch (_: Exception) {
            false
        }
    }

    @SuppressLint("SensitiveBehaviorDetector")
    private fun checkCallerIsOOBE(): Boolean {
        // True when the referrer contains either setup package name; a null referrer or any
        // exception gives false.
        return try {
            referrer?.toString()?.contains("com.hihonor.hnstartupguide") == true
                    || referrer?.toString()?.contains("com.hihonor.oobe") == true
        } catch (_: Exception) {
            false
        }
    }

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Hides the progress view at 80 of 100 without waiting for onPageFinished.
                if (newProgress >= 80) {
                    progressBar?.visibility = View.GONE
                }
            }
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : NBSWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar?.visibility = View.VISIBLE
            }

            /**
             * Shows the WebView only if no error was flagged during this load, then clears the
             * flag so the next load starts clean.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.visibility = View.GONE
                if (!isLoadError) {
                    webView?.visibility = View.VISIBLE
                }
                isLoadError = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                LogUtil.error(TAG, "onReceivedError code=" + error?.errorCode + " desc=" + error?.description)
                // Since && binds tighter than ||, the error view appears if setup is complete or
                // the caller is neither setup nor data privacy. With setup incomplete and an OOBE
                // caller this gives false, so the error is only logged.
                if (isOOBEComplete() || !checkCallerIsOOBE() && !checkCallerIsDataPrivacy()) {
                    showError()
                }
            }

            // Navigation away from the loaded page is blocked
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // Returning true cancels every navigation the page requests, including link taps.
                return true
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // A null request gets null, which leaves loading to the WebView.
                val uri = request?.url ?: return null
                return assetLoader.shouldInterceptRequest(uri)
            }
        }
    }

    private fun initViews() {
        container = findViewById(2131364441)
        progressBar = findViewById(2131364443)
        errorLayout = findViewById(2131364442)
        // This click listener reruns loadContent, which hides the error layout and clears
        // isLoadError first.
        findViewById<View>(2131364444).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            loadContent()
            NBSActionInstrumentation.onClickEventExit()
        }
        // The WebView comes from WebViewManager and is returned through WebViewManager.recycle in
        // onDestroy.
        val wv = WebViewManager.obtain(this)
        val webViewClient = createWebViewClient()
        if (wv == null) {
            wv?.webViewClient = webViewClient
        } else {
            NBSWebLoadInstrument.setWebViewClient(wv, webViewClient)
        }
        wv.webChromeClient = createChromeClient()
        webView = wv
        (container as RelativeLayout).addView(webView)
    }

    @SuppressLint("SensitiveBehaviorDetector")
    private fun isOOBEComplete(): Boolean {
        return try {
            // A missing setting reads as 0, meaning not complete. Any exception counts as
            // complete, which lets errors show and leaves long presses allowed.
            Settings.Secure.getInt(contentResolver, USER_SETUP_COMPLETE, 0) == 1
        } catch (_: Exception) {
            true
        }
    }

    /**
     * Must run after initViews, because it uses webView and errorLayout.
     */
    private fun loadContent() {
        errorLayout?.visibility = View.GONE
        isLoadError = false
        LogUtil2.logBoolean("loadContent isOOBEComplete=", TAG, isOOBEComplete())
        val html = OobeAgreementUtils.getLocalHtml(this, getLocalFileName())
        // Null or empty HTML goes straight to the error view, and the WebView is left untouched.
        if (html.isNullOrEmpty()) {
            LogUtil.error(TAG, "loadContent: local html not found")
            showError()
            return
        }
        webView?.loadDataWithBaseURL(null, wrapHtmlWithStyle(html), "text/html", "UTF-8", null)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(2131364446)
        setActionBar(toolbar)
        actionBar?.setTitle(provideTitle())
        toolbar.setContentInsetStartWithNavigation(0)
        when {
            // IS_MAGIC_11_0 is checked before isMagicUi9; any other device gets the default icon.
            ThemeConstants.IS_MAGIC_11_0 -> toolbar.setNavigationIcon(2131231201)
            DeviceBox.isMagicUi9() -> toolbar.setNavigationIcon(2131231202)
            else -> toolbar.setNavigationIcon(2131231200)
        }
        toolbar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Goes through the same callback as system back, so both buttons behave the same way.
            onBackPressCallback.handleOnBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun showError() {
        // The flag is set first so that a later onPageFinished for the same load does not show the
        // WebView again.
        isLoadError = true
        progressBar?.visibility = View.GONE
        webView?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    private fun wrapHtmlWithStyle(html: String): String {
        // Places the fragment inside a full document with a viewport tag and CSS. Links starting
        // with "http" are styled like plain text and other links are blue; taps are still
        // cancelled by shouldOverrideUrlLoading.
        return CommonUtils2.concatThree(
            "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><style>" +
                "body { padding: 0 16px; font-size: 14px; line-height: 1.5; color: #333; }\n" +
                "h1, h2 { text-align: center; margin: 16px 0; }\n" +
                "h1 { font-size: 20px; }\n" +
                "h2 { font-size: 16px; color: #666; }\n" +
                "h3 { font-size: 15px; margin: 12px 0; }\n" +
                "p { margin: 8px 0; }\n" +
                "a[href^=\"http\"] { color: #333; -webkit-tap-highlight-color: transparent; outline: none; text-decoration: none; }\n" +
                "a[href^=\"http\"]:active, a[href^=\"http\"]:hover { color: #333; outline: none; text-decoration: none; }\n" +
                "a:not([href^=\"http\"]) { color: #0A59F7; }\n" +
                "img { max-width: 100%; }\n" +
                "table { width: 100% !important; margin: 12px 0; table-layout: auto !important; }\n" +
                "td, th { word-break: normal !important; overflow-wrap: break-word; white-space: normal !important; }" +
                "</style></head>" +
                "<body>",
            html,
            "</body></html>"
        )
    }

    /**
     * This name is passed to OobeAgreementUtils.getLocalHtml by loadContent.
     */
    protected abstract fun getLocalFileName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before loadContent, which needs the WebView and error layout in place.
        setContentView(2131558486)
        LogUtil2.logBoolean("onCreate isOOBEComplete=", TAG, isOOBEComplete())
        applySystemBarInsets()
        setupToolbar()
        initViews()
        loadContent()
        onBackPressedDispatcher.addCallback(this, onBackPressCallback)
        // Long presses are consumed when opened from setup before it has completed
        val isRestricted = !isOOBEComplete() && (checkCallerIsOOBE() || checkCallerIsDataPrivacy())
        // isRestricted is computed once, so if setup completes while the screen is open the
        // listener does not change.
        webView?.setOnLongClickListener { isRestricted }
    }

    protected open fun provideTitle(): String {
        // Default title is empty; subclasses override this to set the action bar title.
        return ""
    }

    private val onBackPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Goes back through the WebView's history when it can; otherwise it finishes the
                // activity.
                if (webView != null && webView?.canGoBack() == true) {
                    webView?.goBack()
                } else {
                    finish()
                }
            }
        }

    override fun onDestroy() {
        // The WebView is removed from its parent before recycle, so a reused instance can be added
        // to another container.
        webView?.let {
            val webView: WebView = it
            val viewParent: ViewParent? = webView.parent
            ((viewParent as? ViewGroup))?.removeView(webView)
            WebViewManager.recycle(webView)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Pads the root by the system bars' top and bottom insets (also MultiTypeHandler's insets case).
         */
        @JvmStatic
        fun applyWindowInsets(v: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, insets.top, 0, insets.bottom)
            // The same insets are returned unconsumed, so child views still receive them.
            return windowInsetsCompat
        }


        /**
         * Matched as a substring of the referrer by checkCallerIsDataPrivacy.
         */
        private const val DATA_PRIVACY_ACTIVITY = "com.hihonor.systemmanager"

        private const val TAG = "BaseOobeAgreement"

        /**
         * Secure setting read by isOOBEComplete, where 1 means setup is complete.
         */
        private const val USER_SETUP_COMPLETE = "user_setup_complete"
    }
}
