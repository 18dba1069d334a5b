package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniSceneContent
import com.wx.desktop.common.util.pickPlaybackFigureId
import java.util.Locale

class NativeEngineRepository : INativeEngineRepository {

    companion object {
        private const val TAG = "wp_Repository"
    }


    /**
     * Written only by resolvePlaybackFigureId. It is read back there for stickiness and by
     * resolveEffectiveFigureId as a fallback.
     */
    private var lastEffectiveFigureId: Int? = null


    // 当前BASE场景ID
    override var currentBaseSceneID: Int? = null

    // 亮屏随机形象后待应用的 BASE 场景组
    private var pendingWakeBaseSceneGroupId: Int? = null

    /**
     * 依据 config 与 sceneContent 构造视频列表，并按运行时形象过滤。
     */
    fun parseVideosWithRuntimeFilter(
        config: WallpaperConfigParser.ParsedConfig,
        sceneContent: IniSceneContent,
        videoKey: VideoKey,
        roleId: Int,
        sceneType: SceneType,
        fixedBaseFigureId: Int? = null
    ): List<VideoItem> {
        val configured = parseVideosFromContent(config, sceneContent, videoKey, roleId, sceneType)
        // The fixed-figure filter applies only to BASE scenes. Other scene types always use the
        // runtime filter, even when fixedBaseFigureId is given.
        return if (sceneType == SceneType.BASE && fixedBaseFigureId != null) {
            applyFixedBaseFigurePlaybackFilter(configured, roleId, fixedBaseFigureId)
        } else {
            applyRuntimePlaybackFilter(configured, roleId, sceneType)
        }
    }

    /**
     * 根据 figureId 从同场景组候选中挑选真实 BASE 场景。
     */
    private fun pickBaseSceneForFigure(
        config: WallpaperConfigParser.ParsedConfig,
        roleId: Int,
        candidates: List<IniScene>,
        figureId: Int,
        sceneGroupId: Int
    ): IniScene? {
        val groupScenes = candidates.filter { it.group == sceneGroupId }
        if (groupScenes.isEmpty()) return null
        if (groupScenes.size == 1) {
            val only = groupScenes.first()
            val res = resolveSceneMainVideoRes(config, only)
            // A lone scene whose main video can't be resolved is still accepted, since there is
            // nothing to check it against.
            return if (res == null || matchesFigureVideoRes(res, figureId)) only else null
        }
        // A figureId is 1-based and the rank index is 0-based: figureId 2 targets index 1. A
        // figureId of 0 or below is clamped to index 0.
        val targetFigureIndex = (figureId - 1).coerceAtLeast(0)
        val rankedScenes = groupScenes
            .mapNotNull { scene ->
                resolveSceneMainVideoRes(config, scene)?.let { res -> scene to sceneFigureOrderRank(res) }
            }
        // Scenes whose main video can't be resolved are dropped from ranking, so a group made up
        // only of such scenes yields null.
        if (rankedScenes.isEmpty()) return null
        // An exact rank match wins. Otherwise the scene with the nearest rank is used, and on a
        // distance tie minByOrNull keeps the earlier scene in candidate order.
        return rankedScenes
            .firstOrNull { (_, figureIndex) -> figureIndex == targetFigureIndex }
            ?.first
            ?: rankedScenes.minByOrNull { (_, figureIndex) ->
                kotlin.math.abs(figureIndex - targetFigureIndex)
            }?.first
    }

    /** 解析指定组的主 BASE 视频名。 */
    private fun resolveBaseGroupMainVideoRes(roleId: Int, config: WallpaperConfigParser.ParsedConfig, groupId: Int): String? {
        // The first matching scene in list order defines the group's main video.
        return config.iniSceneList.firstOrNull { scene ->
            scene.roleID == roleId && scene.sceneType == 1 && scene.group == groupId
        }?.let { scene ->
            resolveSceneMainVideoRes(config, scene)
        }
    }

    private fun resolveBaseSceneGroupForRole(roleId: Int): Int {
        // When no positive playback figure can be resolved, figure 1 is used.
        val targetFigureId = resolvePlaybackFigureId(roleId)?.takeIf { it > 0 } ?: 1
        return mapFigureIdToSceneGroup(roleId, targetFigureId)
    }

    /**
     * 解析当前 BASE 场景：currentBaseSceneID 有效且属于播放组时沿用；
     * realignOnFigureMismatch 为 true 且主视频与目标形象不匹配时按形象组重新选择；
     * 否则降级使用 [selectScene]。
     */
    fun resolveCurrentBaseScene(
        config: WallpaperConfigParser.ParsedConfig,
        roleId: Int,
        sceneGroupId: Int?,
        logPrefix: String,
        realignOnFigureMismatch: Boolean = false,
        fixedBaseFigureId: Int? = null
    ): IniScene? {
        // 先检查 currentBaseSceneID 是否有效
        val currentSceneID = currentBaseSceneID
        if (currentSceneID != null) {
            val currentScene = config.iniSceneList.find {
                it.sceneID == currentSceneID
            }
            if (currentScene != null && isBaseSceneInPlaybackGroup(currentScene, roleId, sceneGroupId)) {
                // While a wake-time group is pending, the current scene is returned without any
                // figure check, even when realignOnFigureMismatch is set.
                val wakePendingGroup = pendingWakeBaseSceneGroupId
                if (wakePendingGroup != null) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "$logPrefix: 亮屏随机形象，使用 sceneID=$currentSceneID, group=${currentScene.group}"
                    )
                    return currentScene
                }
                if (realignOnFigureMismatch) {
                    val targetFigureId = fixedBaseFigureId ?: resolveEffectiveFigureId(roleId)
                    val currentMainVideoRes = resolveSceneMainVideoRes(config, currentScene)
                    if (targetFigureId != null && currentMainVideoRes != null && !matchesFigureVideoRes(currentMainVideoRes, targetFigureId)) {
                        val targetGroup = mapFigureIdToSceneGroup(roleId, targetFigureId)
                        ModuleSharedComponents.logger.w(
                            TAG,
                            "$logPrefix: 当前BASE场景 sceneID=$currentSceneID 与 figureId=$targetFigureId 不匹配(res=$currentMainVideoRes)，按形象组重新选择 targetGroup=$targetGroup"
                        )
                        // The stale ID is cleared before reselecting, so later calls don't keep
                        // returning the mismatched scene.
                        currentBaseSceneID = null
                        return selectScene(
                            config = config,
                            roleId = roleId,
                            type = SceneType.BASE,
                            sceneGroupId = targetGroup
                        )
                    }
                    ModuleSharedComponents.logger.i(TAG, "$logPrefix: 使用当前BASE场景 sceneID=$currentSceneID, group=${currentScene.group}")
                    return currentScene
                }
                // 不重选时仅记录当前主视频与目标形象是否一致
                val targetFigureId = fixedBaseFigureId
                    ?: resolveEffectiveFigureId(roleId)
                val currentMainVideoRes = resolveSceneMainVideoRes(config, currentScene)
                if (targetFigureId != null && currentMainVideoRes != null &&
                    !matchesFigureVideoRes(currentMainVideoRes, targetFigureId)
                ) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "$logPrefix: 使用当前BASE场景 sceneID=$currentSceneID, group=${currentScene.group}" +
                            " （与 figureId=$targetFigureId 不一致，动作视频与当前播放列表对齐）"
                    )
                } else {
                    ModuleSharedComponents.logger.i(TAG, "$logPrefix: 使用当前BASE场景 sceneID=$currentSceneID, group=${currentScene.group}")
                }
                return currentScene
            }

            ModuleSharedComponents.logger.w(TAG, "$logPrefix: 当前BASE场景ID=$currentSceneID 与场景组不匹配或无效，降级使用 selectScene")
        } else {
            ModuleSharedComponents.logger.i(TAG, "$logPrefix: 当前BASE场景ID未保存，使用 selectScene 选择场景")
        }

        // 降级：使用 selectScene
        return selectScene(
            config = config,
            roleId = roleId,
            type = SceneType.BASE,
            sceneGroupId = sceneGroupId,
            fixedBaseFigureId = fixedBaseFigureId
        )
    }

    /**
     * 交互/点击事件专用 BASE 场景解析。
     *
     * 优先按当前播放主视频对齐 BASE 场景，找不到时回退到 [resolveCurrentBaseScene]。
     */
    fun resolveCurrentBaseSceneForInteraction(
        config: WallpaperConfigParser.ParsedConfig,
        roleId: Int,
        playingMainVideoPath: String?,
        logPrefix: String
    ): IniScene? {
        if (!playingMainVideoPath.isNullOrBlank()) {
            val playingBaseScene = findBaseSceneByPlayingMainVideo(config, roleId, playingMainVideoPath)
            if (playingBaseScene != null) {
                val currentSceneID = currentBaseSceneID
                // The scene that is actually playing takes priority over the stored ID.
                // currentBaseSceneID is only logged here and is left unchanged.
                if (currentSceneID != null && currentSceneID != playingBaseScene.sceneID) {
                    val stateScene = config.iniSceneList.find { it.sceneID == currentSceneID }
                    val stateMainRes = stateScene?.let { resolveSceneMainVideoRes(config, it) }
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "$logPrefix: currentBaseSceneID=$currentSceneID(main=$stateMainRes) 与当前播放 ${playingMainVideoPath.toRuntimeVideoName()} 不一致，" +
                            "改用 sceneID=${playingBaseScene.sceneID}, group=${playingBaseScene.group}"
                    )
                    return playingBaseScene
                }
                ModuleSharedComponents.logger.i(
                    TAG,
                    "$logPrefix: 按当前主视频对齐 BASE sceneID=${playingBaseScene.sceneID}, group=${playingBaseScene.group}"
                )
                return playingBaseScene
            }
        }
        // This fallback passes no group and no realignment, so a valid stored scene is reused as
        // is.
        return resolveCurrentBaseScene(
            config = config,
            roleId = roleId,
            sceneGroupId = null,
            logPrefix = logPrefix
        )
    }

    private fun resolveEffectiveFigureId(roleId: Int): Int? {
        val runtimeState = getRuntimeWallpaperState(roleId)
        if (runtimeState != null && runtimeState.isConfigReceived) {
            val effectiveFigureId = runtimeState.effectiveFigureId
            if (effectiveFigureId != null && effectiveFigureId > 0) {
                return effectiveFigureId
            }
        }
        // This falls back to the last picked figure even when the config hasn't been received yet,
        // and may return null.
        return lastEffectiveFigureId
    }

    private fun resolveFigureIdFromBaseScene(config: WallpaperConfigParser.ParsedConfig, scene: IniScene): Int? {
        val mainVideoRes = resolveSceneMainVideoRes(config, scene) ?: return null
        return when {
            // A name containing "sc02_" maps to figure 1 and "sc01_" to figure 2,
            // case-insensitively. "sc02_" is checked first, so a name containing both maps to 1.
            // Any other name gives null.
            mainVideoRes.lowercase(Locale.ROOT).contains("sc02_") -> 1
            mainVideoRes.lowercase(Locale.ROOT).contains("sc01_") -> 2
            else -> null
        }
    }

    /**
     * 解析当前播放 figureId。
     * forceRepick=true 时在已启用的多套形象中重新随机。
     */
    private fun resolvePlaybackFigureId(roleId: Int, forceRepick: Boolean = false): Int? {
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return null
        if (!runtimeState.isConfigReceived) return null

        val enabledFigureIds = runtimeState.effectiveFigureIds
            .filter { it > 0 }
            .distinct()
            .sorted()

        if (enabledFigureIds.isEmpty()) {
            // With no enabled figures, the single effectiveFigureId is used and
            // lastEffectiveFigureId is not updated.
            return runtimeState.effectiveFigureId?.takeIf { it > 0 }
        }
        if (enabledFigureIds.size == 1) {
            val only = enabledFigureIds.first()
            lastEffectiveFigureId = only
            return only
        }
        if (!forceRepick) {
            // The previous pick stays sticky while it is still enabled, so repeated calls don't
            // reshuffle the figure. Only forceRepick bypasses this.
            lastEffectiveFigureId?.takeIf { it in enabledFigureIds }?.let { return it }
        }

        // If pickPlaybackFigureId returns null, lastEffectiveFigureId keeps its old value and null
        // is returned.
        return runtimeState.pickPlaybackFigureId()?.also { chosen ->
            lastEffectiveFigureId = chosen
            ModuleSharedComponents.logger.i(
                TAG,
                "resolvePlaybackFigureId: 多套形象6:4随机 figureId=$chosen, enabled=$enabledFigureIds, forceRepick=$forceRepick, roleId=$roleId"
            )
        }
    }

}
