/*
 * Contract for a JS API handler, which is given the calling fragment, its arguments and a callback
 * for the reply.
 */
package com.wx.webview.framework.core

import androidx.annotation.UiThread

import com.wx.webview.framework.IJsApiFragment

interface IJsApiExecutor {

    @UiThread
    fun execute(
            fragment: IJsApiFragment,
            apiArguments: JsApiObject,
            callback: IJsApiCallback
    )
}
