package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.Logger
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import java.util.Locale

class NativeEngineRepository : INativeEngineRepository {

    private val logger: Logger get() = ModuleSharedComponents.logger
    private var currentBaseSceneID: Int? = null
    private var lastSelectedSceneGroup: Int? = null
    /** 当前生效的形象ID */
    private var lastEffectiveFigureId: Int? = null
    /** 当前生效的基础场景组 */
    private var lastEffectiveBaseSceneGroupId: Int? = null
    private var pendingWakeBaseSceneGroupId: Int? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null

    /**
     * Picks the scene group in a fixed order: FIRST_ENTER gets none, then a fixed BASE figure,
     * then a pending wake group, then the cached BASE scene, then the playback figure's group,
     * then the role's base group. Non-BASE types only get the caller's fallback or the last
     * selection.
     */
    private fun resolvePlaybackSceneGroupId(
        roleId: Int,
        sceneType: SceneType,
        fallbackGroupId: Int? = null,
        fixedBaseFigureId: Int? = null
    ): Int? {
        if (sceneType == SceneType.FIRST_ENTER) return null
        if (sceneType == SceneType.BASE && fixedBaseFigureId != null) {
            val groupId = mapFigureIdToSceneGroup(roleId, fixedBaseFigureId)
            if (lastSelectedSceneGroup != groupId) {
                logger.i(
                    "wp_Repository",
                    "resolvePlaybackSceneGroupId: 固定BASE形象 figureId=$fixedBaseFigureId -> group=$groupId, clear stale base scene cache roleId=$roleId"
                )
                // The cached BASE scene is dropped only when the group changes. A repeat with the
                // same group keeps it.
                currentBaseSceneID = null
            }
            // A fixed figure overrides any pending wake group and open-screen group.
            pendingWakeBaseSceneGroupId = null
            lastOpenScreenBaseSceneGroup = null
            lastSelectedSceneGroup = groupId
            lastEffectiveFigureId = fixedBaseFigureId
            lastEffectiveBaseSceneGroupId = groupId
            return groupId
        }

        // Applies to every scene type that reaches here. It is not cleared in this method, so it
        // keeps winning until a fixed BASE figure clears it.
        pendingWakeBaseSceneGroupId?.let { wakeGroupId ->
            logger.i(
                "wp_Repository",
                "resolvePlaybackSceneGroupId: 使用亮屏随机形象组 wakeGroup=$wakeGroupId, sceneType=$sceneType, roleId=$roleId"
            )
            lastSelectedSceneGroup = wakeGroupId
            lastEffectiveBaseSceneGroupId = wakeGroupId
            return wakeGroupId
        }

        // BASE 场景优先沿用 currentBaseSceneID，前提是其主视频与当前形象匹配
        if (sceneType == SceneType.BASE) {
            currentBaseSceneID?.let { baseSceneID ->
                if (baseSceneID > 0) {
                    val config = loadConfig(roleId)
                    val baseScene = config
                        ?.iniSceneList
                        ?.firstOrNull { it.sceneID == baseSceneID && it.roleID == roleId && it.sceneType == 1 }

                    if (config != null && baseScene != null) {
                        val playbackFigureId = resolvePlaybackFigureId(roleId)?.takeIf { it > 0 }
                        val baseScenePrimaryRes = resolveSceneMainVideoRes(config, baseScene)
                        // An unknown figure or an unresolved main video counts as a match, so the
                        // cached scene is reused.
                        if (playbackFigureId == null || baseScenePrimaryRes == null ||
                            matchesFigureVideoRes(baseScenePrimaryRes, playbackFigureId)
                        ) {
                            if (lastSelectedSceneGroup != baseScene.group) {
                                logger.i(
                                    "wp_Repository",
                                    "resolvePlaybackSceneGroupId: 沿用 currentBaseSceneID=$baseSceneID group=${baseScene.group}, roleId=$roleId"
                                )
                            }
                            lastSelectedSceneGroup = baseScene.group
                            lastEffectiveBaseSceneGroupId = baseScene.group
                            return baseScene.group
                        }
                        logger.w(
                            "wp_Repository",
                            "resolvePlaybackSceneGroupId: currentBaseSceneID=$baseSceneID 与 playbackFigureId=$playbackFigureId 不一致，改用形象组 roleId=$roleId"
                        )
                        // A mismatch drops the cached scene, so the figure mapping below decides
                        // the group.
                        currentBaseSceneID = null
                    }
                }
            }
        }

        // BASE 场景优先按当前生效形象映射
        if (sceneType == SceneType.BASE) {
            val playbackFigureId = resolvePlaybackFigureId(roleId)?.takeIf { it > 0 }
            if (playbackFigureId != null) {
                val figureGroupId = mapFigureIdToSceneGroup(roleId, playbackFigureId)
                if (lastSelectedSceneGroup != figureGroupId) {
                    // 形象变化后，旧 BASE 实例与旧组缓存均不应继续沿用
                    currentBaseSceneID = null
                    if (lastOpenScreenBaseSceneGroup != null && lastOpenScreenBaseSceneGroup != figureGroupId) {
                        logger.w(
                            "wp_Repository",
                            "resolvePlaybackSceneGroupId: clear stale lastOpenScreenBaseSceneGroup=${lastOpenScreenBaseSceneGroup}, effective group=$figureGroupId"
                        )
                        lastOpenScreenBaseSceneGroup = null
                    }
                    logger.i(
                        "wp_Repository",
                        "resolvePlaybackSceneGroupId: playbackFigureId=$playbackFigureId -> sceneGroupId=$figureGroupId, clear stale base scene cache roleId=$roleId"
                    )
                }
                lastSelectedSceneGroup = figureGroupId
                lastEffectiveBaseSceneGroupId = figureGroupId
                return figureGroupId
            }
        }
        // Reaching here means no usable figure. The effective group stays null on the fallback
        // path because the code below never sets it.
        if (sceneType == SceneType.BASE) {
            lastEffectiveBaseSceneGroupId = null
        }

        // 兜底（形象映射不可用时）
        if (sceneType == SceneType.BASE) {
            val figureGroupId = resolveBaseSceneGroupForRole(roleId)
            if (lastOpenScreenBaseSceneGroup != null && lastOpenScreenBaseSceneGroup != figureGroupId) {
                logger.w(
                    "wp_Repository",
                    "resolvePlaybackSceneGroupId: ignore stale lastOpenScreenBaseSceneGroup=${lastOpenScreenBaseSceneGroup}, use figureGroup=$figureGroupId"
                )
                lastOpenScreenBaseSceneGroup = null
            }
            val requestedGroup = fallbackGroupId ?: lastSelectedSceneGroup
            // A requested group that differs from the role's base group is ignored. For example,
            // requested 3 with a role group of 5 gives 5. A null request also gives the role
            // group.
            val resolved = if (requestedGroup != null && requestedGroup != figureGroupId) {
                logger.w(
                    "wp_Repository",
                    "resolvePlaybackSceneGroupId: ignore requested group=$requestedGroup, use figureGroup=$figureGroupId roleId=$roleId"
                )
                figureGroupId
            } else {
                requestedGroup ?: figureGroupId
            }
            lastSelectedSceneGroup = resolved
            return resolved
        }
        // The result may be null when there is neither a fallback nor an earlier selection.
        return fallbackGroupId ?: lastSelectedSceneGroup
    }

    /**
     * Null when there is no runtime state or no config received yet. IDs of zero or less are
     * dropped and duplicates removed, so [0, 7, 7, 3] gives [7, 3]. An empty result falls back to
     * the single effectiveFigureId when it is positive.
     */
    private fun resolveRuntimeEnabledFigureIds(roleId: Int): List<Int>? =
        getRuntimeWallpaperState(roleId)
            ?.takeIf { it.isConfigReceived }
            ?.let { runtimeState ->
                runtimeState.effectiveFigureIds
                    .filter { it > 0 }
                    .distinct()
                    .takeIf { it.isNotEmpty() }
                    ?: runtimeState.effectiveFigureId
                        ?.takeIf { it > 0 }
                        ?.let { listOf(it) }
            }

    private fun resolveSceneMainVideoRes(
        config: WallpaperConfigParser.ParsedConfig,
        scene: IniScene
    ): String? {
        val sceneContent = getSceneContent(config, scene.sceneID) ?: return null
        // The third comma field of content1 is the video ID, compared as text with each video id,
        // so "a,b,12" matches id 12. With fewer than three fields the result is null.
        val contentParts = sceneContent.content1.split(",")
        if (contentParts.size < 3) return null
        val videoID = contentParts[2]
        return config.iniSceneVideoList.firstOrNull { it.id.toString() == videoID }?.res
    }

    /**
     * The change type's mapping wins. The scene type is used only when that mapping gives null,
     * and an explicit sceneType wins over the item's own.
     */
    private fun resolveWallpaperTypeForPlaybackCheck(
        item: VideoItem,
        sceneType: SceneType?,
        videoListChangeType: VideoListChangeType
    ): Int =
        videoListChangeTypeToWallpaperType(videoListChangeType)
            ?: sceneTypeToWallpaperType(sceneType ?: item.sceneType)

    /**
     * Names with neither marker match only when equal after normalizing and lowercasing. A name
     * holding both markers counts as sc02.
     */
    private fun sameFigureVideoPrefix(videoA: String, videoB: String): Boolean {
        val a = normalizeRuntimeVideoName(videoA).lowercase(Locale.ROOT)
        val b = normalizeRuntimeVideoName(videoB).lowercase(Locale.ROOT)
        if (a == b) return true

        fun prefixOf(name: String): String? = when {
            name.contains("sc02_") -> "sc02"
            name.contains("sc01_") -> "sc01"
            else -> null
        }

        return prefixOf(a)?.let { it == prefixOf(b) } == true
    }

    /**
     * sc02 sorts before sc01, and names with neither marker get 100 so they sort last.
     */
    private fun sceneFigureOrderRank(res: String): Int {
        val normalized = res.lowercase(Locale.ROOT)
        return when {
            normalized.contains("sc02_") -> 0
            normalized.contains("sc01_") -> 1
            else -> 100
        }
    }

    /**
     * BASE maps to 1, the same value the BASE lookup above requires of IniScene.sceneType.
     */
    private fun sceneTypeToInt(sceneType: SceneType): Int = when (sceneType) {
        SceneType.BASE -> 1
        SceneType.FIRST_ENTER -> 2
        SceneType.OPEN_SCREEN -> 3
        SceneType.LOW_POWER -> 4
        SceneType.CHARGE -> 5
        SceneType.BIG_ACTION -> 6
    }

    private fun sceneTypeToWallpaperType(sceneType: SceneType): Int = when (sceneType) {
        SceneType.BASE -> 4
        SceneType.FIRST_ENTER, SceneType.OPEN_SCREEN -> 2
        SceneType.CHARGE, SceneType.LOW_POWER -> 3
        SceneType.BIG_ACTION -> 5
    }

}
