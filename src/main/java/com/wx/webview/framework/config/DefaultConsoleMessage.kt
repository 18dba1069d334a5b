/*
 * Writes WebView console messages to the shared module logger under one tag. Each message text
 * gets a fixed prefix, and its own level picks the log level.
 */
package com.wx.webview.framework.config

import android.webkit.ConsoleMessage
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "ConsoleMessage"

internal class DefaultConsoleMessage : IConsoleMessage {
    override fun output(message: ConsoleMessage) {
        val msg = "onConsoleMessage message: " + message.message()
        // TIP and DEBUG, the remaining levels, fall through to debug output.
        when (message.messageLevel()) {
            ConsoleMessage.MessageLevel.WARNING -> ModuleSharedComponents.logger.w(TAG, msg)
            ConsoleMessage.MessageLevel.ERROR -> ModuleSharedComponents.logger.e(TAG, msg)
            ConsoleMessage.MessageLevel.LOG -> ModuleSharedComponents.logger.i(TAG, msg)
            else -> ModuleSharedComponents.logger.d(TAG, msg)
        }
    }
}
