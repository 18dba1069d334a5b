/*
 * Builds one instance of each action handler from the shared constructor dependencies and routes
 * every incoming NativeEngineAction to the matching handler method. The sceneTransitionHandler is
 * created first and passed to the power, open-screen, first-enter and big-action handlers, so they
 * all work through that single instance. Several handlers also receive the same updateState lambda
 * and coroutine scope. Video repeat and completion actions are forwarded only while a scene is
 * loaded, using the director's current video list. Actions with no branch here are logged and
 * otherwise ignored.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import android.content.Context
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope

/**
 * ActionHandlersManager
 *
 * 统一管理所有Action处理器，负责分发Action到对应的处理器。
 */
class ActionHandlersManager(
    private val context: Context,
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter,
    private val runtime: WallpaperRuntimeKind,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit
) {
    /**
     * Built once from BASE_TAG and the runtime kind through WallpaperLogTag.withRuntime, and used
     * for every log call in this class.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    // 初始化各个处理器
    val sceneTransitionHandler = SceneTransitionHandler(
        director,
        dataSource,
        scope,
        sceneRouter,
        updateState,
        runtime
    )

    /**
     * Must stay below sceneTransitionHandler because Kotlin runs property initializers top to
     * bottom. The same rule applies to openScreenHandler, firstEnterHandler and bigActionHandler.
     */
    private val powerHandler = PowerHandler(
        director,
        dataSource,
        sceneTransitionHandler,
        updateState,
        runtime
    )

    private val openScreenHandler = OpenScreenHandler(
        director,
        dataSource,
        sceneTransitionHandler,
        runtime
    )

    /**
     * This is the only handler that receives the Android context. It gets updateState but not the
     * scope or the scene router.
     */
    private val screenStateHandler = ScreenStateHandler(
        context,
        director,
        dataSource,
        updateState,
        runtime
    )

    /**
     * This handler is public, like sceneTransitionHandler, so code holding this manager can call
     * it directly without going through handleAction.
     */
    val firstEnterHandler = FirstEnterHandler(
        director,
        dataSource,
        scope,
        sceneRouter,
        sceneTransitionHandler,
        updateState,
        runtime
    )

    private val swipeHandler = SwipeHandler(
        director,
        dataSource,
        scope,
        updateState,
        runtime
    )

    private val unlockHandler = UnlockHandler(
        director,
        dataSource,
        scope,
        updateState,
        runtime
    )

    private val backDesktopHandler = BackDesktopHandler(
        director,
        dataSource,
        scope,
        updateState,
        runtime
    )

    private val bigActionHandler = BigActionHandler(
        director,
        dataSource,
        scope,
        sceneTransitionHandler,
        runtime
    )

    private val newRoleImageHandler = NewRoleImageHandler(
        director,
        dataSource,
        scope,
        updateState,
        runtime
    )

    /**
     * 处理 Action。
     */
    suspend fun handleAction(action: NativeEngineAction) {
        // Logs only the action's simple class name. Payload fields are logged separately in the
        // NewRoleImage branch.
        ModuleSharedComponents.logger.i(tag, "handleAction: ${action::class.simpleName}")

        // Each branch calls exactly one handler method. Any return value, such as the Boolean from
        // handleBigActionAction, is discarded.
        when (action) {
            is NativeEngineAction.ChargeStart -> powerHandler.handleChargeStart()
            is NativeEngineAction.ChargeEnd -> powerHandler.handleChargeEnd()
            is NativeEngineAction.QuickCharge -> powerHandler.handleQuickCharge()
            is NativeEngineAction.LowBattery -> powerHandler.handleLowBattery()
            is NativeEngineAction.BatteryOkay -> powerHandler.handleBatteryOkay()
            is NativeEngineAction.ScreenStateChanged -> screenStateHandler.handleStateChanged(
                action.isVisible,
                action.isScreenOn
            )
            is NativeEngineAction.OpenScreen -> openScreenHandler.handleOpenScreen()
            is NativeEngineAction.FirstEnterStart -> firstEnterHandler.handleFirstEnterStartAction()
            is NativeEngineAction.FirstEnterEnd -> firstEnterHandler.handleFirstEnterEndAction()
            is NativeEngineAction.Unlock -> unlockHandler.handleUnlockAction()
            is NativeEngineAction.BackDesktop -> backDesktopHandler.handleBackDesktopAction()
            is NativeEngineAction.LeftSwipe -> swipeHandler.handleLeftSwipeAction()
            is NativeEngineAction.RightSwipe -> swipeHandler.handleRightSwipeAction()
            is NativeEngineAction.BigAction -> bigActionHandler.handleBigActionAction()
            is NativeEngineAction.NewRoleImage -> {
                ModuleSharedComponents.logger.i(
                    tag,
                    "handleAction: 收到 NewRoleImage Action type=${action.type}, value=${action.value}, groupId=${action.groupId}"
                )
                // The type, value and groupId fields are forwarded unchanged from the action.
                newRoleImageHandler.handleNewRoleImageAction(action.type, action.value, action.groupId)
            }
            is NativeEngineAction.VideoRepeat -> {
                // If no scene is currently loaded, handleAction returns here and the repeat event
                // is dropped. The video list is read from the director's state at the moment of
                // the call.
                val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: return
                sceneTransitionHandler.handleVideoRepeat(currentSceneType, action.index, director.currentState.videoState.videoList)
            }
            is NativeEngineAction.VideoCompletion -> {
                // Uses the same early return as VideoRepeat, so a completion that arrives with no
                // loaded scene is silently ignored.
                val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: return
                sceneTransitionHandler.handleVideoCompletion(currentSceneType, action.index, director.currentState.videoState.videoList)
            }
            else -> {
                // Covers every action type not matched above. The action is logged and nothing
                // else happens.
                ModuleSharedComponents.logger.i(tag, "handleAction Action passed through: ${action::class.simpleName}")
            }
        }
    }

    companion object {
        private const val BASE_TAG = "wp_ActionHandlersManager"
    }
}
