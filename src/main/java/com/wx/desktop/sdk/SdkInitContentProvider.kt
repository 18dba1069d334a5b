package com.wx.desktop.sdk

/**
 * File-private log tag for this provider's messages.
 */
private const val TAG = "SdkInitContentProvider"
