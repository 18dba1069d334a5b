/*
 * Drives a lockscreen wallpaper renderer by owning its own NativeEngineDirector and a
 * LockscreenSceneUI built on it, and turning host events into director dispatches. These events
 * are screen on/off, surface attach/detach, permission and ping pushes, and raw actions. Host
 * calls return at once, and the work runs in coroutines on MainScope. Initialization builds the
 * video config on IO, then initializes the director on Default, and only then sets initialized.
 * Until that flag is set, actions, unlocks and pings are dropped, and screen and surface changes
 * only update local flags and the scene UI; after initialization the stored flags are pushed to
 * the director. On screen off, battery state picks a target scene that is prepared ahead of
 * wake-up, and destroy tears everything down and cancels the scope.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import android.content.Context
import android.view.Surface
import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.PenetrateData
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineProfile
import com.misadex.ipspace.wallpaper.native_.runtime.WallpaperVideoConfigDataFactory
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 锁屏独立渲染编排器。
 *
 * 它持有独立的 [NativeEngineDirector] 实例，
 * 并通过锁屏场景 UI [LockscreenSceneUI] 完成渲染与宿主状态同步。
 */
internal class LockscreenEngineRender(
    context: Context,
    val roleId: Int,
    private val onStateChanged: (status: String, detail: String) -> Unit,
    private val onRenderError: (stage: String, message: String, throwable: Throwable?) -> Unit
) {
    /**
     * Log tag marked with the lockscreen runtime kind; every log line in this class uses it.
     */
    private val tag = WallpaperLogTag.withRuntime("wp_EngineRender", WallpaperRuntimeKind.LOCKSCREEN)
    private val appContext = context.applicationContext
    /**
     * Coroutines launched here run on the main thread unless they switch dispatcher; destroy
     * cancels the scope, so later launches do not run.
     */
    private val mainScope = MainScope()

    // 独立的 Director 实例
    val director = NativeEngineDirector(
        context = appContext,
        runtime = WallpaperRuntimeKind.LOCKSCREEN,
        profile = NativeEngineProfile.remoteLockscreenDefault()
    )

    // 锁屏专用 UI，持有独立的 Director
    private val sceneUI = LockscreenSceneUI(
        context = appContext,
        director = director,
        onStateChanged = onStateChanged,
        onRenderError = onRenderError
    )

    /**
     * Last screen state actually applied by applyScreenState, whereas requestedScreenOn records
     * the newest request before its coroutine has run.
     */
    private var screenOn = false
    /**
     * Set synchronously by attachSurface and detachSurface, and sent as the visible flag when
     * screen state is dispatched after initialization.
     */
    private var surfaceAttached = false
    /**
     * Volatile because IO coroutines and host callers read it; it becomes true only after
     * director.initialize returns, and destroy resets it.
     */
    @Volatile
    private var initialized = false
    /**
     * Each updateScreenState call with a new value takes a new number here; a repeated value keeps
     * the current number. applyScreenState rechecks it after each suspension so that only the most
     * recent request finishes.
     */
    private val screenStateSeq = AtomicLong(0L)
    /**
     * Compared in updateScreenState to decide whether a request is new and needs a new sequence
     * number.
     */
    @Volatile
    private var requestedScreenOn = false
    /**
     * Non-null while initialization runs, so a second initialize call is refused; it is cleared in
     * the finally block and by destroy.
     */
    private var initializeJob: Job? = null

    /**
     * Example: with requestedScreenOn false and seq 0, on(true) gives seq 1, and a second on(true)
     * keeps seq 1. That second coroutine passes the checks, sees no change and returns. A later
     * off gives seq 2, so any seq-1 coroutine still suspended stops at its next check.
     */
    fun updateScreenState(screenOn: Boolean) {
        val seq = if (screenOn == requestedScreenOn) screenStateSeq.get() else screenStateSeq.incrementAndGet()
        requestedScreenOn = screenOn
        mainScope.launch {
            applyScreenState(screenOn, seq, "宿主亮灭状态更新")
        }
    }

    /**
     * The order depends on direction: for screen off, the scene UI is told first, then the scene
     * is prepared, then the director; for screen on, the director is told before the scene UI. The
     * sequence is rechecked after each suspension.
     */
    private suspend fun applyScreenState(screenOn: Boolean, seq: Long, reason: String) {
        if (!isLatestScreenState(seq, screenOn, "start")) return
        // The field is written before prewarm runs, because maybePrepareSceneForScreenOffPrewarm
        // returns early while this.screenOn is still true.
        val changed = this@LockscreenEngineRender.screenOn != screenOn
        this@LockscreenEngineRender.screenOn = screenOn
        if (!changed) {
            ModuleSharedComponents.logger.d(tag, "宿主亮灭状态未变化，忽略重复同步 roleId=$roleId, screenOn=$screenOn")
            return
        }
        if (!screenOn) {
            sceneUI.updateScreenState(screenOn)
            maybePrepareSceneForScreenOffPrewarm(reason)
            // The prewarm step suspends, so a newer request may have arrived; this coroutine then
            // stops before dispatching, leaving the field already set to false for the newer
            // request to compare against.
            if (!isLatestScreenState(seq, screenOn, "prewarm")) return
        }
        // Before initialization the director is not told; initialize dispatches the stored
        // surfaceAttached and screenOn once it completes.
        if (initialized) {
            if (!isLatestScreenState(seq, screenOn, "dispatch")) return
            dispatchScreenStateInternal(surfaceAttached, screenOn, reason)
        }
        if (screenOn) {
            // The scene UI hears about screen on only after the director has received
            // ScreenStateChanged.
            if (!isLatestScreenState(seq, screenOn, "sceneUI")) return
            sceneUI.updateScreenState(screenOn)
        }
    }

    /**
     * 向 Director 同步宿主可见性与亮灭屏状态，失败时通过 onRenderError 上报。
     */
    private suspend fun dispatchScreenStateInternal(visible: Boolean, screenOn: Boolean, reason: String) {
        // A failure is logged and reported with stage "screenState" but not rethrown, so the
        // calling sequence carries on.
        runCatching {
            ModuleSharedComponents.logger.i(
                tag,
                "同步锁屏宿主屏幕状态 roleId=$roleId, visible=$visible, screenOn=$screenOn, reason=$reason"
            )
            director.dispatch(
                NativeEngineAction.ScreenStateChanged(
                    isVisible = visible,
                    isScreenOn = screenOn
                )
            )
        }.onFailure {
            ModuleSharedComponents.logger.e(tag, "同步锁屏宿主屏幕状态失败 roleId=$roleId", it)
            onRenderError(
                "screenState",
                "同步锁屏宿主屏幕状态失败，roleId=$roleId，message=${it.message}",
                it
            )
        }
    }

    /**
     * 辅助方法：判断充电循环视频是否已经加载并且正在播放。
     */
    private fun isChargeLoopVideoReady(): Boolean {
        // The loop entry is taken to be index 1 when there are two or more videos, and index 0
        // when there is one. Example: with two videos, currentIndex 1 and looping, this is true;
        // with currentIndex 0 it is false.
        val videoState = director.currentState.videoState
        if (videoState.videoList.isEmpty()) return false
        val loopVideoIndex = if (videoState.videoList.size == 1) 0 else 1
        return videoState.currentIndex == loopVideoIndex && videoState.isLooping
    }

    /**
     * Only a sequence number equal to the current counter is current; otherwise the stage name is
     * logged and the caller stops.
     */
    private fun isLatestScreenState(seq: Long, screenOn: Boolean, stage: String): Boolean {
        val latestSeq = screenStateSeq.get()
        if (seq == latestSeq) return true
        ModuleSharedComponents.logger.i(
            tag,
            "忽略过期宿主亮灭状态 roleId=$roleId, screenOn=$screenOn, seq=$seq, latestSeq=$latestSeq, stage=$stage"
        )
        return false
    }

    /**
     * Does nothing while the screen is on. Otherwise it refreshes the battery state first;
     * charging wins over low power, so a device that is charging and low at once targets CHARGE.
     */
    private suspend fun maybePrepareSceneForScreenOffPrewarm(reason: String) {
        if (screenOn) return
        val dataSource = director.dataSource
        val batteryManager = dataSource.chargeStateManager
        batteryManager.refreshBatteryState()
        val targetScene = when {
            batteryManager.getChargingState() -> SceneType.CHARGE
            batteryManager.getLowPowerState() -> SceneType.LOW_POWER
            else -> SceneType.BASE
        }
        if (!shouldPrepareSceneForScreenOffPrewarm(targetScene, reason)) return
        prepareSceneForScreenOffPrewarm(targetScene, reason)
    }

    /**
     * Marks the scene state as screen-off, then takes one of three paths: not yet initialized,
     * same scene already loaded, or a scene transition.
     */
    private suspend fun prepareSceneForScreenOffPrewarm(targetScene: SceneType, reason: String) {
        val dataSource = director.dataSource
        val batteryManager = dataSource.chargeStateManager
        val sceneStateManager = dataSource.sceneStateManager

        sceneStateManager.isScreenOff = true
        ModuleSharedComponents.logger.i(
            tag,
            "灭屏预热按实时状态对齐场景 roleId=$roleId, targetScene=$targetScene, initialized=$initialized, reason=$reason, ${batteryManager.getChargeStateSummary()}"
        )

        // Without an initialized director, only the flag for skipping the charge start video is
        // recorded, and nothing is dispatched.
        if (!this.initialized) {
            sceneStateManager.setShouldSkipChargeStartVideo(targetScene == SceneType.CHARGE)
            return
        }

        val currentScene = sceneStateManager.currentLoadedSceneType
        val videoState = director.currentState.videoState
        // The same scene with videos loaded is reused: the skip flag is cleared, and for CHARGE
        // playback jumps to the loop entry if it is not already there and looping.
        if (currentScene == targetScene && videoState.videoList.isNotEmpty()) {
            sceneStateManager.setShouldSkipChargeStartVideo(false)
            if (targetScene == SceneType.CHARGE) {
                // Same index rule as isChargeLoopVideoReady: 1 when there are two or more videos,
                // else 0.
                val loopVideoIndex = if (videoState.videoList.size == 1) 0 else 1
                if (videoState.currentIndex != loopVideoIndex || !videoState.isLooping) {
                    ModuleSharedComponents.logger.i(
                        tag,
                        "灭屏预热切到充电循环视频 currentIndex=${videoState.currentIndex}, loopVideoIndex=$loopVideoIndex"
                    )
                    director.dispatch(
                        NativeEngineAction.SwitchToNextVideo(
                            nextIndex = loopVideoIndex
                        )
                    )
                }
            }
            return
        }

        ModuleSharedComponents.logger.i(
            tag,
            "灭屏预热切换目标场景 currentScene=$currentScene, targetScene=$targetScene, reason=$reason"
        )
        // For a different scene or an empty video list, the skip flag is set only for CHARGE, and
        // the transition starts from BASE when no scene is loaded yet.
        sceneStateManager.setShouldSkipChargeStartVideo(targetScene == SceneType.CHARGE)
        director.actionsManager.sceneTransitionHandler.transitionToNextScene(
            currentScene ?: SceneType.BASE,
            targetScene,
            false
        )
    }

    /**
     * Before initialization this always returns true, so prepare can record the skip flag. After
     * it, preparation is skipped only when the scene matches, videos are loaded, the scene UI has
     * reusable content, and, for CHARGE, the loop video is ready. Example: with CHARGE loaded, two
     * videos and currentIndex 0, this returns true and prepare switches to index 1.
     */
    private fun shouldPrepareSceneForScreenOffPrewarm(targetScene: SceneType, reason: String): Boolean {
        if (!initialized) return true
        val currentScene = director.dataSource.sceneStateManager.currentLoadedSceneType
        val state = director.currentState
        val videoState = state.videoState
        val hasReusablePlaybackContent = sceneUI.hasReusablePlaybackContent()
        val isSafeToReuse = targetScene != SceneType.CHARGE || isChargeLoopVideoReady()
        val shouldPrepare = currentScene != targetScene || videoState.videoList.isEmpty() || !hasReusablePlaybackContent || !isSafeToReuse
        if (!shouldPrepare) {
            ModuleSharedComponents.logger.i(
                tag,
                "跳过灭屏预热，复用现有锁屏播放现场 roleId=$roleId, currentScene=$currentScene, targetScene=$targetScene, videoCount=${videoState.videoList.size}, reason=$reason"
            )
        }
        return shouldPrepare
    }

    fun attachSurface(surface: Surface, width: Int, height: Int, reason: String) {
        // The flag is set before the coroutine runs, so an initialization finishing in between
        // already dispatches visible as true.
        surfaceAttached = true
        mainScope.launch {
            if (initialized) {
                // The scene is prepared before the scene UI receives the surface; this returns at
                // once while the screen is on.
                maybePrepareSceneForScreenOffPrewarm("Surface绑定前:$reason")
            }
            sceneUI.attachSurface(surface, width, height, reason)
            if (initialized) {
                dispatchScreenStateInternal(
                    visible = true,
                    screenOn = screenOn,
                    reason = "Surface绑定:$reason"
                )
            }
        }
    }

    fun detachSurface(reason: String) {
        // The flag is cleared immediately, then the scene UI detaches before the director is told
        // that it is not visible.
        surfaceAttached = false
        mainScope.launch {
            sceneUI.detachSurface(reason)
            if (initialized) {
                dispatchScreenStateInternal(
                    visible = false,
                    screenOn = screenOn,
                    reason = "Surface解绑:$reason"
                )
            }
        }
    }

    /**
     * 在 IO 线程构建视频配置，再在 Default 线程初始化 Director。
     */
    fun initialize(reason: String) {
        // While initialization is running or already done, repeat calls are only logged.
        if (!initialized && initializeJob == null) {
            ModuleSharedComponents.logger.i(tag, "开始初始化锁屏远程引擎 roleId=$roleId, reason=$reason")
            onStateChanged("content_loading", "开始初始化锁屏远程引擎，roleId=$roleId，reason=$reason")

            initializeJob = mainScope.launch {
                try {
                    val wallpaperData = withContext(Dispatchers.IO) {
                        WallpaperVideoConfigDataFactory.create(appContext, roleId, tag)
                    }

                    // Not initialized yet, so with the screen off this only records the skip flag
                    // for the chosen scene.
                    maybePrepareSceneForScreenOffPrewarm("初始化前:$reason")

                    withContext(Dispatchers.Default) {
                        director.initialize(roleId, wallpaperData)
                    }
                    // From this point, dispatch, unlock and ping calls are accepted.
                    initialized = true

                    // Run again now that the director is initialized, so a screen that is still
                    // off can get its scene switched or the loop video selected.
                    maybePrepareSceneForScreenOffPrewarm("初始化完成:$reason")

                    ModuleSharedComponents.logger.i(tag, "锁屏远程引擎初始化完成 roleId=$roleId")
                    dispatchScreenStateInternal(surfaceAttached, screenOn, "初始化完成后同步宿主状态")
                } catch (e: Throwable) {
                    // Cancellation from destroy is rethrown instead of being reported as an
                    // initialization error.
                    if (e is CancellationException) throw e
                    ModuleSharedComponents.logger.e(tag, "初始化锁屏远程引擎失败 roleId=$roleId", e)
                    onRenderError(
                        "initialize",
                        "初始化锁屏远程引擎失败，roleId=$roleId，message=${e.message}",
                        e
                    )
                } finally {
                    // Cleared on success, failure and cancellation alike, so after a failure a new
                    // initialize call can start again.
                    initializeJob = null
                }
            }
        } else {
            ModuleSharedComponents.logger.i(
                tag,
                "锁屏引擎已初始化或正在初始化，跳过 roleId=$roleId, reason=$reason"
            )
        }
    }

    /**
     * Dropped before initialization; parsing and the repository update run on IO.
     */
    fun handleSingleWallpaperUnlocked(jsonData: String?) {
        if (!initialized) {
            ModuleSharedComponents.logger.w(tag, "锁屏远程引擎尚未初始化，忽略单个权限解锁事件")
            return
        }
        mainScope.launch(Dispatchers.IO) {
            handleSingleWallpaperUnlockedInternal(jsonData)
        }
    }

    /**
     * Expects comma-separated "limitId,type,value" with extra fields ignored. Example: "12,3,5"
     * adds type 3, value 5 under limit 12; in "12,x,5" the type parses as 0 and the whole input is
     * rejected.
     */
    private fun handleSingleWallpaperUnlockedInternal(jsonData: String?) {
        if (jsonData.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSingleWallpaperUnlocked: jsonData为空")
            return
        }
        try {
            val parts = jsonData.split(",")
            if (parts.size < 3) {
                ModuleSharedComponents.logger.w(tag, "handleSingleWallpaperUnlocked: 数据格式错误 jsonData=$jsonData")
                return
            }
            val limitId = parts[0].toIntOrNull() ?: 0
            val type = parts[1].toIntOrNull() ?: 0
            val value = parts[2].toIntOrNull() ?: 0

            if (limitId <= 0 || type <= 0 || value <= 0) {
                ModuleSharedComponents.logger.w(
                    tag,
                    "handleSingleWallpaperUnlocked: 参数无效 limitId=$limitId, type=$type, value=$value"
                )
                return
            }

            val repository = director.dataSource.repository
            // Only NativeEngineRepository supports addAuthority; any other repository is logged
            // and left unchanged.
            if (repository is NativeEngineRepository) {
                val newDlc = ContentLimitHelper.PlayerDlcDetail(type, value)
                repository.addAuthority(newDlc, limitId)
                ModuleSharedComponents.logger.i(
                    tag,
                    "handleSingleWallpaperUnlocked: 单个权限已更新 limitId=$limitId, type=$type, value=$value"
                )
            } else {
                ModuleSharedComponents.logger.w(
                    tag,
                    "handleSingleWallpaperUnlocked: Repository类型不支持权限更新"
                )
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "handleSingleWallpaperUnlocked: 处理失败", e)
        }
    }

    /**
     * Dropped before initialization, and handled on IO like single unlocks.
     */
    fun handlePingDataUpdate(jsonData: String?) {
        if (!initialized) {
            ModuleSharedComponents.logger.w(tag, "锁屏远程引擎尚未初始化，忽略 ping 数据更新")
            return
        }
        mainScope.launch(Dispatchers.IO) {
            handlePingDataUpdateInternal(jsonData)
        }
    }

    private fun handlePingDataUpdateInternal(jsonData: String?) {
        if (jsonData.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: jsonData为空")
            return
        }
        try {
            // Whole JSON is read into PenetrateData; a null result is logged and the update ends.
            val pingData = GsonUtil.gson.fromJson(jsonData, PenetrateData::class.java)
                ?: run {
                    ModuleSharedComponents.logger.w(tag, "handlePingDataUpdate: 解析PenetrateData失败")
                    return
                }

            // Pings for a different roleId are ignored.
            if (pingData.roleId != roleId) {
                ModuleSharedComponents.logger.w(
                    tag,
                    "handlePingDataUpdate: roleId不匹配 currentRoleId=$roleId, pingRoleId=${pingData.roleId}"
                )
                return
            }

            val repository = director.dataSource.repository
            if (repository is NativeEngineRepository) {
                // Entries whose type or value fails toInt are logged and skipped, and the
                // remaining ones go to updateDlcList together with ignoreWallpaperPermission; a
                // repository of another type is left unchanged without logging.
                val playerDlcDetailList = pingData.userDlcList.mapNotNull { dlc ->
                    try {
                        ContentLimitHelper.PlayerDlcDetail(
                            type = dlc.type.toInt(),
                            value = dlc.value.toInt()
                        )
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.w(
                            tag,
                            "handlePingDataUpdate: 转换DLC失败 type=${dlc.type}, value=${dlc.value}",
                            e
                        )
                        null
                    }
                }

                repository.updateDlcList(
                    dlcList = playerDlcDetailList,
                    ignoreWallpaperPermission = pingData.ignoreWallpaperPermission
                )

                ModuleSharedComponents.logger.i(
                    tag,
                    "handlePingDataUpdate: DLC权限已更新 size=${playerDlcDetailList.size}, ignoreWallpaperPermission=${pingData.ignoreWallpaperPermission}"
                )
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "handlePingDataUpdate: 处理失败", e)
        }
    }

    /**
     * Dropped before initialization; otherwise dispatched on the main thread, and any failure is
     * reported with stage "dispatchAction".
     */
    fun dispatch(action: NativeEngineAction, reason: String) {
        if (!initialized) {
            ModuleSharedComponents.logger.w(tag, "锁屏远程引擎尚未初始化，忽略 action=$action, reason=$reason")
            return
        }
        ModuleSharedComponents.logger.i(tag, "分发锁屏动作 action=${action::class.simpleName}, roleId=$roleId, reason=$reason")
        mainScope.launch {
            runCatching {
                director.dispatch(action)
            }.onFailure {
                ModuleSharedComponents.logger.e(tag, "分发锁屏动作失败 action=${action::class.simpleName}", it)
                onRenderError(
                    "dispatchAction",
                    "分发锁屏动作失败，action=${action::class.simpleName}，message=${it.message}",
                    it
                )
            }
        }
    }

    fun destroy(reason: String) {
        ModuleSharedComponents.logger.i(tag, "销毁锁屏远程引擎 roleId=$roleId, reason=$reason")
        // Cleared first so that events arriving during teardown are dropped.
        initialized = false
        initializeJob?.cancel()
        initializeJob = null
        // The scene UI and the director are each destroyed inside their own runCatching, so a
        // failure in one does not skip the other.
        runCatching {
            sceneUI.destroy(reason)
        }.onFailure {
            ModuleSharedComponents.logger.w(tag, "销毁 SceneUI 失败 roleId=$roleId", it)
        }
        runCatching {
            director.destroy()
        }.onFailure {
            ModuleSharedComponents.logger.w(tag, "销毁 Director 失败 roleId=$roleId", it)
        }
        // Cancelled last, which also stops any pending screen, surface or action coroutines.
        mainScope.cancel()
    }
}
