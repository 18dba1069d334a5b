/*
 * Receives the id of a script timer when GameTimer fires it.
 */
package com.wx.desktop.common.timer

fun interface INativeEventBridge {
    fun invokeTimerCallback(id: Int)
}
