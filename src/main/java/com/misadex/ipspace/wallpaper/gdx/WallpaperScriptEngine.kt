/*
 * Runs the wallpaper script in a JS proxy and passes host events, callbacks and visibility changes
 * into it as named asynchronous function calls. start has to run first. It creates the proxy with
 * native bindings registered, picks a script source, and queues the source load followed by the
 * script's start call. Most forwarding methods go through executeSafe, which drops the call when
 * there is no proxy or onDestroy has run. onDestroy shuts the proxy down and clears it, and start
 * refuses to run after that.
 */
package com.misadex.ipspace.wallpaper.gdx

import android.content.Context
import com.misadex.ipspace.wallpaper.StageManager
import com.misadex.ipspace.wallpaper.bridge.GdxJsNative
import com.misadex.ipspace.wallpaper.jsapi.ScriptsManager
import com.misadex.ipspace.wallpaper.jsapi.WallpaperHermesProxy
import com.misadex.ipspace.wallpaper.jsapi.WallpaperJsProxy
import com.misadex.modulecomponent.ModuleSharedComponents.issueReporter
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.jsapi.HermesRegistrar
import com.wx.desktop.core.constant.Constant
import java.util.Arrays
import unnamed.SpUtils

private const val TAG = "WallpaperScriptEngine"

class WallpaperScriptEngine(
    private val context: Context,
    private val engineManager: GdxEngineManager,
    private val stageManager: StageManager,
) {
    /**
     * Null until start creates the proxy, and null again after onDestroy; every forwarding method
     * checks it before calling.
     */
    private var jsProxy: WallpaperJsProxy? = null

    /**
     * Only onDestroy sets this, and nothing clears it, so a destroyed engine cannot be started
     * again.
     */
    private var isDestroyed = false

    /**
     * Cleared just before the script source loads, and this class never sets it to true; while it
     * is false, onEvent drops every event.
     */
    var isSceneInited = false

    /**
     * Starts true, and destroyScene sets it back to true; this class never sets it to false.
     */
    var isSceneEmpty: Boolean = true


    /**
     * Skips the action with a warning when there is no proxy or the engine is destroyed, and
     * catches Exception so a failing call is only logged and never reaches the caller.
     */
    private fun executeSafe(operation: String, action: () -> Unit) {
        if (jsProxy == null || isDestroyed) {
            logger.w(TAG, "$operation: WallpaperScriptEngine is not initialized or destroyed")
            return
        }
        try {
            action()
        } catch (e: Exception) {
            logger.e(TAG, "Error during $operation", e)
        }
    }

    fun destroyScene() {
        // Set before the guard, so the flag turns true even when the proxy is already gone and the
        // call is skipped.
        isSceneEmpty = true
        executeSafe("destroyScene") {
            jsProxy?.asyncCallFnSuppressErrOrEnqueue("destroyScene", arrayOf())
        }
    }

    /**
     * The varargs go to the script as a single array element, so the script receives cbId and then
     * the whole argument array.
     */
    fun invokeCallback(cbId: String, vararg args: Any) =
        executeSafe("invokeCallback") {
            logger.d(TAG, "invokeCallback: cbId: $cbId, args: ${Arrays.toString(args)}")
            jsProxy?.asyncCallFnSuppressErrOrEnqueue("invokeCallback", arrayOf(cbId, args))
        }

    /**
     * Makes the same call as invokeCallback but skips the debug log and the try/catch, and passes
     * an extra false argument to the proxy.
     */
    fun invokeCallbackNoLog(cbId: String, vararg args: Any) {
        if (jsProxy == null || isDestroyed) return
        jsProxy?.asyncCallFnSuppressErrOrEnqueue("invokeCallback", arrayOf(cbId, args), false)
    }

    fun invokePromiseCallback(cbId: String, isSuccess: Boolean, json: String) =
        executeSafe("invokePromiseCallback") {
            logger.d(
                TAG,
                "invokePromiseCallback: cbId: $cbId, isSuccess: $isSuccess, json: $json"
            )
            jsProxy?.asyncCallFnSuppressErrOrEnqueue(
                "invokePromiseCallback",
                arrayOf(cbId, isSuccess, json)
            )
        }

    fun invokeTimerCallback(cbId: Int, vararg args: Any) = executeSafe("invokeTimerCallback") {
        logger.d(TAG, "invokeTimerCallback: cbId: $cbId, args: ${Arrays.toString(args)}")
        jsProxy?.asyncCallFnSuppressErrOrEnqueue("invokeTimerCallback", arrayOf(cbId, args))
    }

    fun isInitialized() = jsProxy != null && !isDestroyed

    fun onDestroy() {
        logger.i(TAG, "onDestroy")
        isDestroyed = true
        jsProxy?.shutdown()
        jsProxy = null
    }

    fun onEvent(eventId: String, json: String) {
        if (!isSceneInited) {
            logger.w(TAG, "onEvent: not inited. ignored event $eventId, $json")
            return
        }
        executeSafe("onEvent") {
            logger.d(TAG, "onEvent: eventId: $eventId, json: $json")
            jsProxy?.asyncCallFnSuppressErrOrEnqueue("onEvent", arrayOf(eventId, json))
        }
    }

    fun onVideoKeyUpdated(roleId: Int, keyAndIv: String) =
        executeSafe("onVideoKeyUpdated") {
            // 密钥不写入日志
            logger.d(TAG, "onVideoKeyUpdated: roleId: $roleId")
            jsProxy?.asyncCallFnSuppressErrOrEnqueue("onVideoKeyUpdated", arrayOf(roleId, keyAndIv))
        }

    fun onVisibleChange(isVisible: Boolean, svcReportedVisible: Boolean) =
        executeSafe("onVisibleChange") {
            logger.d(TAG, "onVisibleChange: isVisible: $isVisible, svcReportedVisible: $svcReportedVisible")
            // Forwards only when both flags agree: true with true always passes, false with false
            // passes only once the app has started, and true with false is ignored.
            if (isVisible == svcReportedVisible) {
                if (jsProxy?.appStarted == true || svcReportedVisible) {
                    jsProxy?.asyncCallFnSuppressErrOrEnqueue("onVisibleChange", arrayOf(isVisible))
                } else {
                    logger.w(TAG, "onVisibleChanged: ignored because app is not started or not visible")
                }
            } else {
                logger.w(TAG, "onVisibleChanged: ignored callback visible != Engine#mReportedVisible")
            }
        }

    /**
     * 创建 JS 代理，加载壁纸脚本并启动
     */
    suspend fun start(isPreview: Boolean) {
        if (isDestroyed) {
            logger.w(TAG, "start: Engine is already destroyed")
            return
        }
        val appWpJsVersion = IWallpaperApi.get().scriptVersion
        logger.i(TAG, "start: preview=$isPreview, wpJsVersion=$appWpJsVersion")
        try {
            // Native bindings are registered on the runtime as the proxy is created, before any
            // script source loads.
            jsProxy = WallpaperHermesProxy.create { rt ->
                GdxJsNative.register(context, engineManager, stageManager, HermesRegistrar(rt))
            }

            // In local debug mode the script is read from an external tmp file. Otherwise the
            // internal file is used if it exists, or else the bundled asset, which also resets the
            // stored script version to 0.
            val content: String = try {
                if (Constant.LOCAL_DEBUG) {
                    logger.d(TAG, "start: load from sdcard scope dir")
                    ScriptsManager.loadExternalScript(context, "tmp/wp.all.js")
                } else {
                    if (ScriptsManager.internalScript(context).exists()) {
                        logger.d(TAG, "start: load from internal dir")
                        ScriptsManager.loadInternalScript(context)
                    } else {
                        logger.d(TAG, "start: load from assets dir")
                        SpUtils.setWallpaperScriptVersion(0L)
                        ScriptsManager.loadAssetsScriptFile(context, "v8js/wp.all.js")
                    }
                }
            } catch (t: Throwable) {
                // Any load failure falls back to the bundled asset, and a SecurityException is
                // also reported; if the asset fails too, start returns with the proxy created but
                // no source loaded.
                logger.w(TAG, "start: ", t)
                if (t is SecurityException) {
                    issueReporter.report("wallpaper script file modified.")
                }
                logger.i(TAG, "start: load assets script src file. ")
                try {
                    ScriptsManager.loadAssetsScriptFile(context, "v8js/wp.all.js")
                } catch (e: Throwable) {
                    logger.e(TAG, "start: try assets return.")
                    return
                }
            }
            // The load runs in this callback, whose thread is logged. isSceneInited is cleared
            // first so events are dropped until the scene is initialised again.
            jsProxy?.setOrStartLoadSource {
                logger.i(
                    TAG,
                    "start: asyncLoadSource preview=$isPreview, thread=${Thread.currentThread().hashCode()}"
                )
                isSceneInited = false
                jsProxy?.loadSource(content)
                jsProxy?.asyncCallFnSuppress("start", arrayOf(isPreview))
            }
        } catch (t: Throwable) {
            logger.e(TAG, "Failed to start script engine", t)
            issueReporter.report("Failed to start wallpaper script engine: ${t.message}")
        }
    }
}
