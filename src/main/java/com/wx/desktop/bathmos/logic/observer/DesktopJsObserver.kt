/*
 * Base lifecycle observer that mirrors the host's resume, pause and stop as EnterForeground (with
 * callBackLoginPage false), activityOnPause and EnterBackground JS calls through jsapi.
 */
package com.wx.desktop.bathmos.logic.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.modulecomponent.ModuleSharedComponents
import org.json.JSONObject

/**
 * jsapi is a var, so the JS target can be swapped after construction.
 */
internal open class DesktopJsObserver(var jsapi: IBathJsApi) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Only logs here; BathMosJsObserver overrides it to deliver WebSocket frames to the page.
     */
    open fun sendWebSocketMessage(event: Short, body: ByteArray?) {
        ModuleSharedComponents.logger.i(TAG, "sendWebSocketMessage ")
    }

    /**
     * Only logs here; BathMosJsObserver overrides it to pass deeplink referers to the page.
     */
    open fun onExternalMessage(referer: String?) {
        ModuleSharedComponents.logger.i(TAG, "onExternalMessage ")
    }

    override fun onResume(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onResume")
        JSONObject().apply {
            put("callBackLoginPage", false)
            jsapi.callJS("EnterForeground", this.toString())
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onPause")
        jsapi.callJS("activityOnPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onStop")
        jsapi.callJS("EnterBackground")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {
        private const val TAG = "DesktopJsObserver"
    }
}
