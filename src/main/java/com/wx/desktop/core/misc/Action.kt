/*
 * Declares a single no-argument callback with no result.
 */
package com.wx.desktop.core.misc

interface Action {
    fun run()
}
