/*
 * Picks one unlock video path for a role, following the same config chain as the swipe loader. It
 * walks from the base scene to scene content, then to the scene video, then to the video-change
 * entries and their triggers. Only type 1 triggers with param1 2 count here. Entries marked
 * needSecondRes == 1 are dropped when hasSecondLevelResources reports false for the role. The
 * collected videos pass the runtime-state filter in mode 2 and then a weighted random pick. A
 * broken link, an empty result or any exception returns null.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents

internal suspend fun NativeEngineRepository.loadUnlockVideoBody(
    roleId: Int,
    sceneGroupId: Int?,
    playingMainVideoPath: String?
): String? {
    // Early "return null" statements exit the function directly, and any thrown exception is
    // turned into null by the catch.
    return try {
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadUnlockVideo: roleId=$roleId, requestedGroup=$sceneGroupId, playingMain=${playingMainVideoPath?.toRuntimeVideoName()}"
        )

        val config = loadConfig(roleId)
        if (config == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 配置文件加载失败 roleId=$roleId")
            return null
        }

        val baseScene = resolveCurrentBaseSceneForInteraction(
            config,
            roleId,
            playingMainVideoPath,
            "loadUnlockVideo"
        )
        if (baseScene == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 未找到BASE场景配置 roleId=$roleId")
            return null
        }
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadUnlockVideo: 找到BASE场景 sceneID=${baseScene.sceneID}, group=${baseScene.group}"
        )

        val sceneContent = getSceneContent(config, baseScene.sceneID)
        if (sceneContent == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 未找到场景内容 sceneID=${baseScene.sceneID}")
            return null
        }

        val parts = sceneContent.content1.split(",")
        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: content1格式错误 content1=${sceneContent.content1}")
            return null
        }
        // The third comma field of content1, untrimmed, must equal a scene video's id as text. For
        // example, "1,5,1203" looks for id 1203.
        val contentId = parts[2]
        ModuleSharedComponents.logger.d("wp_Repository", "loadUnlockVideo: contentId=$contentId")

        val sceneVideo = config.iniSceneVideoList.find { it.id.toString() == contentId }
        if (sceneVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 未找到视频配置 contentId=$contentId")
            return null
        }

        val changeId = sceneVideo.changeID
        // All entries sharing the changeID are kept, and an entry whose id read throws is treated
        // as a non-match.
        val changeVideoList = config.iniVideoChangeList.filter {
            try {
                it.id == changeId
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadUnlockVideo: 获取变更视频ID失败", e)
                false
            }
        }

        if (changeVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 未找到变更视频配置 changeID=$changeId")
            return null
        }
        ModuleSharedComponents.logger.i("wp_Repository", "loadUnlockVideo: 找到 ${changeVideoList.size} 个变更视频配置")

        val unlockVideos = mutableListOf<NativeEngineRepository.WeightedVideo>()

        changeVideoList.forEach { changeVideo ->
            val triggerId = try {
                // A missing or unreadable triggerID leaves the entry out of the unlock list.
                changeVideo.triggerID ?: ""
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadUnlockVideo: 获取triggerID失败", e)
                ""
            }

            if (triggerId.isNotEmpty()) {
                // Items are trimmed. Empty and non-integer items are skipped one by one, so "2, x"
                // still checks trigger 2.
                val triggerIdList = triggerId.split(",").map { it.trim() }
                triggerIdList.forEach { triggerIdStr ->
                    if (triggerIdStr.isEmpty()) return@forEach
                    try {
                        val triggerIdInt = triggerIdStr.toIntOrNull() ?: return@forEach

                        val trigger = config.iniTriggerList.find { it.id == triggerIdInt }
                        if (trigger != null) {
                            // Only the first trigger with this id is examined, and only type 1
                            // with param1 2 marks an unlock video.
                            if (trigger.type == 1 && trigger.param1 == 2) {
                                // 需要二级资源但系统不支持时跳过
                                if (changeVideo.needSecondRes == 1) {
                                    // The support check runs again for every matching trigger id,
                                    // with no cached result.
                                    val supported = hasSecondLevelResources(roleId)
                                    if (!supported) {
                                        ModuleSharedComponents.logger.d(
                                            "wp_Repository",
                                            "loadUnlockVideo: 需要二级资源但系统不支持，跳过 changeVideoId=${changeVideo.id}"
                                        )
                                        // This skips only the current trigger id; later ids of the
                                        // same entry are still checked and skip again.
                                        return@forEach
                                    }
                                }
                                // Called once per matching trigger id, so an entry listing two
                                // unlock triggers is collected twice.
                                collectUnlockVideos(changeVideo, roleId, unlockVideos)
                            }
                        }
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.w(
                            "wp_Repository",
                            "loadUnlockVideo: 解析triggerID失败 triggerIdStr=$triggerIdStr",
                            e
                        )
                    }
                }
            }
        }

        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadUnlockVideo: 收集到 ${unlockVideos.size} 个解锁视频"
        )

        // Filter mode 2 is used here, where the swipe loader uses mode 1.
        val selectedPath =
            weightedRandomPick(filterWeightedVideosByRuntimeState(unlockVideos, roleId, 2), roleId)

        // An empty list, a fully filtered list or a null pick all end in the same null as a
        // failure.
        if (selectedPath == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadUnlockVideo: 没有可用的解锁视频")
            return null
        }

        ModuleSharedComponents.logger.i("wp_Repository", "loadUnlockVideo: 选择结果 path=$selectedPath")
        selectedPath
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("wp_Repository", "loadUnlockVideo: 加载解锁视频失败 roleId=$roleId", e)
        null
    }
}
