/*
 * Contract for sending a WebView console message to some output.
 */
package com.wx.webview.framework.config

import android.webkit.ConsoleMessage

interface IConsoleMessage {
    fun output(message: ConsoleMessage)
}
