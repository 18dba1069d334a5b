/*
 * Watches the secure system setting childmode_status and forwards its value to a single listener.
 * registerListener stores the listener, registers a content observer on the setting's URI and
 * reports the current value at once. The observer runs on the main looper and rereads the value
 * after each change. unregisterListener removes the observer and drops the listener, and should be
 * called once the caller is done.
 */
package com.wx.desktop.common.manager

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 监听系统设置中的 childmode_status
 */
class ChildModeManager(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver
    private var listener: ChildModeListener? = null
    /**
     * The main-looper handler makes onChange, and therefore every listener callback from a change,
     * run on the main thread.
     */
    private val observer: ChildModeContentObserver = ChildModeContentObserver(Handler(Looper.getMainLooper()))

    companion object {
        private const val TAG = "ChildModeManager"
    }

    /**
     * 获取当前的子模式状态
     */
    fun getCurrentStatus(): Int {
        return try {
            // The default -1 covers a missing setting, and the catch also yields -1, so listeners
            // see -1 whenever the value cannot be read.
            Settings.Secure.getInt(contentResolver, "childmode_status", -1)
        } catch (e: Settings.SettingNotFoundException) {
            -1
        }
    }

    /**
     * 注册监听器
     * 请在使用完毕后调用ChildModeManager#unregisterListener
     */
    fun registerListener(listener: ChildModeListener?) {
        this.listener = listener
        // notifyForDescendants is false, so only this exact setting URI triggers the observer.
        this.contentResolver
            .registerContentObserver(Settings.Secure.getUriFor("childmode_status"), false, observer)
        ModuleSharedComponents.logger.i(TAG, "registerListener 未成年模式：" + getCurrentStatus())
        // The current value is delivered once, synchronously, so the listener has a starting state
        // before any change happens.
        listener?.onChildModeStatusChanged(getCurrentStatus())
    }

    fun unregisterListener() {
        ModuleSharedComponents.logger.i(TAG, "unregisterListener.")
        contentResolver.unregisterContentObserver(observer)
        listener = null
    }

    private inner class ChildModeContentObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // After unregisterListener, or when registration was given null, the listener is null
            // and changes are ignored.
            listener?.let {
                if (uri == Settings.Secure.getUriFor("childmode_status")) {
                    val newStatus = getCurrentStatus()
                    ModuleSharedComponents.logger.i(TAG, "onChange.newStatus:$newStatus")
                    it.onChildModeStatusChanged(newStatus)
                }
            }
        }
    }
}
