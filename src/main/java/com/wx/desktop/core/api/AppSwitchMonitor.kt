/*
 * Declares a contract that exposes an integer launcher status and an init call.
 */
package com.wx.desktop.core.api

interface AppSwitchMonitor {
    val launcherStatus: Int

    fun init()
}
