/*
 * A mutable snapshot of the desktop role id and the wallpaper and pendant running flags, which
 * getAppServiceState serialises with Gson.
 */
package com.wx.desktop.sdkservice

class AppServiceState {
    var roleId: Int = 0
    var wallpaperIsRunning: Boolean = false
    var pendantIsRunning: Boolean = false
    override fun toString(): String {
        return "AppServiceState(roleId=$roleId," +
            "wallpaperIsRunning=$wallpaperIsRunning," +
            " pendantIsRunning=$pendantIsRunning" +
            ")"
    }
}
