/*
 * Declares the pendant module contract, with calls to start, stop, restart and switch roles tagged
 * by a caller string, plus scripts, events and a watcher. The companion finds the implementation
 * and checks overlay permission.
 */
package com.wx.desktop.api.pendant

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import com.misadex.modulecomponent.ModuleApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

interface IPendantApi : ModuleApi {

    companion object {
        const val DEFAULT_LAUNCHER_PKG = "com.android.launcher"
        val defaultWhiteList: Array<String> = arrayOf(DEFAULT_LAUNCHER_PKG)

        @JvmStatic
        fun get(): IPendantApi {
            return ContextUtil.getApp().moduleApiFinder.find("/pendant/pendant_provider") as IPendantApi
        }

        /**
         * A null activity gives false without querying Settings; otherwise the canDrawOverlays
         * result is logged and then returned.
         */
        fun checkOverlayPosition(act: Activity?): Boolean {
            val canDrawOverlays = if (act != null) Settings.canDrawOverlays(act) else false
            return canDrawOverlays.also {
                ModuleSharedComponents.logger.i("TAG", "checkOverlayPosition 悬浮框权限已打开: $it")
            }
        }
    }

    val pendantWatcher: IPendantWatcher
    fun start(context: Context, roleID: Int, from: String, isByUser: Boolean)
    fun stop(from: String, isByUser: Boolean)
    fun restart(from: String)
    val isRunning: Boolean

    fun changRole(roleID: Int, from: String)

    fun checkScriptUpdate()
    val scriptVersion: Long

    /**
     * With no bundle given, an empty one is sent.
     */
    fun sendEvent(eventId: String, eventData: Bundle = bundleOf())

    val pendantRoleId: Int?
}
