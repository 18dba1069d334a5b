/*
 * Mutable per-page state: mode, WebView, title, URL, dark-mode setting and a state code.
 */
package com.hihonor.android.thememanager.logic.web.mate

import android.webkit.WebView

class WebData {
    var mode = 0
    var web: WebView? = null
    var title: String? = null
    /**
     * Defaults to STATE_WEB; the companion constants give the codes 0, 1 and 2.
     */
    var state: Int = STATE_WEB
    var url: String? = null
    var forceDark: Boolean? = null
    var respondToNetworkChange = false

    companion object {
        const val STATE_WEB = 0
        const val STATE_NET = 1
        const val STATE_ERROR = 2
    }
}
