package com.wx.webview.framework.core

import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import java.lang.reflect.Method

/**
 * Finds the JS API methods a fragment declares with @JsApi: methods taking (JsApiObject,
 * IJsApiCallback), looked up by "method" or by "product.method".
 */
class AnnotationExecutorFactory(private val fragment: IJsApiFragment) {

    private val methods: Map<String, Pair<Method, Boolean>> by lazy { createLazyValue(this) }

    fun createJsApiExecutor(methodName: String): ExecutorInfo? {
        val (method, uiThread) = methods[methodName] ?: return null
        return ExecutorInfo(AnnotationExecutor(fragment, method), uiThread)
    }

    companion object {
        @JvmStatic
        fun createLazyValue(factory: AnnotationExecutorFactory): Map<String, Pair<Method, Boolean>> {
            val found = mutableMapOf<String, Pair<Method, Boolean>>()
            var clazz: Class<*>? = factory.fragment.javaClass
            while (clazz != null && clazz != Any::class.java) {
                for (method in clazz.declaredMethods) {
                    val jsApi = method.getAnnotation(JsApi::class.java) ?: continue
                    val types = method.parameterTypes
                    if (types.size != 2 || types[0] != JsApiObject::class.java || types[1] != IJsApiCallback::class.java) {
                        continue
                    }
                    // A subclass method is met first and wins over one of the same name above it.
                    val entry = Pair(method, jsApi.uiThread)
                    found.putIfAbsent(jsApi.method, entry)
                    found.putIfAbsent(jsApi.product + "." + jsApi.method, entry)
                }
                clazz = clazz.superclass
            }
            return found
        }
    }
}
