/*
 * Chooses the video to play when the user returns to the desktop. It follows a chain of lookups
 * through the role's loaded config: the BASE scene, then its scene content, then the scene video,
 * then the change entries, and finally the trigger entries. It runs on the IO dispatcher, and any
 * step that cannot find its data returns null. Every exception is also turned into null.
 * Qualifying videos are appended to one shared candidate list, which is then narrowed and handed
 * to a weighted random pick. It also writes the BASE scene's group to lastSelectedSceneGroup.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载回到桌面时的视频
 * 
 * 流程：
 * 1. 加载配置文件
 * 2. 获取当前播放场景（BASE）的配置
 * 3. 从场景内容中获取视频配置ID
 * 4. 从视频配置中获取变更视频ID，收集对应的变更视频配置
 * 5. 遍历变更配置的触发ID（可用逗号分隔多个），收集 type=1 且 param1=8 的触发器对应的视频
 * 6. 根据二级资源标识过滤视频
 * 7. 排除当前主视频后按权重随机选择
 * 
 * @param roleId 角色ID
 * @param sceneGroupId 请求的场景分组
 * @param playingMainVideoPath 当前播放的主桌面视频
 * @return 回到桌面时的视频文件路径，如果加载失败返回 null
 */
internal suspend fun NativeEngineRepository.loadBackDesktopVideoBody(roleId: Int, sceneGroupId: Int? = null, playingMainVideoPath: String? = null): String? = withContext(Dispatchers.IO) {
    try {
        // The shortened name is only logged. The full playingMainVideoPath is what gets passed on
        // to the scene resolver.
        val requestedPlayingFileName = playingMainVideoPath?.toRuntimeVideoName()
        ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: roleId=$roleId, requestedGroup=$sceneGroupId, playingMain=$requestedPlayingFileName")
        // 1. 加载配置文件
        val config = loadConfig(roleId)
        if (config == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 配置文件加载失败 roleId=$roleId")
            return@withContext null
        }
        
        // 2. 获取当前播放场景（BASE）的配置
        val baseScene = resolveCurrentBaseSceneForInteraction(
            config = config,
            roleId = roleId,
            playingMainVideoPath = playingMainVideoPath,
            logPrefix = "loadBackDesktopVideo"
        )
        if (baseScene == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 未找到BASE场景配置 roleId=$roleId")
            return@withContext null
        }
        ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: 找到BASE场景 sceneID=${baseScene.sceneID}, group=${baseScene.group}")

        // This is written before the later lookups, so it keeps the BASE scene's group even when a
        // following step returns null.
        lastSelectedSceneGroup = baseScene.group
        
        // 3. 从场景内容中获取视频配置ID
        val sceneContent = getSceneContent(config, baseScene.sceneID)
        if (sceneContent == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 未找到场景内容 sceneID=${baseScene.sceneID}")
            return@withContext null
        }
        // content1 is read as comma-separated fields, and the third field is the video config ID.
        // For example, "x,y,105" gives contentId "105", which matches the video whose
        // id.toString() is "105". Fewer than three fields returns null.
        val contentParts = sceneContent.content1.split(",")
        if (contentParts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: content1格式错误 content1=${sceneContent.content1}")
            return@withContext null
        }
        val contentId = contentParts[2]
        ModuleSharedComponents.logger.d("wp_Repository", "loadBackDesktopVideo: contentId=$contentId")
        
        // 4. 从视频配置中获取变更视频ID
        val videos = config.iniSceneVideoList
        val currentVideo = videos.find { it.id.toString() == contentId }
        if (currentVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 未找到视频配置 contentId=$contentId")
            return@withContext null
        }
        
        // changeID links this scene video to the entries in iniVideoChangeList. Every entry with
        // that id is kept, not just the first one.
        val changeVideoId = currentVideo.changeID
        
        // 收集 ID 与变更视频ID一致的变更配置
        val videoChanges = config.iniVideoChangeList
        val matchingVideoChanges = videoChanges.filter { change ->
            try {
                change.id == changeVideoId
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadBackDesktopVideo: 获取变更视频ID失败", e)
                false
            }
        }
        
        if (matchingVideoChanges.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 未找到变更视频配置 changeID=$changeVideoId")
            return@withContext null
        }
        
        ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: 找到 ${matchingVideoChanges.size} 个变更视频配置")
        
        // 5. 收集所有符合条件的视频（应用二级资源标识过滤）
        val allCandidateVideos = mutableListOf<NativeEngineRepository.WeightedVideo>()
        
        for (videoChange in matchingVideoChanges) {
            val triggerIDValue = try { videoChange.triggerID ?: "" } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadBackDesktopVideo: 获取triggerID失败", e)
                ""
            }
            if (triggerIDValue.isEmpty()) continue
            
            // triggerID字段可能包含多个触发ID（用逗号分隔）
            val triggerIds = triggerIDValue.split(",").map { idStr -> idStr.trim() }
            for (triggerIdStr in triggerIds) {
                if (triggerIdStr.isEmpty()) continue
                try {
                    // An unknown trigger ID, or one that is not a number, skips only that ID. The
                    // other IDs in the same entry are still checked.
                    val triggerIdNum = triggerIdStr.toIntOrNull() ?: continue
                    val trigger = config.iniTriggerList.find { t -> t.id == triggerIdNum } ?: continue
                    val type = trigger.type
                    val param1 = trigger.param1
                    // 只处理 type=1 且 param1=8 的触发器
                    if (type == 1 && param1 == 8) {
                        // 需要二级资源（needSecondRes=1）的视频，要求系统支持二级资源
                        if (videoChange.needSecondRes == 1 && !hasSecondLevelResources(roleId)) {
                            ModuleSharedComponents.logger.d("wp_Repository", "loadBackDesktopVideo: 需要二级资源但系统不支持，跳过 changeVideoId=${videoChange.id}")
                            // This continue moves to the next trigger ID, so the second-level
                            // resource check runs again for each qualifying ID of the same entry.
                            continue
                        }
                        // This is called once for each qualifying trigger ID in the entry, and it
                        // appends into the shared allCandidateVideos list.
                        collectBackDesktopVideos(videoChange, roleId, allCandidateVideos)
                    }
                } catch (e: Exception) {
                    // Catching here keeps one failing trigger ID from stopping the rest of the IDs
                    // and entries.
                    ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 解析triggerID失败 triggerIdStr=$triggerIdStr", e)
                }
            }
        }
        
        ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: 收集到 ${allCandidateVideos.size} 个回到桌面视频")

        // 排除当前主视频；排除后为空时保留原候选
        val mainFilePath = try {
            // A null res makes !! throw. The catch then leaves mainFilePath null, and no candidate
            // is excluded.
            getVideoFilePath(roleId, currentVideo.res!!)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 获取主视频路径失败", e)
            null
        }
        if (mainFilePath != null) {
            // The match is an exact string comparison between each candidate path and the main
            // video's resolved file path.
            val filteredCandidateVideos = allCandidateVideos.filter { it.path != mainFilePath }
            if (filteredCandidateVideos.isNotEmpty()) {
                ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: 排除主视频后，剩余 ${filteredCandidateVideos.size} 个回到桌面视频")
                allCandidateVideos.clear()
                allCandidateVideos.addAll(filteredCandidateVideos)
            } else {
                // The unfiltered list is kept. So if the main video is the only candidate, it can
                // still be picked instead of returning nothing.
                ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 排除主视频后，没有可用的回到桌面视频")
            }
        }
        
        // This runtime-state filter runs after the exclusion and can still empty the list. The
        // null check at 153 handles that case.
        val filteredCandidates = filterWeightedVideosByRuntimeState(
            weightedVideos = allCandidateVideos,
            roleId = roleId,
            wallpaperType = 2
        )
        val selectedPath = weightedRandomPick(filteredCandidates, roleId)
        if (selectedPath == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadBackDesktopVideo: 没有可用的回到桌面视频")
            return@withContext null
        }
        
        ModuleSharedComponents.logger.i("wp_Repository", "loadBackDesktopVideo: 选择结果 path=$selectedPath")
        selectedPath
    } catch (e: Exception) {
        // Any exception from the steps above, including config or path lookups, makes the whole
        // call return null.
        ModuleSharedComponents.logger.e("wp_Repository", "loadBackDesktopVideo: 加载回到桌面视频失败 roleId=$roleId", e)
        null
    }
}
