/*
 * Both functions turn a role's scene configuration into a list of playable videos. Each fetches
 * the role's video key and config, sets up contentLimitHelper if it is still null, and returns an
 * empty list when something is missing or an exception is thrown. loadSceneVideosByGroup tries the
 * matching candidates in config order and returns the first whose parsed videos include at least
 * one file on disk. loadSceneVideosInternalBody picks one scene through the playback rules and
 * records the choice in repository state such as currentBaseSceneID and lastBigActionSceneID. It
 * then hands off to a charge, open-screen or general video parser.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File

/**
 * 加载指定场景组的视频列表
 * 
 * 按候选场景依次尝试，返回第一个至少包含一个真实存在视频文件的场景的视频列表。
 * 
 * @param roleId 角色ID
 * @param sceneType 场景类型
 * @param sceneGroupId 场景组ID（用于区分同一 roleId + sceneType 下的不同场景）
 * @param excludeSceneId 排除的场景ID（如果提供，将不会加载该场景ID的视频）
 * @return 视频列表，未找到时为空列表
 */
internal suspend fun NativeEngineRepository.loadSceneVideosByGroup(
    roleId: Int,
    sceneType: SceneType,
    sceneGroupId: Int,
    excludeSceneId: Int?
): List<VideoItem> {
    // The whole body sits inside try, so any exception becomes an empty list; the early returns
    // inside it leave the function directly.
    return try {
        ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideosByGroup: 加载场景视频 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId, excludeSceneId=$excludeSceneId")
        // A null key ends the call before the config is read; the same key is later passed to
        // every parse of this call.
        val key = getVideoKey(roleId)
        if (key == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 获取视频密钥失败 roleId=$roleId")
            return emptyList()
        }

        val config = loadConfig(roleId)
        if (config == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 配置文件加载失败 roleId=$roleId")
            return emptyList()
        }

        // 确保contentLimitHelper已初始化
        if (contentLimitHelper == null) {
            // Runs only on the first call that finds the helper unset; this variant also passes
            // ignoreWallpaperPermission, which the other function leaves out.
            initContentLimitHelper(config, currentDlcList, ignoreWallpaperPermission)
        }

        // The config rows store the scene type as an Int, so the enum is converted before
        // filtering.
        val sceneTypeInt = sceneTypeToInt(sceneType)

        // 按 roleId+sceneType+sceneGroupId 的候选场景循环尝试，直到找到“解析到的视频”至少包含一个真实存在的文件路径。
        val candidates = config.iniSceneList
            .filter {
                // Keeps config order. Example: group rows with sceneIDs 3, 5, 7 and excludeSceneId
                // = 5 are tried as 3, then 7.
                it.roleID == roleId &&
                        it.sceneType == sceneTypeInt &&
                        (it.group == sceneGroupId) &&
                        (excludeSceneId == null || it.sceneID != excludeSceneId)
            }

        if (candidates.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 未找到场景配置 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId, excludeSceneId=$excludeSceneId")
            return emptyList()
        }

        ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideosByGroup: 找到${candidates.size}个候选场景，场景IDs=${candidates.map { it.sceneID }}")

        for (scene in candidates) {
            // A scene with no content is skipped instead of ending the whole search.
            val sceneContent = getSceneContent(config, scene.sceneID) ?: run {
                ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 未找到场景内容 sceneID=${scene.sceneID}")
                continue
            }

            // No fixedBaseFigureId is passed here, so the parser's default applies.
            val videos = parseVideosWithRuntimeFilter(
                config,
                sceneContent,
                key,
                roleId,
                sceneType
            )
            if (videos.isEmpty()) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 场景${scene.sceneID}未找到视频，尝试下一个")
                continue
            }

            // One existing file is enough. If three videos parse and only one file exists, all
            // three are returned, including the two missing files.
            val hasExisting = videos.any { File(it.filePath).exists() }
            if (!hasExisting) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 场景${scene.sceneID}的视频文件不存在，尝试下一个")
                continue
            }

            ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideosByGroup: 找到有效场景 sceneID=${scene.sceneID}, videoCount=${videos.size}")
            return videos
        }

        ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideosByGroup: 未找到有效视频场景组=$sceneGroupId")
        // Reached only when every candidate was skipped.
        emptyList()
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("wp_Repository", "loadSceneVideosByGroup: 加载场景视频失败", e)
        emptyList()
    }
}

/**
 * Selects one scene for the role and type and loads its videos. skipRecordLastScene stops
 * lastBigActionSceneID from being written and is forwarded to selectScene for non-BASE types.
 */
internal suspend fun NativeEngineRepository.loadSceneVideosInternalBody(
    roleId: Int,
    sceneType: SceneType,
    fixedBaseFigureId: Int?,
    skipRecordLastScene: Boolean = false
): List<VideoItem> {
    return try {
        ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideos: 加载场景视频 roleId=$roleId, sceneType=$sceneType, fixedBaseFigureId=$fixedBaseFigureId")
        val key = getVideoKey(roleId)
        if (key == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideos: 获取视频密钥失败 roleId=$roleId")
            return emptyList()
        }

        val config = loadConfig(roleId)
        if (config == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideos: 配置文件加载失败 roleId=$roleId")
            return emptyList()
        }

        // 确保contentLimitHelper已初始化
        if (contentLimitHelper == null) {
            initContentLimitHelper(config, currentDlcList)
        }

        // 多有效形象角色且未固定形象时，清除上次的有效形象ID
        if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BASE && hasMultipleEffectiveFigures(roleId) && fixedBaseFigureId == null) {
            // This is cleared before the group and scene are resolved below, so those steps run
            // without the previous figure ID.
            lastEffectiveFigureId = null
        }

        // 获取 sceneGroupId
        val sceneGroupId = resolvePlaybackSceneGroupId(
            roleId = roleId,
            sceneType = sceneType,
            fixedBaseFigureId = fixedBaseFigureId
        )
        ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideos: sceneGroupId=$sceneGroupId, sceneType=$sceneType, roleId=$roleId")

        // 构建场景（大表演模式不需要回溯）
        val skipRecordForCharge = skipRecordLastScene || sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BIG_ACTION

        // BASE 场景优先复用当前 currentBaseSceneID。
        val baseScene = if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BASE) {
            // The BASE path does not receive the skip-record flag.
            resolveCurrentBaseScene(
                config = config,
                roleId = roleId,
                sceneGroupId = sceneGroupId,
                logPrefix = "loadSceneVideos",
                fixedBaseFigureId = fixedBaseFigureId
            )
        } else {
            selectScene(
                config = config,
                roleId = roleId,
                sceneType = sceneType,
                sceneGroupId = sceneGroupId,
                skipRecordLastScene = skipRecordForCharge,
                fixedBaseFigureId = fixedBaseFigureId
            )
        }
        // Returning here leaves all repository state unchanged.
        if (baseScene == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideos: 未找到场景配置 roleId=$roleId, sceneType=$sceneType")
            return emptyList()
        }

        // 找到场景后立即保存当前 BASE 场景 ID
        var resolvedScene: com.wx.desktop.common.ini.bean.IniScene = baseScene
        if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BASE) {
            // Saved as soon as the scene is known, even if parsing later yields no videos.
            currentBaseSceneID = resolvedScene.sceneID
            syncLastEffectiveFigureIdFromBaseScene(config, resolvedScene)
            ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideos: 保存当前BASE场景ID=${resolvedScene.sceneID}")
        }

        // 充电、开屏场景使用各自的加载方式
        var videos = if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.CHARGE) {
            // Charge and open-screen scenes skip getSceneContent; the charge loader reads the
            // scene object directly and does not get the config.
            loadChargeSceneVideosFromSceneData(resolvedScene, key, roleId)
        } else if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.OPEN_SCREEN) {
            loadOpenScreenSceneVideos(config, resolvedScene, key, roleId)
        } else {
            val sceneContent = getSceneContent(config, resolvedScene.sceneID)
            if (sceneContent == null) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadSceneVideos: 未找到场景内容 sceneID=${resolvedScene.sceneID}")
                return emptyList()
            }
            // This is the only parse call that passes fixedBaseFigureId.
            parseVideosWithRuntimeFilter(
                config = config,
                sceneContent = sceneContent,
                videoKey = key,
                roleId = roleId,
                sceneType = sceneType,
                fixedBaseFigureId = fixedBaseFigureId
            )
        }

        // 大表演场景：首选场景解析不到任何视频时，
        // 在同一组的候选场景内按权重降序继续寻找下一个可用场景。
        if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BIG_ACTION && videos.isEmpty()) {
            // Prefers lastSelectedSceneGroup, which earlier selection may have set, over the group
            // of the resolved scene.
            val desiredGroup = lastSelectedSceneGroup ?: resolvedScene.group
            ModuleSharedComponents.logger.w(
                "wp_Repository",
                "loadSceneVideos: BIG_ACTION首选场景无有效视频，尝试其他候选场景 sceneID=${resolvedScene.sceneID}, group=$desiredGroup"
            )

            val sceneTypeInt = sceneTypeToInt(sceneType)
            // distinctBy keeps the first row for each sceneID. The stable descending sort then
            // keeps config order for equal weights. Example: weights A=3, B=5, C=3 give the order
            // B, A, C.
            val candidates = config.iniSceneList
                .asSequence()
                .filter {
                    it.roleID == roleId &&
                            it.sceneType == sceneTypeInt &&
                            it.group == desiredGroup
                }
                .distinctBy { it.sceneID }
                .sortedByDescending { it.weight }
                .toList()

            for (candidate in candidates) {
                // The preferred scene has already produced nothing, so it is not parsed again.
                if (candidate.sceneID == resolvedScene.sceneID) continue
                val candidateContent = getSceneContent(config, candidate.sceneID) ?: continue
                val candidateVideos = parseVideosWithRuntimeFilter(
                    config = config,
                    sceneContent = candidateContent,
                    videoKey = key,
                    roleId = roleId,
                    sceneType = sceneType
                )
                // The first candidate with any videos wins. Unlike the by-group search, file
                // existence is not checked here. The winner's group becomes
                // lastSelectedSceneGroup.
                if (candidateVideos.isNotEmpty()) {
                    resolvedScene = candidate
                    videos = candidateVideos
                    lastSelectedSceneGroup = candidate.group
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "loadSceneVideos: BIG_ACTION切换到可用候选场景 sceneID=${resolvedScene.sceneID}, group=${resolvedScene.group}, videoCount=${candidateVideos.size}"
                    )
                    break
                }
            }
        }

        // 记录大表演场景ID（skipRecordLastScene 为 true 时不记录）
        if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BIG_ACTION && videos.isNotEmpty() && !skipRecordLastScene) {
            // This uses the caller's raw skipRecordLastScene, not skipRecordForCharge, so
            // BIG_ACTION still records unless the caller asked to skip. Nothing is recorded when
            // every candidate came back empty.
            lastBigActionSceneID = resolvedScene.sceneID
            ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideos: 记录大表演场景ID=${resolvedScene.sceneID}")
        }

        ModuleSharedComponents.logger.i("wp_Repository", "loadSceneVideos: 加载完成 roleId=$roleId, sceneType=$sceneType, videoCount=${videos.size}")

        // 消费待处理的唤醒形象选择
        if (sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.BASE || sceneType == com.misadex.ipspace.wallpaper.native_.data.SceneType.OPEN_SCREEN) {
            // Consumed for BASE and OPEN_SCREEN even when the video list is empty.
            consumePendingWakeFigureSelection()
        }

        videos
    } catch (e: Exception) {
        // State written before the exception, such as currentBaseSceneID, is kept.
        ModuleSharedComponents.logger.e("wp_Repository", "loadSceneVideos: 加载场景视频失败 roleId=$roleId, sceneType=$sceneType", e)
        emptyList()
    }
}
