/*
 * Contract called with the fragment when the WebView reports a load error or an SSL error.
 */
package com.wx.webview.framework.config

import android.net.http.SslError
import com.wx.webview.framework.IJsApiFragment

interface IErrorHandler {

    fun onReceivedError(fragment: IJsApiFragment, errorCode: Int, description: String)

    fun onReceivedSslError(fragment: IJsApiFragment, error: SslError)
}
