/*
 * Resolves a JS API method name to an executor and dispatches the call to the main or background
 * executor. The lookup checks a per-manager cache first, then the annotation-based factory, then
 * the class registered in JsApiRegister. If none of these yields an executor, it falls back to one
 * that reports the method as unsupported. Both entry points share this resolution: post takes a
 * JSONObject and execute takes a raw JSON string. They differ only in how they build the
 * JsApiObject and in the activity check.
 */
package com.wx.webview.framework.core

import androidx.annotation.UiThread

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.jsbridge.JsApiRegister

import org.json.JSONObject

import unnamed.AppExecutors

/**
 * 负责派发连接
 *
 */

internal class JsApiManager(private val fragment: IJsApiFragment) {

    private val TAG = JsApiManager::class.java.simpleName

    private val annotationFactory: AnnotationExecutorFactory = AnnotationExecutorFactory(fragment)

    fun post(methodName: String?, arguments: JSONObject?, callback: IJsApiCallback) {
        startExecute(methodName,arguments,callback)
    }

    /**
     * Cache of resolved executors keyed by method name, so a found executor is built once per
     * manager and reused for later calls.
     */
    private val jsApiExecutors: MutableMap<String, ExecutorInfo> = mutableMapOf()

    private fun executorInfo(methodName: String?): ExecutorInfo {
        // A null name is replaced by the reserved unsupported-operation name before the factory
        // and registry lookups.
        val safeMethodName = (methodName ?: UNSUPPORTED_OPERATION_METHOD_NAME)
        return jsApiExecutors[methodName] ?: let {
            var executorInfo: ExecutorInfo?
            executorInfo = annotationFactory.createJsApiExecutor(safeMethodName)?.apply { jsApiExecutors[safeMethodName] = this }
            if (executorInfo == null) {
                executorInfo = newInstance(safeMethodName)?.apply { jsApiExecutors[safeMethodName] = this }
            }
            if (executorInfo == null) {
                // This fallback is not stored in the cache, so an unknown name is resolved again
                // on every call.
                executorInfo = ExecutorInfo(UnsupportedOperationExecutor(), true)
            }
            executorInfo
        }
    }

    private fun newInstance(methodName: String): ExecutorInfo? {
        var executorInfo: ExecutorInfo? = null
        val clazz = JsApiRegister.getJsApiExecutor(methodName)
        clazz?.let {
            val annotation = it.getAnnotation(JsApi::class.java)
            try {
                // Without a JsApi annotation, the executor is treated as main-thread.
                val uiThread = annotation?.uiThread ?: true
                executorInfo = ExecutorInfo(it.newInstance() as IJsApiExecutor, uiThread)
            } catch (e: InstantiationException) {
                ModuleSharedComponents.logger.e(TAG, "newInstance InstantiationException",e)
            } catch (e: IllegalAccessException) {
                ModuleSharedComponents.logger.e(TAG, "newInstance IllegalAccessException",e)
            }
        }
        return executorInfo
    }
    private fun startExecute(methodName: String?, arguments: JSONObject?, callback: IJsApiCallback) {
        //保证executor是一个可以执行的实现
        val executorInfo = executorInfo(methodName)
        if (executorInfo.uiThread) {
            AppExecutors.main().execute {
                executorInfo.executor.execute(fragment, arguments?.let {
                    JsApiObject(arguments)
                } ?: JsApiObject(), callback)
            }
        } else {
            AppExecutors.background().execute {
                executorInfo.executor.execute(fragment, arguments?.let {
                    JsApiObject(arguments)
                } ?: JsApiObject(), callback)
            }
        }

    }
    @UiThread
    fun execute(methodName: String?, arguments: String?, callback: IJsApiCallback) {
        // Calls that arrive after the fragment has lost its activity are dropped without invoking
        // the callback.
        if (fragment.activity == null) {
            return
        }
        //保证executor是一个可以执行的实现
        val executorInfo = executorInfo(methodName)
        if (executorInfo.uiThread) {
            AppExecutors.main().execute {
                // Parsing happens inside the posted task, on the thread that runs the executor.
                executorInfo.executor.execute(fragment, JsApiObject.parse(arguments), callback)
            }
        } else {
            AppExecutors.background().execute {
                executorInfo.executor.execute(fragment, JsApiObject.parse(arguments), callback)
            }
        }

    }
}
