/*
 * Relays both kinds of error to handlers in the order they were added, from a list that only
 * grows. A handler added twice hears each error twice, and one that throws keeps later handlers
 * from hearing it.
 */
package com.wx.webview.framework.group

import android.net.http.SslError
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.config.IErrorHandler

/**
 * Tells every registered handler of a load or SSL error.
 */
class ErrorHandlerGroup : IErrorHandler {
    private val handlers = mutableListOf<IErrorHandler>()

    fun add(handler: IErrorHandler) {
        handlers += handler
    }

    override fun onReceivedError(fragment: IJsApiFragment, errorCode: Int, description: String) {
        handlers.forEach { it.onReceivedError(fragment, errorCode, description) }
    }

    override fun onReceivedSslError(fragment: IJsApiFragment, error: SslError) {
        handlers.forEach { it.onReceivedSslError(fragment, error) }
    }
}
