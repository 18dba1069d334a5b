/*
 * Fallback executor that ignores the arguments and answers every call with the unsupported
 * response.
 */
package com.wx.webview.framework.core

import com.wx.webview.framework.IJsApiFragment

internal class UnsupportedOperationExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        JsApiResponse.invokeUnsupported(callback)
    }
}
