/*
 * Picks one left-swipe and one right-swipe video path for a role. It walks the role's config from
 * the base scene to its scene content, then to the scene video, then to every video-change entry
 * sharing its changeID, and then to each entry's triggers. An entry whose trigger is type 1 with
 * param1 3 feeds the left list, and param1 4 feeds the right list, through collectSwipeVideos.
 * Each list is then filtered by runtime state and drawn by weight. A missing link or any exception
 * yields (null, null), and sceneGroupId is only logged.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents

internal suspend fun NativeEngineRepository.loadSwipeVideosBody(
    roleId: Int,
    sceneGroupId: Int?,
    playingMainVideoPath: String?
): Pair<String?, String?> {
    // Every early "return null to null" inside the try leaves the function directly, while an
    // exception from any step lands in the catch below with the same (null, null) result.
    return try {
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadSwipeVideos: roleId=$roleId, requestedGroup=$sceneGroupId, playingMain=${playingMainVideoPath?.toRuntimeVideoName()}"
        )

        // 1. 加载配置
        val config = loadConfig(roleId)
        if (config == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: 配置文件加载失败 roleId=$roleId")
            return null to null
        }

        // sceneGroupId is not passed on, so only the config, the role and the playing main video
        // path decide which base scene is used.
        val baseScene = resolveCurrentBaseSceneForInteraction(
            config,
            roleId,
            playingMainVideoPath,
            "loadSwipeVideos"
        )
        if (baseScene == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: 未找到BASE场景配置 roleId=$roleId")
            return null to null
        }
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadSwipeVideos: 找到BASE场景 sceneID=${baseScene.sceneID}, group=${baseScene.group}"
        )

        // 2. 获取场景内容
        val sceneContent = getSceneContent(config, baseScene.sceneID)
        if (sceneContent == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: 未找到场景内容 sceneID=${baseScene.sceneID}")
            return null to null
        }

        // 3. 从 content1 提取 contentId（第三项）
        val parts = sceneContent.content1.split(",")
        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: content1格式错误 content1=${sceneContent.content1}")
            return null to null
        }
        // content1 is split on commas, and its third field is kept as a string to compare with
        // id.toString(). Example: "1,5,1203" gives contentId "1203". Nothing is trimmed, so "1,5,
        // 1203" matches no scene video.
        val contentId = parts[2]
        ModuleSharedComponents.logger.d("wp_Repository", "loadSwipeVideos: contentId=$contentId")

        // 4. 在 IniSceneVideo 中查找对应的视频配置
        val sceneVideo = config.iniSceneVideoList.find { it.id.toString() == contentId }
        if (sceneVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: 未找到视频配置 contentId=$contentId")
            return null to null
        }

        // 5. 找到 changeID，在 IniVideoChange 中查找所有 ID=changeID 的条目
        val changeId = sceneVideo.changeID
        // Every entry with this changeID is kept, so several entries can each contribute videos.
        // An entry whose id read throws counts as a non-match instead of aborting the load.
        val changeVideoList = config.iniVideoChangeList.filter {
            try {
                it.id == changeId
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadSwipeVideos: 获取变更视频ID失败", e)
                false
            }
        }

        if (changeVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadSwipeVideos: 未找到变更视频配置 changeID=$changeId")
            return null to null
        }
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadSwipeVideos: 找到 ${changeVideoList.size} 个变更视频配置"
        )

        // 6. 根据条目判断是左滑还是右滑，并收集两组视频
        val leftSwipeVideos = mutableListOf<NativeEngineRepository.WeightedVideo>()
        val rightSwipeVideos = mutableListOf<NativeEngineRepository.WeightedVideo>()

        changeVideoList.forEach { changeVideo ->
            val triggerId = try {
                // A null or failing triggerID becomes empty, and the entry is then skipped without
                // contributing any video.
                changeVideo.triggerID ?: ""
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "loadSwipeVideos: 获取triggerID失败", e)
                ""
            }

            if (triggerId.isNotEmpty()) {
                // 解析 ListString，处理空格
                val triggerIdList = triggerId.split(",").map { it.trim() }
                // Example: "3, 7,,x" becomes ["3","7","","x"]. The empty item is skipped, "x"
                // fails toIntOrNull and is skipped, and 3 and 7 are each looked up. A failure for
                // one id is logged and the loop moves on to the next id.
                triggerIdList.forEach { triggerIdStr ->
                    if (triggerIdStr.isEmpty()) return@forEach
                    try {
                        // 非整数的ID直接跳过
                        val triggerIdInt = triggerIdStr.toIntOrNull() ?: return@forEach

                        // 在 IniTrigger 中找到 ID=triggerId 的条目
                        val trigger = config.iniTriggerList.find { it.id == triggerIdInt }
                        // find returns only the first trigger with this id. Triggers of other
                        // types or other param1 values add nothing. Each matching id calls
                        // collectSwipeVideos again, so an entry can feed both lists, or one list
                        // twice.
                        if (trigger != null) {
                            // 根据 type 和 param1 判断左滑还是右滑
                            // type=1 时，param1=3 表示左滑，param1=4 表示右滑
                            if (trigger.type == 1) {
                                if (trigger.param1 == 3) {
                                    // 左滑：收集视频到左滑列表
                                    collectSwipeVideos(changeVideo, roleId, leftSwipeVideos, "left")
                                } else if (trigger.param1 == 4) {
                                    // 右滑：收集视频到右滑列表
                                    collectSwipeVideos(changeVideo, roleId, rightSwipeVideos, "right")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.w(
                            "wp_Repository",
                            "loadSwipeVideos: 解析triggerID失败 triggerIdStr=$triggerIdStr",
                            e
                        )
                    }
                }
            }
        }

        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadSwipeVideos: 收集到 ${leftSwipeVideos.size} 个左滑视频，${rightSwipeVideos.size} 个右滑视频"
        )

        // 7. 从每组中按权重随机选择一个返回
        val leftResult = weightedRandomPick(
            filterWeightedVideosByRuntimeState(leftSwipeVideos, roleId, 1),
            roleId
        )
        // Both sides use runtime-state filter mode 1 and are picked independently. Neither result
        // is checked for null, so one side can be null while the other holds a path.
        val rightResult = weightedRandomPick(
            filterWeightedVideosByRuntimeState(rightSwipeVideos, roleId, 1),
            roleId
        )
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "loadSwipeVideos: 选择结果 left=$leftResult, right=$rightResult"
        )
        leftResult to rightResult
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e(
            "wp_Repository",
            "loadSwipeVideos: 加载左右滑视频失败 roleId=$roleId",
            e
        )
        null to null
    }
}
