/*
 * Runs a JS API that is implemented as a reflected method on a target object, passing the
 * arguments and then the callback.
 */
package com.wx.webview.framework.core

import com.wx.webview.framework.IJsApiFragment

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class AnnotationExecutor internal constructor(private val any: Any, private val method: Method) :
    IJsApiExecutor {

    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        try {
            method.isAccessible = true
            method.invoke(any, apiArguments, callback)
        } catch (e: IllegalAccessException) {
            JsApiResponse.invokeIllegal(callback)
        } catch (e: InvocationTargetException) {
            // Exceptions thrown by the method itself arrive here wrapped, and they also get the
            // illegal response.
            JsApiResponse.invokeIllegal(callback)
        }
    }
}
