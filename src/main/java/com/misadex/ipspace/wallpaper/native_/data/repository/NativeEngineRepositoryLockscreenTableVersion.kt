package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * NativeEngineRepository's loadSceneVideosByGroup/loadBackDesktopVideo/loadUnlockVideo/loadSwipeVideos of
 * another version (a GROUP scene type, ContentLimitHelper.resolveBaseSceneWithExistingUnlockedOrDefault):
 * they resolve the videos through a lock-screen table (preloadedLockscreenTable, loadLvtTheTbl),
 * RoleInfoResolver, PathHandlersUtil and a scene model with opaque/elements (Scene.SwipeEleName), none
 * of which this tree holds. The program's NativeEngineRepository runs the bodies of its own version
 * (NativeEngineRepositorySceneVideos/BackDesktopVideo/LoadUnlockVideo/LoadSwipeVideos.kt, over the Ini* tables);
 * these members, moved out of the class, stay out of the build (tools/left-out.txt).
 */
private abstract class NativeEngineRepositoryLockscreenTableVersion : INativeEngineRepository {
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
            // The last lock-screen table candidate that has a table decides the video id. When
            // roleInfo is null the list stays empty, getOrNull yields null, and the method
            // returns null.
            val videoId = ltTable?.tblkey3 ?: run {
                var variableValuesList: List<Int?>? = emptyList()
                if (roleInfo != null) RoleInfoResolver.buildLockScreenTableIdCandidates(roleInfo).forEach {
                    repository.loadLvtTheTbl(it)?.variableValuesList?.let { values -> variableValuesList = values }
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
                // The last candidate that has a table decides the video id. A null roleInfo
                // leaves the list empty and ends the method with null.
                val videoId = ltTable?.tblkey3 ?: run {
                    var variableValuesList: List<Int?>? = emptyList()
                    if (roleInfo != null) RoleInfoResolver.buildLockScreenTableIdCandidates(roleInfo).forEach {
                        repository.loadLvtTheTbl(it)?.variableValuesList?.let { values -> variableValuesList = values }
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
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ModuleSharedComponents.logger.e(
                    TAG_BASE,
                    "loadSwipeVideos: 加载失败 roleId=$roleId, sceneGroupId=$sceneGroupId",
                    e
                )
                null
            }
        }
    }
}
