/*
 * Receives the package name as apps and activities are entered or exited.
 */
package com.wx.desktop.api.privateapi

interface OnAppSwitchObserver {
    fun onAppEnter(packageName: String)
    fun onAppExit(packageName: String)

    fun onActivityEnter(packageName: String)
    fun onActivityExit(packageName: String)
}
