package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This excerpt holds part of NativeEngineRepository: the runtime figure-switch handling,
// the unlock check, and the loaders for back-desktop, base-scene, scene, group, swipe and unlock videos.
// Members used here but declared in other parts of the class:
//   private fun getRuntimeWallpaperState(roleId: Int): RoleWallpaperRuntimeState?
//   fun getSceneContent(config: WallpaperConfigParser.ParsedConfig, sceneID: Int): IniSceneContent?
//   fun loadConfig(roleId: Int): WallpaperConfigParser.ParsedConfig?
//   private suspend fun loadSceneVideosInternal(roleId: Int, sceneType: SceneType, skipRecordLastScene: Boolean, fixedBaseFigureId: Int?): List<VideoItem>?
//   private fun mapFigureIdToSceneGroup(roleId: Int, figureId: Int): Int
//   private fun matchesFigureVideoRes(res: String, figureId: Int): Boolean
//   private fun parseVideosWithRuntimeFilter(config: WallpaperConfigParser.ParsedConfig, content: IniSceneContent, key: VideoKey, roleId: Int, type: SceneType, extraSceneId: Int? = null): List<VideoItem>
//   private fun pickBaseSceneForFigure(config: WallpaperConfigParser.ParsedConfig, roleId: Int, candidates: List<IniScene>, figureId: Int, sceneGroupId: Int): IniScene?
//   private fun resolvePlaybackFigureId(roleId: Int, forceRepick: Boolean): Int?
//   private fun resolveSceneMainVideoRes(config: WallpaperConfigParser.ParsedConfig, scene: IniScene): String?
//   suspend fun getVideoKey(roleId: Int): VideoKey?
//   class PreloadedOpenData
class NativeEngineRepository : INativeEngineRepository {

    private companion object {
        const val TAG_BASE = "wp_Repository"
    }

    var contentLimitHelper: ContentLimitHelper? = null
    private var curOpenData: PreloadedOpenData? = null
    /**
     * Bound by figure handling and read by loadCurrentBaseSceneVideos. Null or non-positive values
     * there yield an empty list.
     */
    var currentBaseSceneID: Int? = null
    /**
     * Null until the first runtime figure sync. While it is null, the next update is handled as a
     * first sync rather than a switch.
     */
    var lastEffectiveFigureId: Int? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null
    var lastSelectedSceneGroup: Int? = null

    /**
     * Returns true only when the effective figure really changed and the BASE scene was rebound
     * for it. It returns false, with no rebinding, when runtime state is missing, the config is
     * not received, there is no positive figure id, the figure is unchanged, or this is a matching
     * first sync.
     */
    fun handleFigureSwitchOnRuntimeUpdate(roleId: Int): Boolean {
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return false
        if (!runtimeState.isConfigReceived()) {
            ModuleSharedComponents.logger.i(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: 配置未就绪，跳过 roleId=$roleId"
            )
            return false
        }

        val prevFigureId = lastEffectiveFigureId
        // forceRepick asks for a fresh figure choice. Zero or negative ids are treated like no
        // figure at all.
        val newFigureId = resolvePlaybackFigureId(roleId, forceRepick = true)?.takeIf { it > 0 }
        if (newFigureId == null) {
            ModuleSharedComponents.logger.i(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: 无生效形象，跳过形象切换 roleId=$roleId"
            )
            return false
        }

        if (prevFigureId != null && prevFigureId == newFigureId) {
            ModuleSharedComponents.logger.i(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: 形象未变化 figureId=$newFigureId，跳过形象切换 roleId=$roleId"
            )
            return false
        }

        // With no figure recorded yet, this is the first sync. The current BASE scene is kept
        // unless its main video does not match the new figure. In that case the code falls through
        // to the full switch path below and returns true.
        if (prevFigureId == null) {
            val newSceneGroup = mapFigureIdToSceneGroup(roleId, newFigureId)
            // 优先复用当前 BASE 场景，仅在其主视频与新形象不匹配时按形象切换处理
            val config = loadConfig(roleId)
            var mismatchedFirstSync = false
            // If the config fails to load or no BASE scene is bound, no mismatch can be found, and
            // the update counts as a plain first sync.
            if (config != null && currentBaseSceneID != null) {
                val currentBaseScene = config.iniSceneList.find { it.sceneID == currentBaseSceneID }
                val currentBaseRes = currentBaseScene?.let { resolveSceneMainVideoRes(config, it) }
                if (currentBaseRes != null && !matchesFigureVideoRes(currentBaseRes, newFigureId)) {
                    ModuleSharedComponents.logger.i(
                        TAG_BASE,
                        "handleFigureSwitchOnRuntimeUpdate: 跳过首次同步，当前BASE与 figureId=$newFigureId 不一致，按形象切换处理 roleId=$roleId"
                    )
                    mismatchedFirstSync = true
                }
            }
            if (!mismatchedFirstSync) {
                // A BASE scene is pre-bound only when none is bound yet. An existing BASE scene
                // whose video matches the figure is left as is.
                if (config != null && currentBaseSceneID == null) {
                    val baseScenesOfFigure = config.iniSceneList.filter {
                        it.roleID == roleId && it.sceneType == 1 && it.group == newSceneGroup
                    }
                    val matchedBaseScene = pickBaseSceneForFigure(config, roleId, baseScenesOfFigure, newFigureId, newSceneGroup)
                    currentBaseSceneID = matchedBaseScene?.sceneID
                    if (currentBaseSceneID != null) {
                        ModuleSharedComponents.logger.i(
                            TAG_BASE,
                            "handleFigureSwitchOnRuntimeUpdate: 首次同步预绑定 BASE sceneID=$currentBaseSceneID, group=$newSceneGroup, roleId=$roleId"
                        )
                    }
                }
                lastSelectedSceneGroup = newSceneGroup
                lastEffectiveFigureId = newFigureId
                ModuleSharedComponents.logger.i(
                    TAG_BASE,
                    "handleFigureSwitchOnRuntimeUpdate: 运行时形象首次同步 figureId=$newFigureId, group=$newSceneGroup，不触发形象切换重载 roleId=$roleId"
                )
                // A first sync only records the figure and group. Returning false keeps the caller
                // from reloading videos that already fit the figure.
                return false
            }
        }

        // Read the previous group before it is overwritten so the switch log can show old and new
        // groups.
        val prevSceneGroup = lastSelectedSceneGroup
        val newSceneGroup = mapFigureIdToSceneGroup(roleId, newFigureId)
        val config = loadConfig(roleId)
        // If the config fails to load, this is null and currentBaseSceneID is cleared below.
        // loadCurrentBaseSceneVideos then returns an empty list until a later switch binds a
        // scene.
        val baseSceneIdToApply = config?.let { cfg ->
            val baseScenesOfFigure = cfg.iniSceneList.filter {
                it.roleID == roleId && it.sceneType == 1 && it.group == newSceneGroup
            }
            pickBaseSceneForFigure(cfg, roleId, baseScenesOfFigure, newFigureId, newSceneGroup)?.sceneID
        }
        // 按新形象分组重新绑定 BASE 场景
        currentBaseSceneID = baseSceneIdToApply
        if (baseSceneIdToApply != null) {
            ModuleSharedComponents.logger.i(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: 形象切换预绑定 BASE sceneID=$baseSceneIdToApply, group=$newSceneGroup, roleId=$roleId"
            )
        }

        // 清理与新分组不一致的开屏 BASE 分组记录
        val cachedOpenGroup = lastOpenScreenBaseSceneGroup
        // The cached open-screen BASE group is dropped only when it differs from the new figure's
        // group. A matching group is kept.
        if (cachedOpenGroup != null && cachedOpenGroup != newSceneGroup) {
            ModuleSharedComponents.logger.w(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: clear stale lastOpenScreenBaseSceneGroup=$lastOpenScreenBaseSceneGroup, newGroup=$newSceneGroup"
            )
            lastOpenScreenBaseSceneGroup = null
        }

        // Figure and group are recorded only after the BASE scene is rebound. A following call
        // with the same figure then returns false as unchanged.
        lastSelectedSceneGroup = newSceneGroup
        lastEffectiveFigureId = newFigureId
        ModuleSharedComponents.logger.i(
            TAG_BASE,
            "handleFigureSwitchOnRuntimeUpdate: 形象切换 figureId $prevFigureId -> $newFigureId, sceneGroup $prevSceneGroup -> $newSceneGroup, roleId=$roleId"
        )
        return true
    }

    fun isVideoCurUnlocked(contentID: Int, videoPath: String): ContentLimitHelper.UnlockedLimitInfo? {
        // Returns null when contentLimitHelper has not been set.
        return contentLimitHelper?.isSpecialContentCurUnlocked(3, contentID, videoPath)
    }

    /**
     * Every failure returns an empty list, never null, including an unset or non-positive
     * currentBaseSceneID. The scene must belong to this role and have sceneType 1.
     */
    suspend fun loadCurrentBaseSceneVideos(roleId: Int): List<VideoItem>? {
        // Config parsing and video key lookup run on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val sceneID = currentBaseSceneID
                if (sceneID == null || sceneID <= 0) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadCurrentBaseSceneVideos: currentBaseSceneID无效，roleId=$roleId, currentBaseSceneID=$sceneID"
                    )
                    return@withContext emptyList()
                }

                val config = loadConfig(roleId)
                if (config == null) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadCurrentBaseSceneVideos: 配置文件加载失败 roleId=$roleId"
                    )
                    return@withContext emptyList()
                }

                val videoKey = getVideoKey(roleId)
                if (videoKey == null) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadCurrentBaseSceneVideos: 获取视频密钥失败 roleId=$roleId"
                    )
                    return@withContext emptyList()
                }

                val scene = config.iniSceneList.firstOrNull {
                    it.sceneID == sceneID && it.roleID == roleId && it.sceneType == 1
                }
                if (scene == null) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadCurrentBaseSceneVideos: 未找到当前BASE场景 roleId=$roleId, sceneID=$sceneID"
                    )
                    return@withContext emptyList()
                }

                val content = getSceneContent(config, scene.sceneID)
                if (content == null) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadCurrentBaseSceneVideos: 未找到场景内容 sceneID=${scene.sceneID}"
                    )
                    return@withContext emptyList()
                }

                val videos = parseVideosWithRuntimeFilter(config, content, videoKey, roleId, SceneType.BASE)
                ModuleSharedComponents.logger.i(
                    TAG_BASE,
                    "loadCurrentBaseSceneVideos: 加载完成 roleId=$roleId, sceneID=${scene.sceneID}, videoCount=${videos.size}"
                )
                videos
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG_BASE,
                    "loadCurrentBaseSceneVideos: 加载失败 roleId=$roleId",
                    e
                )
                emptyList()
            }
        }
    }

    /**
     * A null fixed figure lets loadSceneVideosInternal choose the BASE figure itself.
     */
    override suspend fun loadSceneVideos(roleId: Int, sceneType: SceneType, skipRecordLastScene: Boolean): List<VideoItem>? {
        return loadSceneVideosInternal(roleId, sceneType, skipRecordLastScene, null)
    }

    /**
     * Same as loadSceneVideos, but the BASE scene is chosen for the given figure id.
     */
    suspend fun loadSceneVideosWithFixedBaseFigure(roleId: Int, sceneType: SceneType, skipRecordLastScene: Boolean, fixedBaseFigureId: Int): List<VideoItem>? {
        return loadSceneVideosInternal(roleId, sceneType, skipRecordLastScene, fixedBaseFigureId)
    }

    /**
     * Returns null, not an empty list, on any failure or on a scene type other than GROUP or BASE.
     * GROUP takes the first sceneType 10 scene of the group. BASE resolves among the group's
     * sceneType 1 scenes through the unlock helper.
     */
    suspend fun loadSceneVideosByGroup(
        roleId: Int,
        sceneType: SceneType,
        sceneGroupId: Int,
        excludeSceneId: Int?
    ): List<VideoItem>? {
        return withContext(Dispatchers.IO) {
            try {
                val config = loadConfig(roleId) ?: return@withContext null
                val videoKey = getVideoKey(roleId) ?: return@withContext null

                val scene = when (sceneType) {
                    SceneType.GROUP -> {
                        config.iniSceneList.firstOrNull {
                            it.sceneType == 10 && it.roleID == roleId && it.group == sceneGroupId
                        }
                    }
                    SceneType.BASE -> {
                        val scenesOfGroup = config.iniSceneList.filter {
                            it.roleID == roleId && it.sceneType == 1 && it.group == sceneGroupId
                        }
                        ContentLimitHelper.resolveBaseSceneWithExistingUnlockedOrDefault(
                            config = config,
                            scenesOfGroup = scenesOfGroup,
                            limitHelper = contentLimitHelper,
                            expectedGroup = sceneGroupId,
                            enableLog = true,
                            fallbackSelector = { candidates -> candidates.firstOrNull() },
                            linkRemoteUnlockWithoutLocalRecord = true
                        )
                    }
                    else -> null
                } ?: return@withContext null

                val content = getSceneContent(config, scene.sceneID) ?: return@withContext null
                parseVideosWithRuntimeFilter(config, content, videoKey, roleId, sceneType)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG_BASE,
                    "loadSceneVideosByGroup: 加载失败 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId",
                    e
                )
                null
            }
        }
    }

    /**
     * Unlike the swipe and group loaders, this has no catch, so exceptions from config loading or
     * path handling reach the caller.
     */
    override suspend fun loadBackDesktopVideo(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): String? {
        return withContext(Dispatchers.IO) {
            val config = loadConfig(roleId) ?: return@withContext null
            val videoKey = getVideoKey(roleId) ?: return@withContext null

            val scenesOfGroup = config.iniSceneList.filter {
                it.roleID == roleId && it.sceneType == 1 && it.group == sceneGroupId
            }
            val baseScene = ContentLimitHelper.resolveBaseSceneWithExistingUnlockedOrDefault(
                config = config,
                scenesOfGroup = scenesOfGroup,
                limitHelper = contentLimitHelper,
                expectedGroup = sceneGroupId,
                enableLog = true,
                fallbackSelector = { candidates -> candidates.firstOrNull() },
                linkRemoteUnlockWithoutLocalRecord = true
            ) ?: return@withContext null

            val content = getSceneContent(config, baseScene.sceneID) ?: return@withContext null
            // The background element's bindingEle is the resource id of the back-desktop video.
            // Without that element or resource, there is nothing to load.
            val backMainElemId = content.elements.find { it.eleName == "background" }?.bindingEle ?: return@withContext null
            val backMainRes = config.iniResList.find { it.resID == backMainElemId }
            backMainRes ?: return@withContext null

            val videoRes = backMainRes
            // The path the caller reports as playing takes priority. The BASE scene's own main
            // video is used only when none is given.
            val actualPlayingPath = playingMainVideoPath
                ?: resolveSceneMainVideoRes(config, baseScene)

            // 对 lastScene 进行修正，确保 lastScene 的 bindingEle 与 playingMainVideoPath 一致
            val correctedLastScene = if (actualPlayingPath != null) {
                ContentLimitHelper.refineLastSceneInfoIfPlayingPathDemands(
                    config,
                    baseScene,
                    actualPlayingPath
                )
            } else {
                baseScene
            }
            if (correctedLastScene == null) {
                ModuleSharedComponents.logger.w(
                    TAG_BASE,
                    "loadBackDesktopVideo: 修正后 lastScene 为空，跳过视频路径拼接 roleId=$roleId, sceneGroupId=$sceneGroupId, playingPath=$actualPlayingPath"
                )
                return@withContext null
            }

            val handlerResult = PathHandlersUtil.handleBackMainElement(
                videoRes = videoRes,
                backMainRes = backMainRes,
                iniResList = config.iniResList,
                videoKey = videoKey,
                lastScene = correctedLastScene,
                playingMainVideoPath = actualPlayingPath
            )

            // A handler result that fell back to the default resource returns null, so the default
            // path is never prefetched as a skin video.
            if (PathHandlersUtil.isDefaultResourceResult(handlerResult, correctedLastScene, playingMainVideoPath = actualPlayingPath)) {
                ModuleSharedComponents.logger.w(
                    TAG_BASE,
                    "loadBackDesktopVideo: 背后桌面换肤视频已回退默认路径，跳过预取 roleId=$roleId, sceneGroupId=$sceneGroupId, path=${handlerResult?.first}"
                )
                return@withContext null
            }

            handlerResult?.first
        }
    }

    /**
     * 加载解锁视频路径
     */
    override suspend fun loadUnlockVideo(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): String? {
        return withContext(Dispatchers.IO) {
            val config = loadConfig(roleId) ?: return@withContext null
            val videoKey = getVideoKey(roleId) ?: return@withContext null

            val ltTable = preloadedLockscreenTable
            val roleInfo = RoleInfoResolver.resolveRoleInfo(roleId)
            // Each lock-screen table candidate overwrites variableValuesList, so only the last
            // candidate's table counts. If that last table is missing, the result is null even
            // when an earlier candidate loaded. When roleInfo is null the list stays empty,
            // getOrNull yields null, and the method returns null.
            val videoId = ltTable?.tblkey3 ?: run {
                var variableValuesList: List<Int?>? = emptyList()
                if (roleInfo != null) RoleInfoResolver.buildLockScreenTableIdCandidates(roleInfo).forEach {
                    variableValuesList = repository.loadLvtTheTbl(it)?.variableValuesList
                }
                variableValuesList?.getOrNull(9)
            } ?: return@withContext null

            val videoRes = config.iniResList.find { it.resID == videoId } ?: return@withContext null
            // A blank or "0" FINGERPRINTS value means no cursor resource, and the unlock element
            // is built with null.
            val fingerCursorRes = roleInfo?.let { info ->
                info.getString("FINGERPRINTS").takeIf { it.isNotBlank() && it != "0" }?.let { res ->
                    config.iniResList.find { it.resID == res }
                }
            }
            // The first sceneType 1 scene of the group serves as lastScene. Without one, the
            // method returns null.
            val lastScene = config.iniSceneList.find { it.group == sceneGroupId && it.sceneType == 1 } ?: return@withContext null
            handleUnlockElement(videoRes,
                fingerCursorRes,
                config.iniResList,
                videoKey,
                lastScene,
                roleInfo,
                playingMainVideoPath)
        }
    }

    /**
     * 加载人物换装视频路径
     */
    override suspend fun loadSwipeVideos(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): Pair<String, String>? {
        return withContext(Dispatchers.IO) {
            try {
                val config = loadConfig(roleId) ?: return@withContext null
                val videoKey = getVideoKey(roleId) ?: return@withContext null
                // 从解锁表查询
                val ltTable = preloadedLockscreenTable
                val roleInfo = RoleInfoResolver.resolveRoleInfo(roleId)
                // Each candidate overwrites variableValuesList, so only the last table loaded
                // decides the video id. A null roleInfo leaves the list empty and ends the method
                // with null.
                val videoId = ltTable?.tblkey3 ?: run {
                    var variableValuesList: List<Int?>? = emptyList()
                    if (roleInfo != null) RoleInfoResolver.buildLockScreenTableIdCandidates(roleInfo).forEach {
                        variableValuesList = repository.loadLvtTheTbl(it)?.variableValuesList
                    }
                    variableValuesList?.getOrNull(9)
                } ?: return@withContext null

                val videoRes = config.iniResList.find { it.resID == videoId } ?: return@withContext null

                // 获取场景内容
                val (scene, clothesIndex) = ContentLimitHelper.getSwipeSceneIniSceneContent(contentLimitHelper, roleId, sceneGroupId, config)
                    ?: return@withContext null

                // A scene without opaque data, or a clothesIndex of -1, has no swipe content.
                if (!scene.hasOpaque() || clothesIndex == -1) { return@withContext null }

                val swipeElemId = scene.opaque.swipeElement
                // A swipeElement of 0 means the scene defines no swipe element.
                if (swipeElemId == 0) {
                    return@withContext null
                }

                val swipeBgElement = scene.elements.find {
                    it.eleName == Scene.SwipeEleName.SWIPE_BG} ?: run {
                    return@withContext null
                }

                val swipeBgResId = swipeBgElement.bindingEle
                val swipeBgRes = config.iniResList.find { it.resID == swipeBgResId }
                    ?: return@withContext null

                val handlerResult = PathHandlersUtil.handleSwipeElement(
                    videoRes = videoRes,
                    swipeBgRes = swipeBgRes,
                    iniResList = config.iniResList,
                    lastScene = scene,
                    videoKey = videoKey,
                    playingMainVideoPath = playingMainVideoPath,
                    roleId = roleId
                )

                // A default-resource fallback returns null so the caller does not prefetch it.
                if (PathHandlersUtil.isDefaultResourceResult(handlerResult, scene, playingMainVideoPath = playingMainVideoPath)) {
                    ModuleSharedComponents.logger.w(
                        TAG_BASE,
                        "loadSwipeVideos: 换装视频已回退默认路径，跳过预取 roleId=$roleId, sceneGroupId=$sceneGroupId, path=${handlerResult?.first}"
                    )
                    return@withContext null
                }

                if (handlerResult != null) handlerResult else null
            } catch (e: Exception) { null }
        }
    }

    /**
     * 标记预加载的开屏数据已被消费
     */
    fun markPreloadedOpenDataUsed() {
        // Only the first call marks and logs. Later calls, or calls with no preloaded data, do
        // nothing.
        curOpenData?.let { data ->
            if (!data.markedUsed) {
                data.markedUsed = true
                ModuleSharedComponents.logger.i(
                    TAG_BASE,
                    "markPreloadedOpenDataUsed: 开屏内容已消费 groupId=${data.groupId}"
                )
            }
        }
    }
}
