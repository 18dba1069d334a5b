package com.wx.desktop.bathmos.logic

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.wx.desktop.bathmos.ui.fragment.CommonBathTaskwallFragment
import com.wx.webview.framework.core.BaseWebViewClient
import unnamed.WebCacheManager

/**
 * Web client of the task-wall and home pages: the framework client, bound to the fragment that
 * receives the page events, which takes the page's resources from the web cache the fragment set
 * up when it has them.
 */
class BathMosWebViewClient(fragment: CommonBathTaskwallFragment) : BaseWebViewClient(fragment) {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        WebCacheManager.getInstance().interceptRequest(request.url.toString())
            ?: super.shouldInterceptRequest(view, request)
}
