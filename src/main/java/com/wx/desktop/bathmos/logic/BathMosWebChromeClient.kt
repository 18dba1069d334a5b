/*
 * Chrome client that watches page console output. It restarts loading in the web fragment when a
 * message contains both parts of a script null-property TypeError.
 */
package com.wx.desktop.bathmos.logic

import android.webkit.ConsoleMessage

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.web.view.WebPlusWebExtFragment
import com.wx.webview.framework.core.WebProChromeClient

class BathMosWebChromeClient : WebProChromeClient {
    private val webFragment: WebPlusWebExtFragment

    constructor(webFragment: WebPlusWebExtFragment) : super(webFragment) {
        this.webFragment = webFragment
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        super.onConsoleMessage(consoleMessage)
        val msg = consoleMessage.message()

        msg?.let {
            // Both substrings must appear: "…Cannot read properties of null" matches, but "…of
            // undefined" does not.
            if (msg.contains(ERROR_MSG) && msg.contains(ERROR_MSG_NULL)) {
                ModuleSharedComponents.logger.e(TAG, "onConsoleMessage: h5 internal error:msg=$msg, reload..")
                webFragment.startLoad(false)
            }
        }
        // Returns true for every message, after the superclass has seen it.
        return true
    }


    companion object {
        private const val TAG = "BathMosWebChromeClient"

        private const val ERROR_MSG = "onerror:Uncaught TypeError: Cannot read propert"
        private const val ERROR_MSG_NULL = "of null"

    }
}
