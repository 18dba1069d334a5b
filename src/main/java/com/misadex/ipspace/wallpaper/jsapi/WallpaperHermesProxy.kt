/*
 * Runs wallpaper JavaScript in a Hermes runtime behind the WallpaperJsProxy base. create builds
 * the proxy and calls start. initEngine makes the runtime, registers the console and error
 * plugins, and then registers the caller's native methods. Script evaluation and function calls go
 * through the nullable jsEngine, so before initEngine they do nothing or return null. Calling the
 * JS function named start sets appStarted and posts onJsAppStarted to the handler.
 */
package com.misadex.ipspace.wallpaper.jsapi

import androidx.annotation.AnyThread

import com.misadex.hermes.HermesRuntime
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.jsapi.ConsolePlugin
import com.wx.desktop.common.jsapi.ErrorDispatcherPlugin

private const val TAG = "WallpaperHermesProxy"

internal class WallpaperHermesProxy(
    @JvmField val nativeMethodRegister: (HermesRuntime) -> Unit
) : WallpaperJsProxy("WallpaperHermesProxy") {


    /**
     * This stays null until initEngine runs, and every use goes through ?. so that nothing is
     * called on a missing engine.
     */
    private var jsEngine: HermesRuntime? = null

    companion object {
        @AnyThread
        fun create(nativeMethodRegister: (HermesRuntime) -> Unit): WallpaperHermesProxy =
            WallpaperHermesProxy(nativeMethodRegister).apply {
                ModuleSharedComponents.logger.d(TAG, "create: start")
                start()
            }
    }

    override fun evaluateScript(sourceCode: String) {
        jsEngine?.eval(sourceCode)
    }


    // Hermes has no long type, so longs become doubles; collections are converted recursively
    private fun convertParam(input: Any?): Any? {
        // For example, arrayOf(1L, listOf(2L)) becomes [1.0, [2.0]]. An Array input comes back as
        // a List.
        return when (input) {
            is Long -> input.toDouble()
            is List<*> -> input.map { convertParam(it) }
            is Map<*, *> -> input.mapValues { (_, it) -> convertParam(it) }
            is Array<*> -> input.map { convertParam(it) }
            else -> input
        }
    }

    override fun executeJsFunction(
        jsFunctionName: String,
        args: Array<Any>,
        enableLog: Boolean
    ): Any? {
        return try {
            // Callable properties are expected to report the text "Property is function". A
            // mismatch is only logged, and the call still goes ahead.
            val fnV = jsEngine?.getProperty(jsFunctionName) as? String
            if (fnV != "Property is function") {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "callFnSuppressErr: $jsFunctionName not function: $fnV"
                )
            }
            if (enableLog) {
                ModuleSharedComponents.logger.d(
                    TAG,
                    "callFnSuppressErr: fn=$jsFunctionName, param=${args.joinToString()}"
                )
            }
            // args is an Array, so convertParam returns a List here and the List branch is taken.
            val jsArgs = convertParam(args)
            val realParam = when (jsArgs) {
                is Array<*> -> jsArgs.asList()
                is List<*> -> jsArgs
                else -> mutableListOf(jsArgs)
            }
            val callFunction = jsEngine?.callFunction(jsFunctionName, realParam)
            if (jsFunctionName == "start") {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "callFnSuppressErr: appStarted call pending functions."
                )
                appStarted = true
                // handler must be non-null here. Otherwise the throw is caught below and null is
                // returned, even though the function already ran.
                handler!!.post { onJsAppStarted() }
            }
            callFunction
        } catch (e: Throwable) {
            if (enableLog) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "callFnSuppressErr ERROR: " +
                            "thread=${Thread.currentThread().hashCode()}, name:$jsFunctionName, " +
                            "args: ${args.contentToString()}",
                    e
                )
            }
            null
        }
    }

    override fun initEngine() {
        jsEngine = HermesRuntime.create().apply {
            // Console output is exposed under the name WPConsole, and both plugins are attached
            // before the caller's native methods.
            ConsolePlugin.HermesConsole(this, "WPConsole").register()
            ErrorDispatcherPlugin.HermesErrorDispatcher(this).register()

            //注册Native方法
            nativeMethodRegister.invoke(this)

        }
    }

}
