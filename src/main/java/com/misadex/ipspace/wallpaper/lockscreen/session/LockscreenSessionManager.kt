/*
 * Keeps one lockscreen render session: it resolves a role id, holds at most one render engine for
 * a valid role, and feeds that engine the remote Surface, its size and the host's screen-on state.
 * State, role and render-error events go out to registered host callbacks through the dispatcher.
 * The Surface and its size are stored together under sessionLock. The role, engine and started
 * flag are plain fields. Control enters through start, then surface, screen and reload calls plus
 * bridge events that re-resolve the role, and ends with destroy.
 */
package com.misadex.ipspace.wallpaper.lockscreen.session

import android.content.Context
import android.view.Surface
import com.misadex.ipspace.wallpaper.lockscreen.bridge.LockscreenRemoteEventBridge
import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenEngineRender
import com.misadex.ipspace.wallpaper.lockscreen.support.LockscreenRoleResolver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.systemui.ISystemUiLockscreenCallback

/**
 * 远程锁屏渲染会话管理器。
 *
 * 负责串联当前锁屏会话使用到的组件：
 * 1. 通过角色解析器解析当前 roleId；
 * 2. 管理远端 Surface 与锁屏渲染引擎的创建、绑定与销毁；
 * 3. 将引擎错误与关键状态回传给宿主。
 */
class LockscreenSessionManager(context: Context) {

    companion object {
        private const val TAG = "LockscreenSession"
    }

    /**
     * Only the application context is kept, and it is handed to each engine built in
     * recreateEngine.
     */
    private val appContext: Context = context.applicationContext
    private val callbackDispatcher = LockscreenCallbackDispatcher()
    private val roleResolver = LockscreenRoleResolver()
    /**
     * Guards currentSurface, surfaceWidth and surfaceHeight as a group, so any reader sees a
     * surface together with the size stored alongside it.
     */
    private val sessionLock = Any()
    /**
     * The first bridge callback re-resolves the role with forceReloadContent set to true, so any
     * such signal rebuilds the engine even when the role is unchanged. The two payload callbacks
     * are dropped when no engine exists.
     */
    private val remoteEventBridge = LockscreenRemoteEventBridge(
        roleResolver,
        { reason -> refreshCurrentRole(reason, true) },
        { payload -> currentEngine?.handlePingDataUpdate(payload) },
        { payload -> currentEngine?.handleSingleWallpaperUnlocked(payload) }
    )

    /** 当前锁屏渲染引擎。 */
    private var currentEngine: LockscreenEngineRender? = null

    /** 当前 roleId。 */
    private var currentRoleId: Int = 0

    /** 当前远端 Surface。 */
    private var currentSurface: Surface? = null

    /** 当前 Surface 宽度。 */
    private var surfaceWidth: Int = 0

    /** 当前 Surface 高度。 */
    private var surfaceHeight: Int = 0

    /** 宿主上一次上报的亮灭屏状态。 */
    private var screenOn: Boolean = false

    /** 会话是否已启动。 */
    private var started: Boolean = false

    /**
     * Repeated calls do nothing. The bridge starts before the first role resolution, and
     * session_started is sent after it.
     */
    fun start() {
        if (started) {
            return
        }
        started = true
        remoteEventBridge.start()
        ModuleSharedComponents.logger.i(TAG, "启动独立锁屏远程会话")
        refreshCurrentRole("会话启动")
        notifyState("session_started", "远程锁屏会话已启动")
    }

    /**
     * Clears started and stops the bridge first, so no further role refresh comes from it. The
     * surface is detached from the engine before the engine is destroyed. callbackDispatcher.kill
     * runs last, after the detach and release states have been dispatched.
     */
    fun destroy(reason: String) {
        if (!started) {
            return
        }
        ModuleSharedComponents.logger.i(TAG, "销毁独立锁屏远程会话管理器，原因=$reason")
        started = false
        remoteEventBridge.stop()
        releaseSession(reason)
        destroyCurrentEngine(reason)
        callbackDispatcher.kill()
    }

    fun isRunning(): Boolean {
        return started
    }

    fun attachSurface(surface: Surface, width: Int, height: Int) {
        synchronized(sessionLock) {
            currentSurface = surface
            surfaceWidth = width
            surfaceHeight = height
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "绑定远程 Surface，width=$width，height=$height"
        )

        // With a valid role, an existing engine gets the surface directly. With role 0, the stored
        // surface is picked up by refreshCurrentRole. For example, if the resolver now returns 7,
        // recreateEngine(7) attaches the surface stored above.
        if (currentRoleId > 0) {
            currentEngine?.attachSurface(surface, width, height, "远程 Surface 已绑定")
        } else {
            renderPlaceholder(
                title = "等待锁屏角色同步",
                subtitle = "远程 Surface 已连接，等待角色解析"
            )
            refreshCurrentRole("远程 Surface 已绑定")
        }

        notifyState(
            "surface_attached",
            "已绑定远程 Surface，size=${width}x$height"
        )
    }

    /**
     * The engine detaches while the fields still hold the surface; the fields are then reset to
     * null, 0 and 0.
     */
    fun detachSurface(reason: String) {
        currentEngine?.detachSurface(reason)
        synchronized(sessionLock) {
            currentSurface = null
            surfaceWidth = 0
            surfaceHeight = 0
        }
        ModuleSharedComponents.logger.i(TAG, "解绑远程 Surface，原因=$reason")
        notifyState("surface_detached", "已解绑远程 Surface，原因=$reason")
    }

    fun releaseSession(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "释放当前独立锁屏远程会话，原因=$reason")
        detachSurface(reason)
        notifyState("session_released", "远程锁屏会话已释放，原因=$reason")
    }

    /**
     * Only the surface is dropped; the engine and role stay, so a later attachSurface reuses them.
     */
    fun onClientUnbound(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "远程客户端解绑，原因=$reason")
        detachSurface(reason)
    }

    /**
     * Duplicate values are ignored. Because the field starts false, a first call with false is
     * treated as unchanged and never reaches the engine.
     */
    fun updateScreenState(screenOn: Boolean) {
        val changed = this.screenOn != screenOn
        this.screenOn = screenOn
        if (!changed) {
            ModuleSharedComponents.logger.d(
                TAG,
                "宿主亮灭屏状态未变化，忽略重复更新 screenOn=$screenOn"
            )
            return
        }

        val message = "宿主亮灭屏状态更新，screenOn=$screenOn"
        ModuleSharedComponents.logger.i(TAG, message)
        currentEngine?.updateScreenState(screenOn)
        notifyState("host_state_changed", message)
    }

    fun reload(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "收到重载请求，原因=$reason")
        // forceReloadContent makes refreshCurrentRole rebuild the engine even if the role id is
        // the same.
        refreshCurrentRole("主动重载:$reason", forceReloadContent = true)
        notifyState("reload_requested", "已收到重载请求，原因=$reason")
    }

    /**
     * Null callbacks are ignored; a newly registered callback receives a snapshot of the current
     * state at once.
     */
    fun registerCallback(callback: ISystemUiLockscreenCallback?) {
        if (callback == null) {
            return
        }
        callbackDispatcher.register(callback)
        notifyCurrentSnapshot(callback)
    }

    fun unregisterCallback(callback: ISystemUiLockscreenCallback?) {
        callbackDispatcher.unregister(callback)
    }

    private fun refreshCurrentRole(
        reason: String,
        forceReloadContent: Boolean = false
    ) {
        val roleId = roleResolver.resolveCurrentRoleId()
        val oldRoleId = currentRoleId
        // A role id of 0 or less tears down the engine and announces role 0 to callbacks.
        if (roleId <= 0) {
            currentRoleId = 0
            ModuleSharedComponents.logger.w(TAG, "当前未解析到有效锁屏角色，原因=$reason")
            destroyCurrentEngine("当前没有可用角色:$reason")
            renderPlaceholder(
                title = "当前没有可用角色",
                subtitle = "等待角色同步后再加载锁屏视频"
            )
            notifyCurrentRoleChanged(0, reason)
            return
        }

        val roleChanged = oldRoleId != roleId
        currentRoleId = roleId
        if (roleChanged) {
            ModuleSharedComponents.logger.i(
                TAG,
                "更新当前远程锁屏角色，oldRoleId=$oldRoleId，newRoleId=$roleId，原因=$reason"
            )
        } else {
            ModuleSharedComponents.logger.i(
                TAG,
                "当前角色未变化，roleId=$roleId，原因=$reason，forceReloadContent=$forceReloadContent"
            )
        }

        // Rebuild when the role changed, a reload was forced, or no engine exists. Example: old 3,
        // new 3, not forced, engine present leads to a re-sync only; the same call with force true
        // rebuilds.
        if (roleChanged || forceReloadContent || currentEngine == null) {
            recreateEngine(roleId, reason)
        } else {
            currentEngine?.updateScreenState(screenOn)
            // The lock keeps the surface and size consistent. The isValid check skips surfaces
            // that are no longer usable.
            synchronized(sessionLock) {
                val surface = currentSurface
                if (surface != null && surface.isValid) {
                    currentEngine?.attachSurface(
                        surface,
                        surfaceWidth,
                        surfaceHeight,
                        "同步现有Surface"
                    )
                }
            }
        }

        notifyCurrentRoleChanged(roleId, reason)
    }

    /**
     * The old engine is destroyed first. The new one is stored in currentEngine so bridge payloads
     * reach it. It is given the screen state and any valid surface, and initialize(reason) runs
     * last.
     */
    private fun recreateEngine(roleId: Int, reason: String) {
        destroyCurrentEngine("重建锁屏引擎:$reason")
        ModuleSharedComponents.logger.i(
            TAG,
            "创建锁屏远程引擎，roleId=$roleId，原因=$reason"
        )
        val newEngine = LockscreenEngineRender(
            appContext,
            roleId,
            ::notifyState,
            ::notifyRenderError
        )
        currentEngine = newEngine
        newEngine.updateScreenState(screenOn)
        synchronized(sessionLock) {
            val surface = currentSurface
            if (surface != null && surface.isValid) {
                newEngine.attachSurface(
                    surface,
                    surfaceWidth,
                    surfaceHeight,
                    "引擎重建时同步已有Surface"
                )
            }
        }
        newEngine.initialize(reason)
    }

    private fun destroyCurrentEngine(reason: String) {
        val engine = currentEngine ?: return
        ModuleSharedComponents.logger.i(
            TAG,
            "销毁当前锁屏远程引擎，roleId=${engine.roleId}，原因=$reason"
        )
        // The field is cleared before engine.destroy, so currentEngine never refers to an engine
        // being torn down.
        currentEngine = null
        engine.destroy(reason)
    }

    /**
     * Only logs the title and subtitle; nothing is drawn on the surface.
     */
    private fun renderPlaceholder(
        title: String,
        subtitle: String
    ) {
        ModuleSharedComponents.logger.i(
            TAG,
            "远程 Surface 当前跳过占位图绘制，title=$title，subtitle=$subtitle"
        )
    }

    private fun isSurfaceBound(): Boolean {
        synchronized(sessionLock) {
            return currentSurface?.isValid == true
        }
    }

    private fun notifyCurrentRoleChanged(roleId: Int, reason: String) {
        callbackDispatcher.notifyCurrentRoleChanged(roleId, reason)
    }

    private fun notifyCurrentSnapshot(callback: ISystemUiLockscreenCallback) {
        // Example message: "running=true, surfaceBound=false, size=0x0, screenOn=false, roleId=0".
        // The state label is session_started whatever the running value.
        val message = "running=$started, surfaceBound=${isSurfaceBound()}, size=${surfaceWidth}x$surfaceHeight, screenOn=$screenOn, roleId=$currentRoleId"
        callbackDispatcher.notifyCurrentSnapshot(
            callback,
            "session_started",
            message,
            currentRoleId,
            "同步当前快照"
        )
    }

    private fun notifyState(state: String, message: String) {
        callbackDispatcher.notifyState(state, message)
    }

    /**
     * Passed to each engine as its error callback. The throwable is logged when present, but only
     * stage and message reach the callbacks.
     */
    fun notifyRenderError(stage: String, message: String, error: Throwable? = null) {
        if (error != null) {
            ModuleSharedComponents.logger.e(TAG, "远程锁屏渲染异常，stage=$stage，message=$message", error)
        } else {
            ModuleSharedComponents.logger.e(TAG, "远程锁屏渲染异常，stage=$stage，message=$message")
        }
        callbackDispatcher.notifyRenderError(stage, message)
    }

}
