package com.wx.desktop.common.appupdate

/**
 * Top-level log tag shared by the other files in this package.
 */
const val TAG = "AppUpdateManager"
