/*
 * Callback contract through which ChildModeManager delivers the integer status it reads.
 */
package com.wx.desktop.bathmos.logic

interface ChildModeListener {
    fun onChildModeStatusChanged(status: Int)
}
