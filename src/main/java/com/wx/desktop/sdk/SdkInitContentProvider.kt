package com.wx.desktop.sdk

import android.app.Application
import com.wx.desktop.app.SubProcessInitializer
import com.wx.desktop.sdkservice.ApiOnlyContentProvider

/**
 * File-private log tag for this provider's messages.
 */
private const val TAG = "SdkInitContentProvider"

/**
 * Starts the desktop module in the app's main process: the system creates this provider before
 * Application.onCreate, and AppInterfaceImpl takes a start from it for the main process.
 */
class SdkInitContentProvider : ApiOnlyContentProvider() {
    override fun onCreate(): Boolean {
        SubProcessInitializer.initProcess(context!!.applicationContext as Application, TAG)
        return true
    }
}
