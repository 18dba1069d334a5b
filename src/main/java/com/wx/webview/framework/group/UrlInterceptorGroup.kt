package com.wx.webview.framework.group

import android.net.Uri
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.config.IUrlInterceptor

/**
 * Asks the registered interceptors, the last registered first, until one handles the URL; the
 * default one, registered first, comes last.
 */
class UrlInterceptorGroup : IUrlInterceptor {
    private val interceptors = mutableListOf<IUrlInterceptor>()

    fun add(interceptor: IUrlInterceptor) {
        interceptors += interceptor
    }

    override fun intercept(fragment: IJsApiFragment, oldUri: Uri, newUri: Uri): Boolean =
        interceptors.asReversed().any { it.intercept(fragment, oldUri, newUri) }
}
