/*
 * Wraps one RemoteCallbackList. register, unregister and kill manage the set of callbacks.
 * notifyState, notifyCurrentRoleChanged and notifyRenderError each send one event to every
 * registered callback through broadcast. notifyCurrentSnapshot calls one given callback directly,
 * outside the list.
 */
package com.misadex.ipspace.wallpaper.lockscreen.session

import android.os.RemoteCallbackList
import android.os.RemoteException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.systemui.ISystemUiLockscreenCallback

/**
 * 锁屏远程回调分发：保存 SystemUI 注册的回调，把会话状态、当前形象和渲染异常发给每一个回调。
 * A callback whose process died is dropped by the RemoteCallbackList; a failing call is only logged.
 */
internal class LockscreenCallbackDispatcher {

    private val callbacks = RemoteCallbackList<ISystemUiLockscreenCallback>()

    fun register(callback: ISystemUiLockscreenCallback) {
        callbacks.register(callback)
    }

    /**
     * A null callback is ignored rather than passed to the list.
     */
    fun unregister(callback: ISystemUiLockscreenCallback?) {
        if (callback != null) {
            callbacks.unregister(callback)
        }
    }

    /**
     * After kill, the list unregisters all callbacks and refuses later registrations.
     */
    fun kill() {
        callbacks.kill()
    }

    fun notifyCurrentRoleChanged(roleId: Int, reason: String) {
        broadcast("onCurrentRoleChanged") { it.onCurrentRoleChanged(roleId, reason) }
    }

    /** 只发给新注册的回调：先发会话状态，再发当前形象。 */
    fun notifyCurrentSnapshot(
        callback: ISystemUiLockscreenCallback,
        state: String,
        message: String,
        roleId: Int,
        reason: String
    ) {
        // Both calls share one try, so a RemoteException from the state call also skips the role
        // call.
        try {
            callback.onSessionStateChanged(state, message)
            callback.onCurrentRoleChanged(roleId, reason)
        } catch (e: RemoteException) {
            ModuleSharedComponents.logger.e(TAG, "notifyCurrentSnapshot failed", e)
        }
    }

    fun notifyState(state: String, message: String) {
        broadcast("onSessionStateChanged") { it.onSessionStateChanged(state, message) }
    }

    fun notifyRenderError(stage: String, message: String) {
        broadcast("onRenderError") { it.onRenderError(stage, message) }
    }

    /**
     * RemoteCallbackList allows only one broadcast at a time, so the lock keeps concurrent notify
     * calls from nesting beginBroadcast.
     */
    @Synchronized
    private fun broadcast(what: String, call: (ISystemUiLockscreenCallback) -> Unit) {
        val count = callbacks.beginBroadcast()
        try {
            // count belongs to the snapshot that beginBroadcast took, so a callback registered
            // during the loop first hears the next broadcast.
            for (i in 0 until count) {
                try {
                    call(callbacks.getBroadcastItem(i))
                } catch (e: RemoteException) {
                    ModuleSharedComponents.logger.e(TAG, "$what failed", e)
                }
            }
        } finally {
            // finishBroadcast has to follow every beginBroadcast, even when a call throws
            // something other than RemoteException; otherwise the next beginBroadcast fails.
            callbacks.finishBroadcast()
        }
    }

    private companion object {
        const val TAG = "LockscreenCallbackDispatcher"
    }
}
