package com.wx.desktop.core.app

import android.app.Activity

/**
 * Provides the current topActivity of the app
 */
interface TopActivityHolder {
    /**
     * top activity, or null if there is none
     */
    val topActivity: Activity?
}
