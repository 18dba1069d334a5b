/*
 * Drives a live wallpaper by keeping a single EngineRender for the current role, built on the
 * shared Stage and AssetManager, and routing lifecycle calls, flag-keyed events and horizontal
 * swipes into it. onCreate resolves a role id from stored preferences, then reuses or builds the
 * render under roleSwitchMutex. When the wallpaper is neither in preview nor visible,
 * initialization is deferred through pendingInitialize until resume or
 * onWallpaperVisibilityChanged(true). Most event and swipe work is launched on mainScope and
 * reaches the engine through currentEngine's director, so it does nothing while no engine is set.
 * onDestroy cancels mainScope, after which launched blocks no longer run.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.content.Context
import android.view.MotionEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.bean.EventActionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.badlogic.gdx.assets.AssetManager
import unnamed.SpUtils

/**
 * 动态壁纸引擎
 * 按当前角色创建并管理 EngineRender，分发壁纸事件与触摸手势
 */
internal class LiveWallpaperEngine(
    private val context: Context,
    private val stage: Stage,
    private val assetManager: AssetManager,
    private val isPreviewMode: () -> Boolean,
) : WallpaperEngine {

    companion object {
        private const val TAG = "LiveWallpaperEngine"
    }

    // 当前活动的引擎渲染器
    private var currentEngine: EngineRender? = null

    // 协程作用域 - 使用MainScope确保主线程执行
    private val mainScope = MainScope()

    // 触摸手势状态跟踪
    private var lastTouchX = 0f

    // 挂起的初始化请求
    @Volatile
    private var pendingInitialize = false

    // 引擎切换互斥锁，避免竞态
    private val roleSwitchMutex = Mutex()
    /**
     * Minimum horizontal travel, in MotionEvent x units, between ACTION_DOWN and ACTION_UP for a
     * gesture to count as a swipe; e.g. a travel of 150 is a swipe, 80 is ignored.
     */
    private val swipeThreshold = 100f

    /**
     * 创建或获取引擎渲染器
     * @param roleId 当前角色ID
     * @return 引擎渲染器实例
     */
    private fun createOrGetRender(roleId: Int): EngineRender {
        // Every call builds a fresh EngineRender; whether an existing one is kept is decided by
        // the callers. Errors the render reports back are only logged, together with the role id.
        return EngineRender(
            context,
            stage,
            assetManager,
            roleId,
        ) { t ->
            // 渲染异常时记录日志
            logger.e(TAG, "EngineRender error roleId=$roleId", t)
        }
    }

    /**
     * 获取当前roleId
     */
    private fun getRoleId(): Int {
        // The first source that yields a value above zero wins, in this order: preview role id,
        // general role id, device-protected storage. The protected value is returned even when it
        // is zero or negative. E.g. preview 0 and general 5 gives 5. Any exception yields 0, which
        // onCreate treats as invalid.
        return try {
            val roleId = SpUtils.getWallpaperPreviewRoleID()
            // 优先使用预览 roleId
            if (roleId > 0) {
                logger.i(TAG, "getRoleId: 从预览roleId获取 roleId=$roleId")
                return roleId
            }
            // 再读 getRoleID，最后读设备保护存储 roleId
            val normalRoleId = SpUtils.getRoleID()
            logger.i(TAG, "getRoleId: 从普通roleId获取 roleId=$normalRoleId")
            if (normalRoleId > 0) {
                return normalRoleId
            }
            val protectedRoleId = SpUtils.getDeviceProtectedStorageRoleId()
            logger.i(TAG, "getRoleId: 从设备保护存储roleId获取 roleId=$protectedRoleId")
            protectedRoleId
        } catch (e: Exception) {
            logger.e(TAG, "getRoleId: 获取roleId失败", e)
            0
        }
    }

    override fun onCreate(
        onCreated: () -> Unit,
    ) {
        // Runs on the main dispatcher, so onCreated is invoked asynchronously, after onCreate has
        // already returned.
        mainScope.launch {
            val roleId = getRoleId()
            logger.i(TAG, "onCreate: isPreview=${isPreviewMode()}, roleId=$roleId")
            // An invalid id is only logged; the id is still persisted and a render is still built
            // with it.
            if (roleId <= 0) {
                logger.w(TAG, "onCreate: 无效的roleId，roleId=$roleId")
            }
            try {
                SpUtils.setWallpaperOrThemeRoleId(roleId, "LiveWallpaperEngine onCreate")
                // Holds the same lock as a role switch and deferred initialization, so they cannot
                // interleave with this reuse-or-create step. An engine is reused only if it has
                // the same role and is already initialized; otherwise currentEngine is overwritten
                // with a new render.
                roleSwitchMutex.withLock {
                    val existingEngine = currentEngine
                    if (existingEngine != null &&
                        existingEngine.roleId == roleId &&
                        existingEngine.isInitialized()
                    ) {
                        logger.i(TAG, "onCreate: 复用已初始化engine roleId=$roleId")
                    } else {
                        // 创建或获取引擎渲染器
                        val newEngine = createOrGetRender(roleId)
                        currentEngine = newEngine

                        // 预览模式或壁纸可见时立即初始化，否则延迟到可见时初始化
                        if (isPreviewMode() || IWallpaperApi.get().isVisible()) {
                            newEngine.initialize()
                        } else {
                            pendingInitialize = true
                        }
                    }
                }

                // 通知引擎渲染器已创建
                onCreated()
                
                // 主动请求一次服务端权限数据
                if (!isPreviewMode()) {
                    logger.i(TAG, "onCreate: 主动请求服务端权限数据")
                    try {
                        // Sent after onCreated and outside the lock, and only outside preview; a
                        // failure here is logged and leaves the engine as it is.
                        ISupportProvider.get().sendPingByType("2")
                    } catch (e: Exception) {
                        logger.e(TAG, "onCreate: 请求服务端权限数据失败", e)
                    }
                } else {
                    logger.d(TAG, "onCreate: 预览模式，跳过请求服务端权限数据")
                }
            } catch (e: Exception) {
                // A failure anywhere above, including initialize, skips both onCreated and the
                // ping.
                logger.e(TAG, "onCreate: 初始化engine失败 roleId=$roleId", e)
            }
        }
    }

    /**
     * Runs synchronously and without the mutex. Clearing the flag first keeps initializeIfPending
     * from scheduling a new initialization during teardown.
     */
    override fun onDestroy() {
        pendingInitialize = false
        // 销毁当前引擎
        try {
            currentEngine?.destroy()
        } catch (e: Exception) {
            logger.w(TAG, "onDestroy: 销毁engine失败", e)
        }

        // 取消所有协程
        try {
            // Once the scope is cancelled, later launches from events, swipes or visibility
            // changes never run their bodies.
            mainScope.cancel()
        } catch (_: Exception) {
        }
    }

    /**
     * Each branch reads currentEngine inside its own coroutine, so it acts on the engine that is
     * current when the coroutine runs, not the one that was current when the event arrived.
     */
    override fun onEvent(event: EventActionBean) {
        // 预览模式下只处理关键事件
        if (isPreviewMode()) {
            // In preview, only the flags allowed by shouldHandleEventInPreview get past this
            // point.
            val shouldHandle = shouldHandleEventInPreview(event.eventFlag)
            
            if (!shouldHandle) {
                logger.d(TAG, "onEvent: 预览模式，忽略事件 flag=${event.eventFlag}")
                return
            }
        }
        
        when (event.eventFlag) {
            "set_data_properties_from_server" -> {
                logger.i(TAG, "onEvent: 接收SET_DATA_PROPERTIES_FROM_SERVER事件")
                // Runs on Dispatchers.IO rather than the main thread and passes jsonData through
                // unparsed; nothing happens without an engine.
                mainScope.launch(Dispatchers.IO) {
                    currentEngine?.handlePingDataUpdate(event.jsonData)
                }
            }
            "newRoleImage" -> {
                logger.i(TAG, "onEvent: ========== 接收解锁第二套形象事件 NEW_ROLE_IMAGE ==========")
                logger.i(TAG, "onEvent: jsonData=${event.jsonData}, currentEngine=$currentEngine, director=${currentEngine?.director}")
                mainScope.launch {
                    try {
                        // 格式：type,value,groupID
                        val dataList = event.jsonData.split(",")
                        logger.i(TAG, "onEvent: 解析数据 parts.size=${dataList.size}, parts=$dataList")

                        if (dataList.size < 3) {
                            logger.w(TAG, "onEvent: 事件数据格式错误，应为 'type,value,groupID'，实际=${event.jsonData}, parts.size=${dataList.size}")
                            return@launch
                        }

                        val type = dataList[0].toIntOrNull() ?: 0
                        val value = dataList[1].toIntOrNull() ?: 0
                        // 第三个参数是 groupID
                        val groupID = dataList[2].toIntOrNull() ?: 0

                        logger.i(TAG, "onEvent: 解析结果 type=$type, value=$value, groupId=$groupID")

                        if (type <= 0 || value <= 0) {
                            logger.w(TAG, "onEvent: 解析解锁第二套形象数据失败，参数无效 type=$type, value=$value, groupId=$groupID")
                            return@launch
                        }

                        logger.i(TAG, "onEvent: 解析解锁第二套形象数据成功 type=$type, value=$value, groupId=$groupID")

                        // groupID <= 0 时只记录警告，仍然分发 NewRoleImage
                        if (groupID <= 0) {
                            logger.w(TAG, "onEvent: groupId=$groupID 无效，将跳过场景组设置，但仍会触发首次入住")
                        }

                        // 分发 NewRoleImage Action
                        val newRoleImageAction = NativeEngineAction.NewRoleImage(type, value, groupID)
                        logger.i(TAG, "onEvent: 准备分发 NewRoleImage Action: $newRoleImageAction")
                        currentEngine?.director?.dispatch(newRoleImageAction)
                        logger.i(TAG, "onEvent: NewRoleImage Action 已分发完成")
                    } catch (e: Exception) {
                        logger.e(TAG, "onEvent: 处理解锁第二套形象事件失败", e)
                    }
                }
            }
            "ROLE_WALLPAPER_RUNTIME_UPDATED" -> {
                logger.i(TAG, "onEvent: 接收壁纸自定义运行时更新 ROLE_WALLPAPER_RUNTIME_UPDATED jsonData=${event.jsonData}")
                mainScope.launch {
                    try {
                        // The payload must be a positive role id. Updates for any role other than
                        // the running engine's are dropped, with no reload.
                        val updatedRoleId = event.jsonData.toIntOrNull()
                        if (updatedRoleId == null || updatedRoleId <= 0) {
                            logger.w(TAG, "onEvent: ROLE_WALLPAPER_RUNTIME_UPDATED 无效 roleId=${event.jsonData}")
                            return@launch
                        }
                        val engine = currentEngine ?: return@launch
                        if (engine.roleId != updatedRoleId) {
                            logger.i(TAG, "onEvent: ROLE_WALLPAPER_RUNTIME_UPDATED 非当前角色，跳过重载 current=${engine.roleId}, updated=$updatedRoleId")
                            return@launch
                        }
                        val repository = engine.director.dataSource.repository as? NativeEngineRepository
                        if (repository == null) {
                            logger.w(TAG, "onEvent: ROLE_WALLPAPER_RUNTIME_UPDATED repository 不可用")
                            return@launch
                        }
                        // Captured before handleFigureSwitchOnRuntimeUpdate is called, so the
                        // reload check below receives the group as it was before that call.
                        val selectedGroup = repository.lastSelectedSceneGroup
                        val figureChanged = repository.handleFigureSwitchOnRuntimeUpdate(updatedRoleId)
                        val currentSceneType = engine.director.dataSource.sceneStateManager.currentLoadedSceneType
                        // While FIRST_ENTER is playing, nothing is interrupted; the figure-switch
                        // result is only logged and the scene is left to change on its own.
                        if (currentSceneType == SceneType.FIRST_ENTER) {
                            logger.i(TAG, "onEvent: 首次入住播放中，形象切换=${if (figureChanged) "已同步场景组" else "无需切换"}，播完后自然切场景 roleId=$updatedRoleId")
                            return@launch
                        }
                        val currentVideoList = engine.director.currentState.videoState.videoList
                        val videoListChangeType = engine.director.currentState.videoState.videoListChangeType
                        // The repository decides whether the current playback still fits the new
                        // configuration, based on the role, loaded scene, video list, prior group,
                        // figure-switch flag and change type.
                        if (
                            !repository.shouldReloadPlaybackForRuntimeUpdate(
                                updatedRoleId,
                                currentSceneType,
                                currentVideoList,
                                selectedGroup,
                                figureChanged,
                                videoListChangeType,
                            )
                        ) {
                            logger.i(
                                TAG,
                                "onEvent: 当前播放仍符合新配置，跳过重载 roleId=$updatedRoleId, scene=$currentSceneType, figureSwitched=$figureChanged, group=$selectedGroup",
                            )
                            return@launch
                        }

                        // A null loaded scene is treated as BASE. The third argument is true only
                        // when the director picks a target scene different from the current one.
                        val fromScene = currentSceneType ?: SceneType.BASE
                        val targetScene = engine.director.resolveReloadSceneAfterRuntimeUpdate(fromScene)
                        logger.i(
                            TAG,
                            "onEvent: 当前播放不符合新配置，打断并重载 roleId=$updatedRoleId, from=$fromScene, reload=$targetScene",
                        )
                        engine.director.actionsManager.sceneTransitionHandler.transitionToNextScene(
                            fromScene,
                            targetScene,
                            fromScene != targetScene,
                        )
                    } catch (e: Exception) {
                        logger.e(TAG, "onEvent: ROLE_WALLPAPER_RUNTIME_UPDATED 处理失败", e)
                    }
                }
            }
            "WALLPAPER_BIG_ACTION" -> {
                logger.i(TAG, "onEvent: 接收大表演事件 WALLPAPER_BIG_ACTION")
                // Dispatched on the main dispatcher; it is a no-op when no engine exists.
                mainScope.launch {
                    val director = currentEngine?.director
                    director?.dispatch(NativeEngineAction.BigAction)
                }
            }
            "SINGLE_WALLPAPER_UNLOCKED" -> {
                logger.i(TAG, "onEvent: 接收单个壁纸权限解锁事件 SINGLE_WALLPAPER_UNLOCKED jsonData=${event.jsonData}")
                // 在 IO 线程执行
                mainScope.launch(Dispatchers.IO) {
                    try {
                        // 解析数据格式：limitId,type,value
                        val parts = event.jsonData.split(",")
                        if (parts.size < 3) {
                            logger.w(TAG, "onEvent: 事件数据格式错误，应为 'limitId,type,value'，实际=${event.jsonData}")
                            return@launch
                        }

                        val limitId = parts[0].toIntOrNull() ?: 0
                        val type = parts[1].toIntOrNull() ?: 0
                        val value = parts[2].toIntOrNull() ?: 0

                        if (limitId <= 0 || type <= 0 || value <= 0) {
                            logger.w(TAG, "onEvent: 解析权限数据失败，limitId=$limitId, type=$type, value=$value")
                            return@launch
                        }

                        // 构建权限详情并添加到 repository
                        val repository = currentEngine?.director?.dataSource?.repository
                        // Authorities are added only when the repository is a
                        // NativeEngineRepository; any other repository is only logged.
                        if (repository is NativeEngineRepository) {
                            val detail = ContentLimitHelper.PlayerDlcDetail(type, value)
                            repository.addAuthority(detail, limitId)
                            logger.i(TAG, "onEvent: 单个壁纸权限解锁成功 limitId=$limitId, type=$type, value=$value")
                        } else {
                            logger.w(TAG, "onEvent: Repository 不是 NativeEngineRepository，无法添加权限")
                        }
                    } catch (e: Exception) {
                        logger.e(TAG, "onEvent: 处理单个壁纸权限解锁事件失败", e)
                    }
                }
            }
            "wallpaperChangeRole" -> {
                logger.i(TAG, "onEvent: 接收角色切换事件 WALLPAPER_CHANGE_ROLE jsonData=${event.jsonData}")
                // Parsed synchronously before any coroutine is launched, so an invalid id returns
                // without touching the engine or the stored preferences.
                val newRoleId = event.jsonData.toIntOrNull()
                if (newRoleId == null || newRoleId <= 0) {
                    logger.w(TAG, "onEvent: 无效的角色ID newRoleId=$newRoleId")
                    return
                }
                mainScope.launch {
                    try {
                        // Records whether a new engine was built, so the ping and the thumbnail
                        // update run after the lock is released.
                        var needSyncAfterReload = false
                        roleSwitchMutex.withLock {
                            val currentRoleId = currentEngine?.roleId
                            val previewRoleIdFromSp = SpUtils.getWallpaperPreviewRoleID()

                            // 同角色切换：不重建引擎、不 ping；引擎未初始化且壁纸不可见时只标记延迟初始化。
                            if (currentRoleId == newRoleId) {
                                // For the same role, only the preview role id is rewritten; the
                                // engine is neither rebuilt nor re-pinged.
                                SpUtils.setWallpaperPreviewRoleID(
                                    newRoleId,
                                    "onEvent WALLPAPER_CHANGE_ROLE same role",
                                )
                                val existingEngine = currentEngine
                                // Deferral is chosen only for an existing, uninitialized engine
                                // outside preview while the wallpaper is hidden; every other
                                // same-role case just logs.
                                val shouldDeferInitialize = existingEngine != null &&
                                    !existingEngine.isInitialized() &&
                                    !isPreviewMode() &&
                                    !IWallpaperApi.get().isVisible()
                                if (shouldDeferInitialize) {
                                    pendingInitialize = true
                                    logger.i(TAG, "onEvent: 同角色切换但壁纸不可见，延迟初始化 roleId=$newRoleId")
                                } else {
                                    logger.d(
                                        TAG,
                                        "onEvent: 同角色切换，跳过重复初始化 currentRoleId=$currentRoleId, newRoleId=$newRoleId, spRoleId=$previewRoleIdFromSp",
                                    )
                                }
                            } else {
                                // A disagreement between the stored preview id and the engine's
                                // role is only logged; the switch still goes ahead.
                                if (currentRoleId != null &&
                                    previewRoleIdFromSp > 0 &&
                                    currentRoleId != previewRoleIdFromSp
                                ) {
                                    logger.w(
                                        TAG,
                                        "onEvent: Sp 与 engine 角色不一致，仍执行切换 " +
                                            "spRoleId=$previewRoleIdFromSp, engineRoleId=$currentRoleId, newRoleId=$newRoleId",
                                    )
                                }
                                logger.i(TAG, "onEvent: 切换角色 currentRoleId=$currentRoleId, newRoleId=$newRoleId")
                                // With no current engine, the previous role is passed as 0.
                                SpUtils.clearRoleWallpaperRuntimeStateOnRoleSwitch(
                                    currentRoleId ?: 0,
                                    newRoleId,
                                )

                                SpUtils.setWallpaperPreviewRoleID(
                                    newRoleId,
                                    "onEvent WALLPAPER_CHANGE_ROLE",
                                )
                                SpUtils.setWallpaperOrThemeRoleId(newRoleId, "LiveWallpaperEngine onEvent WALLPAPER_CHANGE_ROLE")
                                // The old render is detached from currentEngine before it is
                                // destroyed, all inside the lock. The replacement then follows the
                                // same visible-or-deferred initialization rule as onCreate.
                                val oldEngine = currentEngine
                                currentEngine = null
                                oldEngine?.destroy()

                                val newEngine = createOrGetRender(newRoleId)
                                currentEngine = newEngine
                                if (isPreviewMode() || IWallpaperApi.get().isVisible()) {
                                    newEngine.initialize()
                                } else {
                                    pendingInitialize = true
                                }
                                needSyncAfterReload = true
                            }
                        }

                        // A same-role event ends here, with no ping and no thumbnail update.
                        if (!needSyncAfterReload) return@launch

                        // 预览模式下跳过 ping 与缩略图更新
                        if (!isPreviewMode()) {
                            logger.i(TAG, "onEvent: 切换角色后，主动请求服务端权限数据")
                            try {
                                ISupportProvider.get().sendPingByType("2")
                            } catch (e: Exception) {
                                logger.e(TAG, "onEvent: 请求服务端权限数据失败", e)
                            }
                            try {
                                // Called from the main dispatcher; any Throwable is caught, so a
                                // thumbnail failure does not undo the switch.
                                WallpaperUtils.updateWallpaperThumbnailBlocking(context, newRoleId)
                            } catch (t: Throwable) {
                                logger.e(TAG, "onEvent: 切换角色事件处理thumbnail异常", t)
                            }
                        } else {
                            logger.d(TAG, "onEvent: 预览模式，换角后跳过 ping/缩略图 newRoleId=$newRoleId")
                        }
                    } catch (e: Exception) {
                        logger.e(TAG, "onEvent: 切换角色失败 jsonData=${event.jsonData}", e)
                    }
                }
            }
            else -> {
                logger.d(TAG, "onEvent: 未处理的事件 flag=${event.eventFlag}")
            }
        }
    }

    /**
     * 预览模式下是否处理该事件：仅处理角色切换、服务端数据更新和运行时更新事件。
     */
    private fun shouldHandleEventInPreview(eventFlag: String?): Boolean {
        // Null and empty flags are rejected. Outside the three listed flags, everything is dropped
        // in preview, including big actions, new role images and single unlocks.
        return when {
            eventFlag.isNullOrEmpty() -> false
            eventFlag == "wallpaperChangeRole" -> true
            eventFlag == "set_data_properties_from_server" -> true
            eventFlag == "ROLE_WALLPAPER_RUNTIME_UPDATED" -> true
            else -> false
        }
    }

    /**
     * Only the x of ACTION_DOWN and ACTION_UP are compared, and intermediate moves are ignored.
     * E.g. down at 200 and up at 350 gives 150 > 100, so RightSwipe; up at 150 gives -50, so
     * nothing.
     */
    override fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                logger.d(TAG, "onTouchEvent: ACTION_DOWN x=${event.x}")
            }

            MotionEvent.ACTION_UP -> {
                val deltaX = event.x - lastTouchX
                val currentX = event.x
                logger.d(TAG, "onTouchEvent: ACTION_UP x=$currentX, deltaX=$deltaX")
                if (deltaX > swipeThreshold) {
                    // 右滑
                    logger.i(TAG, "onTouchEvent: 检测到右滑 deltaX=$deltaX")
                    mainScope.launch {
                        val director = currentEngine?.director
                        director?.dispatch(NativeEngineAction.RightSwipe)
                    }
                } else if (deltaX < -swipeThreshold) {
                    // 左滑
                    logger.i(TAG, "onTouchEvent: 检测到左滑 deltaX=$deltaX")
                    mainScope.launch {
                        val director = currentEngine?.director
                        director?.dispatch(NativeEngineAction.LeftSwipe)
                    }
                }
                // Resetting to the release point means a stray ACTION_UP without a new DOWN
                // measures from here.
                lastTouchX = event.x
            }
        }
    }

    /**
     * Forwarded directly with no lock; a no-op before any engine exists.
     */
    override fun resize(width: Int, height: Int) {
        logger.i(TAG, "resize: 动态壁纸尺寸变化 width=$width, height=$height")
        currentEngine?.resize(width, height)
    }

    override fun pause() {
        currentEngine?.pause()
    }

    override fun resume() {
        // initializeIfPending only launches the initialization, so resume reaches the engine
        // before initialize actually runs.
        initializeIfPending()
        currentEngine?.resume()
    }

    /**
     * 当壁纸可见性变化时调用
     * 变为可见时执行挂起的初始化
     */
    fun onWallpaperVisibilityChanged(visible: Boolean) {
        if (visible) {
            initializeIfPending()
        }
    }

    /**
     * The quick checks run outside the lock. Inside it, the flag and the engine are checked again
     * because a role switch may have replaced the engine or cleared the flag in the meantime. If
     * the engine is already initialized, the flag is left unchanged.
     */
    private fun initializeIfPending() {
        if (!pendingInitialize) {
            return
        }
        if (currentEngine == null) return
        mainScope.launch {
            roleSwitchMutex.withLock {
                val engine = currentEngine ?: return@withLock
                if (pendingInitialize && !engine.isInitialized()) {
                    pendingInitialize = false
                    engine.initialize()
                }
            }
        }
    }

    /**
     * 占位图需要刷新时，先失效占位图缓存，再重新显示占位图。
     */
    fun refreshPlaceholderIfVisible() {
        // Returns silently when there is no engine or when the scene UI is not a
        // NativeEngineSceneUI.
        val director = currentEngine?.director ?: return
        val sceneUI = director.sceneUI as? NativeEngineSceneUI ?: return
        mainScope.launch {
            if (!sceneUI.shouldRefreshPlaceholderOnResume()) {
                logger.d(TAG, "refreshPlaceholderIfVisible: skip, video active or placeholder hidden")
                return@launch
            }
            try {
                sceneUI.invalidatePlaceholderSync()
                // The condition is checked again after invalidatePlaceholderSync, and the
                // placeholder is shown, tagged "resume_surface", only if the condition still
                // holds.
                if (!sceneUI.shouldRefreshPlaceholderOnResume()) {
                    logger.d(TAG, "refreshPlaceholderIfVisible: skip after invalidate, video became active")
                    return@launch
                }
                sceneUI.showPlaceholderImage("resume_surface")
                logger.i(TAG, "refreshPlaceholderIfVisible: 已重新显示占位图")
            } catch (e: Exception) {
                logger.e(TAG, "refreshPlaceholderIfVisible: 重新显示占位图失败", e)
            }
        }
    }
}
