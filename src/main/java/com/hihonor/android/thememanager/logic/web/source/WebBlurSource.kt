/*
 * Each of the four @JavascriptInterface methods lets page script call straight through to the
 * BlurListener given at construction, so the host decides blur support, paddings and scroll
 * handling.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.webkit.JavascriptInterface

class WebBlurSource(val listener: BlurListener) {

    @JavascriptInterface
    fun supportBlur(): Boolean {
        return listener.supportBlur()
    }

    @JavascriptInterface
    fun getBlurPaddingTop(): Int {
        return listener.getBlurPaddingTop()
    }

    @JavascriptInterface
    fun getBlurPaddingBottom(): Int {
        return listener.getBlurPaddingBottom()
    }

    @JavascriptInterface
    fun onScrolled(dy: Int) {
        listener.onScrolled(dy)
    }

    /**
     * WebView calls these from page script on its own background thread for bridge calls, not
     * necessarily the main thread.
     */
    interface BlurListener {
        fun supportBlur(): Boolean
        fun getBlurPaddingTop(): Int
        fun getBlurPaddingBottom(): Int
        fun onScrolled(dy: Int)
    }
}
