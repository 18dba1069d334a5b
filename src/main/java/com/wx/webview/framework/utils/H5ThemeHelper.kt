package com.wx.webview.framework.utils

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import com.wx.webview.framework.core.JS_TEMPLATE_NOTIFY_DAY_MODE
import com.wx.webview.framework.core.JS_TEMPLATE_NOTIFY_NIGHT_MODE

/**
 * Day/night state of the web pages.
 */
object H5ThemeHelper {

    /**
     * True in day mode, where the status bar takes dark (light-appearance) icons.
     */
    @JvmStatic
    fun getDarkLightStatus(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode != Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Tells the page to show its night or its day theme.
     */
    @JvmStatic
    fun initTheme(webView: WebView?, night: Boolean) {
        webView?.evaluateJavascript(if (night) JS_TEMPLATE_NOTIFY_NIGHT_MODE else JS_TEMPLATE_NOTIFY_DAY_MODE, null)
    }
}
