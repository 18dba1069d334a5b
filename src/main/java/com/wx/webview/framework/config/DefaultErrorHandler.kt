/*
 * Error handler that only logs. Load errors and SSL errors are each written at debug level to the
 * shared module logger, and the fragment argument is not used.
 */
package com.wx.webview.framework.config

import android.net.http.SslError
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment

private const val TAG = "DefaultErrorHandler"

internal class DefaultErrorHandler : IErrorHandler {

    override fun onReceivedError(fragment: IJsApiFragment, errorCode: Int, description: String) {
        ModuleSharedComponents.logger.d(
            TAG, "error-code: $errorCode, description: $description"
        )
    }

    override fun onReceivedSslError(fragment: IJsApiFragment, error: SslError) {
        ModuleSharedComponents.logger.d(TAG, error.toString())
    }
}
