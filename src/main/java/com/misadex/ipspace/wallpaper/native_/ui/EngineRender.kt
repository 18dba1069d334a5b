/*
 * Wraps a 2D engine wallpaper renderer: a scene UI draws on the given Stage while a
 * NativeEngineDirector holds the engine logic. initialize() must succeed first; until then resize,
 * dispatch, pause, resume and updateScreenState do nothing. Startup shows a placeholder on the
 * main thread, builds the video config on IO, then initializes the director on Default. Actions
 * and screen-state changes run as coroutines on one shared main scope, which destroy() cancels
 * after tearing down the UI and director. handlePingDataUpdate is not gated: it parses JSON into
 * PenetrateData and, for this role only, pushes the DLC list into the repository.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.PenetrateData
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.runtime.WallpaperVideoConfigDataFactory
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.badlogic.gdx.assets.AssetManager

/**
 * 2D Engine 渲染器：
 * - 启动时展示静态占位图
 * - 初始化后把动作和屏幕状态转发给 NativeEngineDirector
 */
class EngineRender(
    private val context: Context,
    private val stage: Stage,
    private val assetManager: AssetManager,
    val roleId: Int,
    private val onErrorAction: ((Throwable) -> Unit)? = null
) {
    /**
     * The log tag carries the DESKTOP runtime kind, the same kind the director is built with.
     */
    private val tag = WallpaperLogTag.withRuntime("wp_EngineRender", WallpaperRuntimeKind.DESKTOP)

    /**
     * MainScope runs on the main dispatcher with a supervisor job, so one failed launch does not
     * cancel the others; once destroy() cancels it, later launches do not run.
     */
    val mainScope = MainScope()

    val director = NativeEngineDirector(context, WallpaperRuntimeKind.DESKTOP)

    @Volatile
    private var isInitialized: Boolean = false

    // 2D Engine UI场景
    private val nativeEngineSceneUI = NativeEngineSceneUI(
        context,
        stage,
        assetManager,
        director
    ) { error ->
        ModuleSharedComponents.logger.e(tag, "EngineRender UI错误处理 roleId=$roleId", error)
        // UI errors are logged, then sent to the same onErrorAction that startup failures use.
        onErrorAction?.invoke(error)
    }

    // PowerManager - 用于检测屏幕状态
    private val powerManager = context.getSystemService(PowerManager::class.java)

    // DisplayManager - 用于检测是否真正熄屏
    private val displayManager: DisplayManager? = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager

    suspend fun initialize() {
        ModuleSharedComponents.logger.i(tag, "initialize: 初始化引擎 roleId=$roleId, isInitialized=$isInitialized")
        // Calls after a successful start return at once; after a failed start the flag is still
        // false, so the caller can try again.
        if (isInitialized) return
        try {
            withContext(Dispatchers.Main) {
                // The placeholder is shown before the slower config and engine steps, so something
                // is on screen while they run.
                nativeEngineSceneUI.showPlaceholderImage("启动壁纸展示静态图")
            }

            // 获取视频配置数据（IO线程）
            val videoConfigData = withContext(Dispatchers.IO) {
                WallpaperVideoConfigDataFactory.create(context, roleId, tag)
            }

            // 初始化引擎（默认线程）
            withContext(Dispatchers.Default) {
                director.initialize(roleId, videoConfigData)
            }

            // This is reached only if director.initialize returns normally; any exception above
            // skips it and leaves the gate closed.
            isInitialized = true
            ModuleSharedComponents.logger.i(tag, "initialize: engine initialized roleId=$roleId")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(tag, "initialize: 初始化失败 roleId=$roleId", e)
            onErrorAction?.invoke(e)
            // The error goes to the callback and is then rethrown, so the caller's coroutine also
            // fails.
            throw e
        }
    }

    fun isInitialized(): Boolean = isInitialized

    fun resize(width: Int, height: Int) {
        // A resize before startup is dropped, not queued.
        if (!isInitialized) return
        nativeEngineSceneUI.resize(width, height)
    }

    fun dispatch(action: NativeEngineAction) {
        if (!isInitialized) return
        mainScope.launch {
            // A failed action is only logged; it does not reach onErrorAction.
            runCatching { director.dispatch(action) }
                .onFailure { error ->
                    ModuleSharedComponents.logger.e(tag, "dispatch: action failed roleId=$roleId action=$action", error)
                }
        }
    }

    fun pause() {
        if (!isInitialized) return
        mainScope.launch {
            val isInteractive = try {
                // If the power service throws, the screen is treated as on (true).
                powerManager.isInteractive
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(tag, "pause: 获取屏幕状态失败", e)
                true
            }
            // 使用 DisplayManager 检测是否真正熄屏
            val displayState = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)?.state ?: Display.STATE_UNKNOWN
            val isTrulyOff = displayState == Display.STATE_OFF
            ModuleSharedComponents.logger.i(tag, "pause: DisplayState=$displayState, isRealOff=$isTrulyOff")
            // Pausing reports the wallpaper as not visible, with the screen-on state taken from
            // PowerManager.
            updateScreenState(false, isInteractive)
        }
    }

    fun resume() {
        if (!isInitialized) return
        mainScope.launch {
            val isInteractive = try {
                powerManager.isInteractive
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(tag, "resume: 获取屏幕状态失败", e)
                true
            }
            // Resuming reports the wallpaper as visible, with the same screen-on fallback as
            // pause.
            updateScreenState(true, isInteractive)
        }
    }

    internal fun updateScreenState(isVisible: Boolean, isScreenOn: Boolean) {
        if (!isInitialized) return
        // pause() and resume() already run in this scope, so this starts a second coroutine. The
        // state change runs after the caller's coroutine gives up the main thread.
        mainScope.launch {
            ModuleSharedComponents.logger.i(tag, "updateScreenState: roleId=$roleId, isVisible=$isVisible, isScreenOn=$isScreenOn")
            director.dispatch(NativeEngineAction.ScreenStateChanged(isVisible, isScreenOn))
            // Weather is refreshed on IO only when the wallpaper becomes hidden, after
            // ScreenStateChanged has been dispatched.
            if (!isVisible) {
                withContext(Dispatchers.IO) {
                    director.dataSource.updateWeatherInfo()
                }
            }
        }
    }

    fun destroy() {
        ModuleSharedComponents.logger.i(tag, "destroy: 销毁 engine roleId=$roleId")
        // The gate is closed first, so calls made during teardown start no new work.
        isInitialized = false
        // Each teardown step has its own runCatching, so a failing step is logged as a warning and
        // the later steps still run; the scope is cancelled last.
        runCatching { nativeEngineSceneUI.onDestroy() }
            .onFailure { error -> ModuleSharedComponents.logger.w(tag, "destroy: UI destroy failed roleId=$roleId", error) }
        runCatching { director.destroy() }
            .onFailure { error -> ModuleSharedComponents.logger.w(tag, "destroy: director destroy failed roleId=$roleId", error) }
        runCatching { mainScope.cancel() }
            .onFailure { error -> ModuleSharedComponents.logger.w(tag, "destroy: cancel job failed roleId=$roleId", error) }
    }

    suspend fun handlePingDataUpdate(jsonData: String?) {
        withContext(Dispatchers.IO) {
            // Null or empty input returns before any parsing.
            if (jsonData.isNullOrEmpty()) {
                ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: jsonData为空")
                return@withContext
            }
            try {
                // Malformed JSON throws and is caught by the outer handler; a null result is
                // handled as a failed parse.
                val pingData = GsonUtil.gson.fromJson(jsonData, PenetrateData::class.java)
                if (pingData == null) {
                    ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: 解析PenetrateData失败")
                    return@withContext
                }

                // 检查角色ID是否匹配
                if (pingData.roleId != roleId) {
                    // Data meant for another roleId is ignored, so several renderers can get the
                    // same broadcast.
                    ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: 角色ID不匹配 currentRoleId=$roleId, pingRoleId=${pingData.roleId}")
                    return@withContext
                }

                ModuleSharedComponents.logger.i(tag, "handlePingDataUpdate: 更新dlc权限列表 size=${pingData.userDlcList.size}, ignoreWallpaperPermission=${pingData.ignoreWallpaperPermission}")

                // 更新dlcList（需要repository是NativeEngineRepository）
                val repository = director.dataSource.repository
                // Only a NativeEngineRepository receives the update; any other repository type
                // skips it without a log.
                if (repository is NativeEngineRepository) {
                    val dlcList = pingData.userDlcList.mapNotNull { dlcDetail ->
                        try {
                            // Each entry is converted on its own. If one of three entries throws,
                            // it is logged and dropped, and the other two are kept.
                            ContentLimitHelper.PlayerDlcDetail(
                                dlcDetail.type.toInt(),
                                dlcDetail.value.toInt()
                            )
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: 转换dlc失败 type=${dlcDetail.type}, value=${dlcDetail.value}", e)
                            null
                        }
                    }
                    // 同时更新dlcList 和 ignoreWallpaperPermission
                    repository.updateDlcList(dlcList, pingData.ignoreWallpaperPermission)
                    // The size logged here counts only entries that converted, so it can be
                    // smaller than the earlier logged size.
                    ModuleSharedComponents.logger.i(tag, "handlePingDataUpdate: dlc权限列表更新完成 size=${dlcList.size}, ignoreWallpaperPermission=${pingData.ignoreWallpaperPermission}")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(tag, "handlePingDataUpdate: 处理ping数据更新失败", e)
            }
        }
    }
}
