/*
 * Keeps one reference-counted WallpaperIpcMsgManager for the process. The first acquire creates it
 * and starts its init in the background, and later acquires only raise the count. The release that
 * brings the count to zero detaches the manager and destroys it.
 */
package com.misadex.ipspace.wallpaper.event

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.app.IApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object WallpaperProcessEventBridge {
    private const val TAG = "WallpaperProcessEventBridge"

    /**
     * The lock guards refCount and ipcMsgManager. Calls into the manager itself (init, onDestroy)
     * run outside it.
     */
    private val lock = Any()
    private var refCount: Int = 0
    private var ipcMsgManager: WallpaperIpcMsgManager? = null

    /**
     * SupervisorJob keeps one failed init from cancelling the scope for later launches.
     */
    private val bridgeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Example: two acquires give a count of 2 and one manager. A release drops it to 1 and keeps
     * the manager; a second release drops it to 0 and destroys it.
     */
    fun acquire(app: IApp) {
        val shouldInit: Boolean
        val managerToInit: WallpaperIpcMsgManager?
        synchronized(lock) {
            refCount += 1
            ModuleSharedComponents.logger.i(TAG, "获取壁纸进程事件桥接，当前引用计数=$refCount")

            shouldInit = ipcMsgManager == null
            if (shouldInit) {
                ipcMsgManager = WallpaperIpcMsgManager(app)
            }
            managerToInit = ipcMsgManager
        }

        // init is launched after the lock is left, so acquire never waits for IPC setup.
        if (shouldInit) {
            bridgeScope.launch {
                try {
                    ModuleSharedComponents.logger.i(TAG, "初始化壁纸进程事件桥接")
                    // Only the manager created by this acquire is initialised, and only while it is
                    // still the current one. If release detached it first, init is skipped.
                    val stillCurrent = synchronized(lock) { ipcMsgManager === managerToInit }
                    if (stillCurrent) {
                        managerToInit?.init()
                    }
                } catch (t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "初始化壁纸进程事件桥接失败", t)
                }
            }
        }
    }

    fun release() {
        val managerToDestroy: WallpaperIpcMsgManager?
        synchronized(lock) {
            // The count is kept from going below zero. An unmatched release still falls through
            // and destroys any current manager.
            if (refCount > 0) {
                refCount -= 1
            }
            ModuleSharedComponents.logger.i(TAG, "释放壁纸进程事件桥接，当前引用计数=$refCount")

            if (refCount > 0) {
                return
            }

            managerToDestroy = ipcMsgManager
            ipcMsgManager = null
        }

        try {
            // onDestroy runs after the field is cleared, so a concurrent acquire builds a fresh
            // manager.
            managerToDestroy?.onDestroy()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "释放壁纸进程事件桥接失败", t)
        }
    }
}
