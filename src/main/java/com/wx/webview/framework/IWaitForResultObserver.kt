/*
 * Receives the result code and optional data of a started activity.
 */
package com.wx.webview.framework

import android.content.Intent

fun interface IWaitForResultObserver {
    fun onResult(resultCode: Int, data: Intent?)
}
