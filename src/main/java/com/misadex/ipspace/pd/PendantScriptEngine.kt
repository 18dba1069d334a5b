/*
 * Runs a pendant's JavaScript on a Hermes runtime, on an IO coroutine scope tied to the service's
 * job. start builds the handler helper and view manager, then creates the proxy, whose view,
 * native and key-value bridges call back into JS through asyncExecuteJsFunction. It then loads the
 * script and calls its start function. onEvent and the bridges forward calls into the runtime, and
 * onDestroy sets a volatile flag and tears down whatever has been created. start and onDestroy
 * lock on the engine instance, so a teardown racing a start either stops setup early or shuts down
 * the new proxy.
 */
package com.misadex.ipspace.pd

import android.content.Context

import com.misadex.ipspace.pd.jsapi.PendantHermesProxy
import com.misadex.ipspace.pd.jsapi.PendantJsProxy
import com.misadex.ipspace.pd.jsapi.ScriptsManager
import com.misadex.ipspace.pd.jsapi.bridge.JsMMKV
import com.misadex.ipspace.pd.jsapi.bridge.JsViewApi
import com.misadex.ipspace.pd.jsapi.bridge.PdJsNative
import com.misadex.ipspace.pd.utils.HandlerHelper
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.ViewManager
import com.wx.desktop.common.jsapi.HermesRegistrar
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.constant.Constant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "PendantScriptEngine"

class PendantScriptEngine(
    private val mContext: Context,
    serviceScope: CoroutineScope,
    private val onError: (exceptionType: String, exception: Throwable) -> Unit
) {

    /**
     * The parent is the service's Job, so cancelling the service cancels this scope. SupervisorJob
     * keeps one failing child from cancelling the others.
     */
    private val ioScope = CoroutineScope(SupervisorJob(serviceScope.coroutineContext[Job]) + Dispatchers.IO)
    private lateinit var jsProxy: PendantJsProxy
    private lateinit var viewManager: ViewManager
    private lateinit var handlerHelper: HandlerHelper
    /**
     * Volatile because asyncExecuteJsFunction reads this flag outside any lock, from whichever
     * thread sends a call.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * 异步执行函数(原子)
     * @param functionName 函数名
     * @param args 参数数组
     */
    private fun asyncExecuteJsFunction(functionName: String, args: Array<Any?>, enableLog: Boolean = true) {
        // Calls that arrive before start assigns jsProxy are logged and dropped instead of
        // throwing UninitializedPropertyAccessException.
        if (!::jsProxy.isInitialized) {
            ModuleSharedComponents.logger.e(TAG, "asyncExecuteJsFunction: jsProxy is not initialized, functionName: $functionName")
            return
        }
        if (isDestroyed) {
            ModuleSharedComponents.logger.e(TAG, "asyncExecuteJsFunction: PendantScriptEngine is destroyed, functionName: $functionName")
            return
        }
        jsProxy.asyncExecuteJsFunction(functionName, args, enableLog)
    }

    /**
     * 获取代码
     * 优先级：
     * 1. sdcard（debug模式）
     * 2. 内部目录
     * 3. assets
     * 出错时回退到 assets
     * @return 代码内容
     */
    private suspend fun getScriptCode(): String {
        // Any failure in the debug or internal load gets one retry from the bundled assets. A
        // SecurityException is also reported. If the assets load fails too, the exception goes up
        // to start's catch, so the script never runs.
        try {
            if (Constant.LOCAL_DEBUG) {
                ModuleSharedComponents.logger.i(TAG, "start: load from LOCAL DEBUG sdcard scope dir")
                return ScriptsManager.loadExternalScript(mContext, "tmp/pd.all.js")
            }

            val internalScript = ScriptsManager.internalScript(mContext)
            if (internalScript.exists()) {
                ModuleSharedComponents.logger.i(TAG, "start: load from internal dir")
                return ScriptsManager.loadInternalScript(mContext)
            } else {
                ModuleSharedComponents.logger.i(TAG, "start: load from assets dir")
                return ScriptsManager.loadAssetsScriptFile(mContext, "v8js/pd.all.js")
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "start: load script file error, ${e.message}")
            if (e is SecurityException) {
                ModuleSharedComponents.issueReporter.report("pendant script file has been modified.")
            }
            try {
                ModuleSharedComponents.logger.i(TAG, "start: fallback load assets script file")
                return ScriptsManager.loadAssetsScriptFile(mContext, "v8js/pd.all.js")
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "start: try assets return.")
                throw e
            }
        }
    }

    /**
     * Returns the launched Job so the caller can wait for it or cancel it.
     */
    fun start(roleId: Int): Job = ioScope.launch {
        try {
            ModuleSharedComponents.logger.i(TAG, "start: roleId=$roleId")
            synchronized(this@PendantScriptEngine) {
                // Checked under the same lock as onDestroy, so nothing is built after teardown has
                // begun.
                if (isDestroyed) return@launch
                // The JS call is made with an empty argument array when the helper passes null
                // args.
                handlerHelper = HandlerHelper { functionName, args ->
                    asyncExecuteJsFunction(functionName, arrayOf<Any?>(*(args ?: emptyArray())))
                }
                viewManager = ViewManager(mContext, { type, e -> onError(type, e ?: IllegalStateException(type)) }) { eventId, params ->
                    onEvent(eventId, params)
                }
            }

            // This registration lambda reads viewManager and handlerHelper, so both must be
            // assigned in the block above first.
            val proxy = PendantHermesProxy.create { runtime ->
                val reg = HermesRegistrar(runtime)
                JsViewApi.register(viewManager, { f, a, log -> asyncExecuteJsFunction(f, a, log) }, onError, reg)
                PdJsNative.register(mContext, onError, ioScope, handlerHelper, { f, a, log -> asyncExecuteJsFunction(f, a, log) }, reg)
                JsMMKV.register(mContext, reg)
            }
            synchronized(this@PendantScriptEngine) {
                // onDestroy may have run while the proxy was being created. It could not see this
                // proxy, so it is shut down here.
                if (isDestroyed) {
                    proxy.shutdown()
                    return@launch
                }
                jsProxy = proxy
            }

            val code = getScriptCode()
            // The script must be loaded before the JS start function is executed, so both steps
            // run in this order inside the callback.
            jsProxy.setOrStartLoadSource {
                jsProxy.loadScriptCode(code)
                jsProxy.executeJsFunction("start", arrayOf<Any?>(roleId))
            }

            ThemeQueryApi.tryUpdateThemeInfo(roleId)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "start error, ${e.message}")
        }
    }

    /**
     * Uses the same monitor as the synchronized blocks in start, so teardown cannot interleave
     * with their checks.
     */
    @Synchronized
    fun onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "onDestroy")
        isDestroyed = true
        if (::handlerHelper.isInitialized) {
            handlerHelper.onDestroy()
        }
        if (::jsProxy.isInitialized) {
            jsProxy.shutdown()
        }
        if (::viewManager.isInitialized) {
            viewManager.onDestroy()
        }
        // The scope is cancelled last, after the parts that may still post work to it are
        // destroyed.
        if (ioScope.isActive) {
            ioScope.cancel()
        }
    }

    /**
     * 将事件分发给js
     */
    fun onEvent(eventId: String, params: Map<String, Any?> = emptyMap()) {
        ModuleSharedComponents.logger.i(TAG, "onEvent: eventId=$eventId, params=$params")
        // The call is fire-and-forget. It is dropped if the engine has not started or has been
        // destroyed.
        asyncExecuteJsFunction("onEvent", arrayOf(eventId, params))
    }
}
