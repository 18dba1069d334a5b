/*
 * Watches one secure system setting and forwards its integer value to a single ChildModeListener.
 * registerListener stores the listener, registers a ContentObserver on the setting's URI and
 * reports the current value at once. Later changes reach the observer on the main looper; the
 * observer re-reads the value and passes it on. unregisterListener removes the observer and clears
 * the listener, after which no more values are forwarded.
 */
package com.wx.desktop.bathmos.logic

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.misadex.modulecomponent.ModuleSharedComponents

class ChildModeManager(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver
    private var listener: ChildModeListener? = null

    // 定义一个 ContentObserver 来监听变化
    private val observer = ChildModeContentObserver(Handler(Looper.getMainLooper()))

    // 获取当前状态
    fun getCurrentStatus(): Int {
        return try {
            // The default -1 is returned when the setting has no value, the same value the catch
            // below yields.
            Settings.Secure.getInt(contentResolver, CHILD_MODEL_STATE, -1)
        } catch (e: Settings.SettingNotFoundException) {
            -1
        }
    }

    // 注册监听器
    fun registerListener(listener: ChildModeListener?) {
        this.listener = listener
        // With notifyForDescendants false, only this exact setting URI triggers onChange.
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor(CHILD_MODEL_STATE),
            false,
            observer
        )
        ModuleSharedComponents.logger.i(TAG, "registerListener 未成年模式：" + getCurrentStatus())
        // 立即通知当前状态
        listener?.onChildModeStatusChanged(getCurrentStatus())
    }

    // 取消注册监听器
    fun unregisterListener() {
        ModuleSharedComponents.logger.i(TAG, "unregisterListener.")
        contentResolver.unregisterContentObserver(observer)
        listener = null
    }

    // 内部类实现 ContentObserver
    private inner class ChildModeContentObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // Callbacks for other URIs are ignored, and a cleared listener (after
            // unregisterListener) stops forwarding.
            if (listener != null && uri == Settings.Secure.getUriFor(CHILD_MODEL_STATE)) {
                val newStatus = getCurrentStatus()
                ModuleSharedComponents.logger.i(TAG, "onChange.newStatus:$newStatus")
                listener!!.onChildModeStatusChanged(newStatus)
            }
        }
    }

    companion object {
        private const val TAG = "ChildModeManager"
        private const val CHILD_MODEL_STATE = "childmode_status"
    }
}
