/*
 * Calls JavaScript functions by name in a Hermes runtime that lives on the proxy's handler thread.
 * create builds the proxy and starts the thread. Once the looper is ready, the base class calls
 * initEngine on that thread, which builds the runtime, registers the console, error dispatcher and
 * caller-supplied native methods, and then publishes it in jsEngine. executeJsFunction checks that
 * the name refers to a function, converts the arguments, makes the call, and marks the app as
 * started when the function is "start". releaseEngine frees the runtime, after which every call
 * returns null.
 */
package com.misadex.ipspace.pd.jsapi

import android.os.SystemClock
import com.misadex.hermes.HermesRuntime
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.jsapi.ConsolePlugin
import com.wx.desktop.common.jsapi.ErrorDispatcherPlugin

/**
 * 基于 Hermes 引擎的 JS 代理，直接通过函数名调用 JS 函数。
 */
class PendantHermesProxy(
    private val nativeMethodRegister: (HermesRuntime) -> Unit,
) : PendantJsProxy("PendantHermesProxy") {

    /**
     * Null until initEngine finishes and null again after releaseEngine; isEngineReleased treats
     * null as released, so asyncExecuteJsFunction drops calls made before the engine exists.
     */
    private var jsEngine: HermesRuntime? = null

    override fun executeJsFunction(
        functionName: String,
        parameters: Array<Any?>,
        enableLog: Boolean
    ): Any? {
        if (isEngineReleased()) {
            ModuleSharedComponents.logger.e(
                TAG,
                "executeJsFunction: Engine is released, cannot execute function: $functionName"
            )
            return null
        }
        if (enableLog) {
            ModuleSharedComponents.logger.i(
                TAG,
                "executeJsFunction: $functionName, params: ${parameters.joinToString()}"
            )
        }
        val startTime = SystemClock.elapsedRealtime()
        return try {
            // The property lookup returns a descriptive string; only the exact function marker
            // lets the call go ahead, and anything else, including null when there is no engine,
            // returns null.
            val jsFunctionSignature = jsEngine?.getProperty(functionName).let { it as? String }
            if (jsFunctionSignature != "Property is function") {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "executeJsFunction: $functionName not function: $jsFunctionSignature"
                )
                null
            } else {
                // convertParam maps an Array to a List, so args holds one converted value per
                // parameter; for example arrayOf(1L, 2f, "a") becomes [1.0, 2.0, "a"].
                val args = convertParam(parameters).let {
                    when (it) {
                        is List<*> -> it
                        is Array<*> -> it.toList()
                        else -> mutableListOf(it)
                    }
                }
                val ret = jsEngine?.callFunction(functionName, args)
                // Only a call named "start" sets appStarted, after which execute posts directly
                // instead of queuing. The queued calls are posted to run after this call returns,
                // not inline.
                if (functionName == "start") {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "executeJsFunction: appStarted call pending functions."
                    )
                    appStarted = true
                    handler?.post {
                        handlerPendingFunctions()
                    }
                }
                ret
            }
        } catch (t: Throwable) {
            if (enableLog) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "executeJsFunction ERROR: name:$functionName, args: ${parameters.contentToString()}",
                    t
                )
            }
            null
        } finally {
            val costTime = SystemClock.elapsedRealtime() - startTime
            if (enableLog) {
                ModuleSharedComponents.logger.i(TAG, "executeJsFunction: $functionName cost=${costTime}ms")
            }
        }
    }

    /**
     * Converts recursively: a Long or Float becomes a Double (5L gives 5.0), lists and arrays
     * become lists of converted items, maps keep their keys and convert their values, and any
     * other value passes through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun convertParam(input: Any?): Any? = when (input) {
        // Long 和 Float 统一转为 Double
        is Long, is Float -> (input as Number).toDouble()
        is List<*> -> input.map { convertParam(it) }
        is Map<*, *> -> (input as Map<Any?, Any?>).mapValues { convertParam(it.value) }
        is Array<*> -> input.map { convertParam(it) }
        else -> input
    }

    override fun initEngine() {
        // The runtime is fully set up before it is assigned to jsEngine, so isEngineReleased stays
        // true until plugins and native methods are registered.
        val hermes = HermesRuntime.create()
        ConsolePlugin.HermesConsole(hermes, "PDConsole").register()
        ErrorDispatcherPlugin.HermesErrorDispatcher(hermes).register()
        nativeMethodRegister(hermes)
        jsEngine = hermes
    }

    override fun isEngineReleased(): Boolean {
        return jsEngine == null || jsEngine?.isReleased() == true
    }

    override fun releaseEngine() {
        ModuleSharedComponents.logger.i(TAG, "releaseEngine")
        // The runtime is released first and the field is cleared afterwards, so isEngineReleased
        // reports true from then on.
        jsEngine?.release()
        jsEngine = null
    }

    override fun evaluateScript(scriptCode: String) {
        // Does nothing when there is no engine; exceptions thrown by eval reach loadScriptCode,
        // which logs them.
        jsEngine?.eval(scriptCode)
    }

    companion object {
        fun create(nativeMethodRegister: (HermesRuntime) -> Unit): PendantHermesProxy {
            val pendantHermesProxy = PendantHermesProxy(nativeMethodRegister)
            // start launches the handler thread, and initEngine runs later on that thread, so the
            // returned proxy may not have an engine yet.
            pendantHermesProxy.start()
            return pendantHermesProxy
        }
    }

}
