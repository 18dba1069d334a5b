package com.wx.webview.framework.group

import android.content.Context
import com.wx.webview.framework.data.RouterData

/**
 * Opens the page a router describes. Returns true when the route was handled.
 */
interface IRouterInterceptor {
    fun intercept(context: Context, router: RouterData): Boolean
}
