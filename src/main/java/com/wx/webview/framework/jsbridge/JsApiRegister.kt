package com.wx.webview.framework.jsbridge

import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiExecutor

/**
 * Executor classes of the JS APIs, by the method name of their @JsApi (also "product.method").
 */
object JsApiRegister {
    private val executors = mutableMapOf<String, Class<out IJsApiExecutor>>()

    @JvmStatic
    fun register(clazz: Class<out IJsApiExecutor>) {
        val jsApi = clazz.getAnnotation(JsApi::class.java) ?: return
        executors[jsApi.method] = clazz
        executors[jsApi.product + "." + jsApi.method] = clazz
    }

    @JvmStatic
    fun getJsApiExecutor(methodName: String): Class<out IJsApiExecutor>? = executors[methodName]
}
