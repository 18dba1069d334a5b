/*
 * Runs a native wallpaper engine as a single state holder. Actions reach dispatch either from
 * callers or from hardware broadcasts mapped into actions. Each action passes the profile filter,
 * goes to ActionHandlersManager, and is then reduced into an immutable NativeEngineState held in a
 * StateFlow. Handlers also write state through the updateState callback given at construction.
 * initialize must run after construction to set the role and pick the first scene. Construction
 * registers a broadcast receiver, so destroy is needed to unregister it and cancel the coroutine
 * scope.
 */
package com.misadex.ipspace.wallpaper.native_.logic

import android.content.Context
import com.misadex.ipspace.wallpaper.event.HardwareEventsReceiver
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoConfigData
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.manager.SceneStateManager
import com.misadex.ipspace.wallpaper.native_.logic.handlers.ActionHandlersManager
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.ipspace.wallpaper.native_.ui.INativeEngineSceneUI
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.receiver.SimpleActionReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 原生引擎导演类，Native MVI 架构的核心。
 *
 * 负责管理状态、处理意图（[NativeEngineAction]），并持有 [INativeEngineSceneUI] 引用。
 *
 * @param context Android 上下文，用于广播注册等系统操作。
 * @param runtime 壁纸运行时类型，用于区分桌面端与锁屏端日志。
 * @param profile [NativeEngineProfile] 实例，定义本次会话允许的能力子集。
 */
class NativeEngineDirector(
    private val context: Context,
    private val runtime: WallpaperRuntimeKind = WallpaperRuntimeKind.UNKNOWN,
    override val profile: NativeEngineProfile = NativeEngineProfile.desktopDefault()
) : INativeEngineDirector {

    /**
     * Built once at construction and used for every log line here, so all logs carry the runtime
     * kind.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /** 导演类专用协程作用域。 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts from a default NativeEngineState; only updateState writes it, including writes the
     * handlers make through their callback.
     */
    private val _stateFlow = MutableStateFlow(NativeEngineState())

    /** 引擎状态流。 */
    override val stateFlow = _stateFlow.asStateFlow()

    /** 数据源管理实例，管理视频列表、闲置配置、场景状态等核心数据。 */
    override val dataSource: INativeEngineDataSource =
        NativeEngineDataSource(context, runtime)

    /** 场景路由器，决策场景切换。 */
    private val sceneRouter = SceneRouter(dataSource.chargeStateManager, runtime)

    /** 操作处理管理器，按职责分发各类操作。 */
    override val actionsManager = ActionHandlersManager(
        context, this, dataSource, scope, sceneRouter, runtime
    ) { updateState(it) }

    /** 硬件事件接收器。 */
    private var hardwareEventsReceiver: SimpleActionReceiver? = null

    /**
     * Read by coroutines on IO threads (hardware-event dispatches) while destroy may run
     * elsewhere, so the write must be visible across threads.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * Null until setSceneUI is called and again after destroy.
     */
    private var currentSceneUI: INativeEngineSceneUI? = null

    override val sceneUI: INativeEngineSceneUI?
        get() = currentSceneUI

    /**
     * Kotlin runs property initializers in declaration order before this block, so dataSource,
     * sceneRouter and actionsManager already exist when the receiver starts feeding events into
     * dispatch.
     */
    init {
        ModuleSharedComponents.logger.i(tag, "NativeEngineDirector: 初始化")
        // 初始化时刷新一次电池状态
        dataSource.chargeStateManager.refreshBatteryState()
        // 注册硬件事件接收器
        registerHardwareEventsReceiver()
    }

    /**
     * 销毁导演类，清理资源。
     *
     * 销毁顺序：清理场景 UI 引用 → 解绑广播接收器 → 取消协程。
     */
    fun destroy() {
        // Makes destroy one-shot: a second call returns without unregistering or cancelling again.
        if (isDestroyed) return
        isDestroyed = true

        ModuleSharedComponents.logger.i(tag, "destroy")

        currentSceneUI = null
        // 解绑硬件事件接收器
        unregisterHardwareEventsReceiver()
        // 取消协程
        scope.cancel()
    }

    /**
     * 统一入口：分发用户/系统意图。
     *
     * 流程：分发到具体处理器 → 更新状态。
     *
     * @param action [NativeEngineAction] 意图 / 事件。
     */
    override suspend fun dispatch(action: NativeEngineAction) {
        // After destroy every action is dropped, including hardware events whose coroutines were
        // already launched.
        if (isDestroyed) {
            ModuleSharedComponents.logger.w(tag, "dispatch: ignore because director already destroyed action=${action::class.simpleName}")
            return
        }

        // An action the profile rejects is neither handled nor reduced; it is only logged.
        if (!profile.allowsAction(action)) {
            ModuleSharedComponents.logger.i(
                tag,
                "dispatch: NativeEngineProfile 视频根据配置文件筛选的操作=${profile.name}, action=${action::class.simpleName}"
            )
            return
        }

        // Handlers run before the reducer below, so any state they write through updateState is
        // already in place when the reducer copies it.
        ModuleSharedComponents.logger.i(tag, "dispatch: ${action::class.simpleName}")
        // 分发到具体处理器
        actionsManager.handleAction(action)

        // 更新状态
        when (action) {
            is NativeEngineAction.VideoListUpdated -> updateState {
                copy(videoState = videoState.copy(videoList = action.videoList))
            }

            is NativeEngineAction.SwitchToNextVideo -> updateState {
                // Bounds check on the list in current state: with 3 videos, nextIndex 3 leaves the
                // state unchanged.
                if (action.nextIndex < videoState.videoList.size) {
                    // 仅保留 IDLE_TO_BASE，其他变更类型重置为 NONE
                    val newChangeType = if (videoState.videoListChangeType == VideoListChangeType.IDLE_TO_BASE) {
                        // IDLE_TO_BASE survives a video switch; every other change type is cleared
                        // to NONE.
                        VideoListChangeType.IDLE_TO_BASE
                    } else {
                        VideoListChangeType.NONE
                    }
                    // A null isLooping keeps the previous looping flag.
                    copy(
                        videoState = videoState.copy(
                            currentIndex = action.nextIndex,
                            isLooping = action.isLooping ?: videoState.isLooping,
                            videoListChangeType = newChangeType
                        )
                    )
                } else {
                    this
                }
            }

            is NativeEngineAction.PlaybackStatusChanged -> updateState {
                // Both status and isPlaying are replaced from the action as given.
                copy(
                    playbackState = playbackState.copy(
                        status = action.status,
                        isPlaying = action.isPlaying
                    )
                )
            }

            is NativeEngineAction.ErrorOccurred -> updateState {
                // Sets the error flag; no branch in this class clears it.
                copy(
                    errorState = errorState.copy(
                        hasError = true,
                        error = action.message
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Replaces any earlier UI; the sceneUI getter reads this same field.
     */
    override fun setSceneUI(ui: INativeEngineSceneUI) {
        this.currentSceneUI = ui
    }

    /**
     * 初始化方法：更新角色 ID、初始化数据源，并进入首次入住或后续场景。
     *
     * @param roleId 角色 ID。
     * @param config 视频配置数据。
     */
    override suspend fun initialize(roleId: Int, config: VideoConfigData) {
        if (isDestroyed) {
            ModuleSharedComponents.logger.w(tag, "initialize: ignore because director already destroyed roleId=$roleId")
            return
        }

        ModuleSharedComponents.logger.i(
            tag,
            "initialize: roleId=$roleId, profile=${profile.name}, allowFirstEnter=${profile.allowFirstEnter}"
        )
        // 更新 roleId
        updateState { copy(roleId = roleId) }

        // 通过数据源初始化
        dataSource.initialize(roleId, config)

        // Read only after dataSource.initialize, because the first-enter flags come from the data
        // that call loads.
        val sceneStateManager = dataSource.sceneStateManager
        // When the profile forbids first enter, the flags are forced to completed and the scene
        // after FIRST_ENTER is entered directly.
        if (!profile.allowFirstEnter) {
            skipFirstEnterAndTransition(sceneStateManager)
            return
        }

        // First enter starts only if it was neither triggered nor completed; this dispatch goes
        // through the profile filter again.
        if (!sceneStateManager.isFirstEnterTriggered && !sceneStateManager.isFirstEnterCompleted) {
            // 首次进入
            dispatch(NativeEngineAction.FirstEnterStart)
        } else {
            // 首次进入已完成/已触发，进入后续场景
            val nextScene = sceneRouter.determineNextScene(SceneType.FIRST_ENTER)
            // Uses the handler's default for the third argument, while the skip path passes false.
            actionsManager.sceneTransitionHandler.transitionToNextScene(SceneType.FIRST_ENTER, nextScene)
        }
    }

    /**
     * Picks the scene to reload after a runtime change. Battery state is refreshed first so the
     * router decides on current charging and low-power values.
     */
    fun resolveReloadSceneAfterRuntimeUpdate(fromScene: SceneType?): SceneType {
        dataSource.chargeStateManager.refreshBatteryState()
        // Fallback order: the given scene, then the loaded scene, then BASE; e.g. null with
        // nothing loaded routes from BASE.
        val current = fromScene
            ?: dataSource.sceneStateManager.currentLoadedSceneType
            ?: SceneType.BASE
        val next = sceneRouter.determineNextScene(current)
        ModuleSharedComponents.logger.i(
            tag,
            "resolveReloadSceneAfterRuntimeUpdate: current=$current -> next=$next, " +
                "charging=${dataSource.chargeStateManager.getChargingState()}, " +
                "lowPower=${dataSource.chargeStateManager.getLowPowerState()}"
        )
        return next
    }

    /**
     * 注册硬件事件接收器。
     *
     * 收到事件后通过 [HardwareEventMapper.mapJsonToAction] 转换为 [NativeEngineAction] 并分发。
     */
    private fun registerHardwareEventsReceiver() {
        // The receiver callback only logs and launches, so the broadcast thread never waits on
        // dispatch.
        hardwareEventsReceiver = HardwareEventsReceiver.register(context, runtime) { eventId, json ->
            ModuleSharedComponents.logger.d(tag, "Hardware event raw: eventId=$eventId, json=$json")
            scope.launch {
                // Events the mapper turns into null are ignored.
                HardwareEventMapper.mapJsonToAction(json)?.let { action ->
                    dispatch(action)
                }
            }
        }
    }

    /**
     * 解注册硬件事件接收器。
     */
    fun unregisterHardwareEventsReceiver() {
        // Safe to call repeatedly: after the first call the field is null and nothing runs.
        hardwareEventsReceiver?.unregister(context)
        hardwareEventsReceiver = null
    }

    /**
     * 当前状态的只读快照。
     */
    override val currentState: NativeEngineState
        get() = _stateFlow.value

    /**
     * 更新状态流。
     *
     * 通过 Lambda 函数将旧状态映射为新状态。
     *
     * @param reducer 状态变换函数，接收当前状态，返回新状态。
     */
    internal suspend fun updateState(reducer: NativeEngineState.() -> NativeEngineState) {
        // MutableStateFlow.update retries on concurrent writes, so a reducer may run more than
        // once and should only derive a new state from its receiver.
        _stateFlow.update { it.reducer() }
    }

    /**
     * Marks first enter as finished in the scene manager and mirrors that into firstEnterState,
     * then routes from FIRST_ENTER.
     */
    private suspend fun skipFirstEnterAndTransition(sceneStateManager: SceneStateManager) {
        sceneStateManager.isFirstEnterTriggered = false
        sceneStateManager.isFirstEnterCompleted = true
        sceneStateManager.setNeedTriggerFirstEnter(false)
        // Positional copy arguments follow firstEnterState's constructor order.
        updateState { copy(firstEnterState = firstEnterState.copy(false, false, true, null)) }
        val nextScene = sceneRouter.determineNextScene(SceneType.FIRST_ENTER)
        ModuleSharedComponents.logger.i(tag, "initialize: 当前profile禁用首次入住，已标记首次入住完成，直接进入后续场景 nextScene=$nextScene, profile=${profile.name}")
        // Passes false as the third argument, unlike the normal post-first-enter transition in
        // initialize.
        actionsManager.sceneTransitionHandler.transitionToNextScene(
            SceneType.FIRST_ENTER,
            nextScene,
            false
        )
    }

    companion object {
        /**
         * Combined with the runtime kind to form the log tag.
         */
        private const val BASE_TAG = "wp_Director"
    }
}
