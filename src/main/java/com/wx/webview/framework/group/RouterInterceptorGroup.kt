package com.wx.webview.framework.group

import android.content.Context
import com.wx.webview.framework.data.RouterData

/**
 * Asks the registered router interceptors, the last registered first, until one opens the route;
 * the default one, registered first, comes last.
 */
class RouterInterceptorGroup : IRouterInterceptor {
    private val interceptors = mutableListOf<IRouterInterceptor>()

    fun add(interceptor: IRouterInterceptor) {
        interceptors += interceptor
    }

    override fun intercept(context: Context, router: RouterData): Boolean =
        interceptors.asReversed().any { it.intercept(context, router) }
}
