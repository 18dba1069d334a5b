/*
 * Calls outputs in the order they were added; an output added twice is called twice, and one that
 * throws skips the rest. With none added, messages are dropped.
 */
package com.wx.webview.framework.group

import android.webkit.ConsoleMessage
import com.wx.webview.framework.config.IConsoleMessage

/**
 * Hands each console message to every registered output.
 */
class ConsoleMessageGroup : IConsoleMessage {
    private val outputs = mutableListOf<IConsoleMessage>()

    fun add(output: IConsoleMessage) {
        outputs += output
    }

    override fun output(message: ConsoleMessage) {
        outputs.forEach { it.output(message) }
    }
}
