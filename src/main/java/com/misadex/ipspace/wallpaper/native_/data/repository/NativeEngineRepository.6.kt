package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.IdleVideoConfig
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniSceneContent
import unnamed.FileHelper

/**
 * This keeps the parsed config, DLC list and weather between calls. The content helper is created
 * lazily from them, and the threshold persists across scenes.
 */
class NativeEngineRepository : INativeEngineRepository {
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null

    /**
     * This is read only when the content helper is first created. Changing it later does not
     * affect an existing helper.
     */
    private var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()
    private var ignoreWallpaperPermission = false

    // 内容限制Helper（延迟初始化）
    private var contentLimitHelper: ContentLimitHelper? = null

    // 当前天气信息
    private var weatherInfo: WeatherInfo? = null

    // 主视频触发阈值（缓存）
    private var cachedBaseVideoTriggerThreshold = 300

    /**
     * 从IniSceneContent内容中解析视频列表（从真实配置读取）
     */
    private fun parseVideosFromContent(
        config: WallpaperConfigParser.ParsedConfig,
        sceneContent: IniSceneContent,
        key: VideoKey,
        roleId: Int,
        sceneType: SceneType
    ): List<VideoItem> {
        // A null content1 throws here. Only a blank one returns an empty list.
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: content1为空")
            return emptyList()
        }
        
        // Content1格式: {Type},{SubType},{ID}
        val parts = content1.split(",")
        // Fields past the third are ignored.
        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: content1格式错误 content1=$content1")
            return emptyList()
        }
        
        // Non-numeric type or subtype falls back to 0. Only the subtype is used, for the
        // permission check.
        val contentType = parts[0].toIntOrNull() ?: 0
        val contentSubType = parts[1].toIntOrNull() ?: 0
        val contentId = parts[2]
        
        ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: contentType=$contentType, contentSubType=$contentSubType, contentId=$contentId, sceneType=$sceneType")
        
        // 初始化ContentLimitHelper（如果未初始化）
        if (contentLimitHelper == null && cachedConfig != null) {
            // The helper is built only once a config has been cached. Until then the permission
            // checks below are skipped.
            initContentLimitHelper(cachedConfig!!, currentDlcList, ignoreWallpaperPermission)
        }
        
        // BASE场景不需要做权限判断
        val contentId_int = contentId.toIntOrNull() ?: 0
        // BASE scenes and non-positive or non-numeric ids skip the content permission check.
        if (contentId_int <= 0 || sceneType == SceneType.BASE) {
            if (contentId_int > 0 && sceneType == SceneType.BASE) {
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: BASE场景的主视频不需要权限检查，跳过权限检查 contentId=$contentId")
            }
        } else {
            // 非BASE场景需要权限检查
            val helper = contentLimitHelper
            // With no helper, the content is treated as allowed. It also passes when contentId is
            // not a positive number, and such ids are still looked up by string below.
            if (helper != null && !helper.checkContent(contentSubType, contentId_int)) {
                ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 内容无权限，跳过 contentType=$contentType, contentSubType=$contentSubType, contentId=$contentId")
                return emptyList()
            }
        }
        
        val videos = mutableListOf<VideoItem>()
        
        // 查找对应的视频配置（IniVideo列表）
        val iniVideo = config.iniSceneVideoList.firstOrNull { 
            // This is a plain string comparison against the untrimmed third field, so " 12" or
            // "012" does not match an id of 12.
            it.id.toString() == contentId
        }
        
        if (iniVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 未找到视频配置 contentId=$contentId")
            return emptyList()
        }
        
        // 主视频文件路径 - 使用iniVideo.res作为文件名
        val videoPath = getVideoFilePath(roleId, iniVideo.res)
        
        if (videoPath == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 主视频路径为空 res=${iniVideo.res}")
            return emptyList()
        }
        
        // A missing main file returns nothing, so no idle videos are produced either.
        if (!FileHelper.fileExists(videoPath)) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 主视频文件不存在 path=$videoPath")
            return emptyList()
        }
        
        // 添加主视频
        val key_ = key.key
        val iv = key.iv
        // The main video carries no idle config. Only entries from index 1 onward have one.
        val mainVideoItem = VideoItem(
            videoPath,
            key_,
            iv,
            sceneType
        )
        videos.add(mainVideoItem)
        ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 添加主视频 videoPath=$videoPath")
        
        // 仅在BASE场景解析待机视频
        if (sceneType == SceneType.BASE) {
            // 根据IniVideo.changeID从IniVideoChange列表解析待机视频配置
            val changeID = iniVideo.changeID
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: BASE场景，解析待机视频 changeID=$changeID")
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 总变更视频配置数量=${config.iniVideoChangeList.size}")
            
            // 仅在BASE场景读取主视频触发阈值（param1）
            // 从iniTriggerList中查找type=6的CONTENT_NUM触发器，读取param1
            // 2表示尚未读到阈值
            var triggerThreshold = 2
            // This scans every change row, not only those matching changeID, so the first type-6
            // trigger in list order sets the threshold. If none is found, the cached value keeps
            // whatever an earlier call stored, or 300 at first. A param1 equal to 2 looks like the
            // unset marker, so scanning goes on and a later type-6 trigger can overwrite it.
            for (videoChange in config.iniVideoChangeList) {
                // 安全获取triggerID（如果字段存在）
                val triggerID = try {
                    videoChange.triggerID ?: ""
                } catch (e: Exception) {
                    ""
                }
                if (triggerID.isNotEmpty()) {
                    // Trigger ids are comma separated and trimmed. Non-numeric entries are skipped
                    // by the continue.
                    val triggerIdList = triggerID.split(",").map { it.trim() }
                    for (triggerIdStr in triggerIdList) {
                        if (triggerIdStr.isNotEmpty()) {
                            try {
                                val triggerId = triggerIdStr.toIntOrNull() ?: continue
                                val iniTrigger = config.iniTriggerList.find { it.id == triggerId }
                                if (iniTrigger != null && iniTrigger.type == 6) {
                                    // 找到CONTENT_NUM触发器，读取param1作为阈值
                                    triggerThreshold = iniTrigger.param1
                                    cachedBaseVideoTriggerThreshold = triggerThreshold
                                    ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 读取主视频触发阈值 param1=$triggerThreshold")
                                    // This leaves only the inner loop. The outer loop stops at the
                                    // check below.
                                    break
                                }
                            } catch (e: Exception) {
                                // 解析失败，跳过
                            }
                        }
                    }
                    if (triggerThreshold != 2) {
                        // 找到阈值，跳出外层循环
                        break
                    }
                }
            }
            
            // 输出所有changeID用于调试
            for ((index, videoChange) in config.iniVideoChangeList.withIndex()) {
                // The read falls back to -1 so that one bad row does not stop the debug listing.
                val changeId = try {
                    videoChange.id
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e("wp_Repository", "parseVideosFromContent: 获取变更视频ID失败 index=$index", e)
                    -1
                }
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 变更视频[$index] id=$changeId, triggerID=${videoChange.triggerID}")
            }
            
            // 查找匹配changeID的所有视频配置（可能有多个，id相同）
            val matchingVideoChanges = config.iniVideoChangeList.filter { 
                val changeId = try {
                    it.id
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e("wp_Repository", "parseVideosFromContent: 获取变更视频ID失败", e)
                    -1
                }
                changeId == changeID
            }
            
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 找到 ${matchingVideoChanges.size} 个匹配的变更视频配置 changeID=$changeID")
            
            // 输出匹配的变更视频配置的详细信息
            for ((index, videoChange) in matchingVideoChanges.withIndex()) {
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 匹配变更视频[$index] id=${videoChange.id}, triggerID=${videoChange.triggerID}, checkParam1=${videoChange.checkParam1}, checkParam2=${videoChange.checkParam2}, checkParam3=${videoChange.checkParam3}, checkParam4=${videoChange.checkParam4}, checkParam5=${videoChange.checkParam5}, checkParam6=${videoChange.checkParam6}")
            }
            
            // 处理每个匹配的视频配置，解析其中的待机视频
            for (videoChange in matchingVideoChanges) {
                val triggerID = try {
                    videoChange.triggerID ?: ""
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e("wp_Repository", "parseVideosFromContent: 获取triggerID失败", e)
                    ""
                }
                // 待机视频的识别条件:
                // 1. 没有触发条件（triggerID为空）时作为待机视频
                // 2. 否则需有type=6（CONTENT_NUM）的Trigger配置
                val hasTriggerId = triggerID.isNotEmpty()
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 检查变更视频 triggerID=$triggerID, hasTrigger=$hasTriggerId")
                
                // A row counts as idle when it has no triggers, or when any listed trigger id
                // resolves to a type-6 trigger. Non-numeric or unknown ids are ignored.
                val isStandbyVideo = if (!hasTriggerId) {
                    true // BASE场景：triggerID为空也作为待机视频
                } else {
                    // 解析triggerID，检查是否有CONTENT_NUM类型的触发器
                    val triggerIdList = triggerID.split(",").map { it.trim() }
                    var result = false
                    for (triggerIdStr in triggerIdList) {
                        if (triggerIdStr.isNotEmpty()) {
                            try {
                                val triggerId = triggerIdStr.toIntOrNull() ?: continue
                                val iniTrigger = config.iniTriggerList.find { it.id == triggerId }
                                if (iniTrigger != null) {
                                    ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: Trigger[$triggerId] type=${iniTrigger.type}")
                                    if (iniTrigger.type == 6) {
                                        // CONTENT_NUM类型，认为是待机视频
                                        result = true
                                        ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 找到CONTENT_NUM类型的Trigger，认为是待机视频")
                                        break
                                    }
                                } else {
                                    ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 未找到Trigger配置 triggerId=$triggerId")
                                }
                            } catch (e: Exception) {
                                // 解析失败，跳过
                                ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 解析triggerID失败 triggerIdStr=$triggerIdStr", e)
                            }
                        }
                    }
                    result
                }
                // 只处理待机视频
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 变更视频 isStandbyVideo=$isStandbyVideo")
                if (isStandbyVideo) {
                    // BASE场景的待机视频字段（使用安全调用）
                    val checkParam1 = videoChange.checkParam1 ?: ""
                    val checkParam2 = videoChange.checkParam2 ?: ""
                    val checkParam3 = videoChange.checkParam3 ?: ""
                    val checkParam4 = videoChange.checkParam4 ?: ""
                    val checkParam5 = videoChange.checkParam5 ?: ""
                    val checkParam6 = videoChange.checkParam6 ?: ""
                    
                    // 解析checkParam1-6
                    val checkParams = listOf(checkParam1, checkParam2, checkParam3, checkParam4, checkParam5, checkParam6)
                    ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 解析checkParams, 非空数量=${checkParams.count { it.isNotEmpty() }}")
                    
                    for ((paramIndex, checkParamStr) in checkParams.withIndex()) {
                        if (checkParamStr.isNotEmpty()) {
                            ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 解析checkParam${paramIndex + 1}=$checkParamStr")
                            // 格式：checkId,playSum,weight,视频路径...
                            val params = checkParamStr.split(",")
                            ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: checkParam${paramIndex + 1} 参数数量=${params.size}, params=$params")
                            // Fewer than four fields means there is no path, so the whole entry is
                            // skipped.
                            if (params.size >= 4) {
                                val checkId = try {
                                    // A checkId of 0 means no data condition applies.
                                    params[0].trim().toIntOrNull() ?: 0
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 解析checkId失败", e)
                                    0
                                }
                                val playSum = try {
                                    // The defaults are playSum 1 and weight 100 when a field is
                                    // not numeric.
                                    params[1].trim().toIntOrNull() ?: 1
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 解析playSum失败", e)
                                    1
                                }
                                val weight = try {
                                    params[2].trim().toIntOrNull() ?: 100
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 解析weight失败", e)
                                    100
                                }
                                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: checkParam${paramIndex + 1} 配置 checkId=$checkId, playSum=$playSum, weight=$weight")
                                
                                // 解析视频路径（从索引3开始，每两个元素一组）
                                for (i in 3 until params.size step 2) {
                                    val videoPathStr = params[i].trim()
                                    ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 解析视频路径[${i}]=$videoPathStr")
                                    if (videoPathStr.isNotEmpty()) {
                                        // 使用相同的getVideoFilePath函数，与主视频方式一致
                                        val standbyVideoPath = getVideoFilePath(roleId, videoPathStr)
                                        if (standbyVideoPath != null) {
                                            // 检查文件是否存在
                                            if (FileHelper.fileExists(standbyVideoPath)) {
                                                // 安全获取变更视频ID
                                                val contentID = try {
                                                    videoChange.id
                                                } catch (e: Exception) {
                                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 获取变更视频ID失败", e)
                                                    // If the id cannot be read, contentID becomes 0 and
                                                    // the content permission check below is skipped.
                                                    0
                                                }
                                                
                                                // ========== 权限检查 ==========
                                                var hasPermission = true
                                                
                                                // 1. 数据条件检查（IniDataCheck表）
                                                if (checkId > 0 && cachedConfig != null) {
                                                    val checker = DataCheckHelper(
                                                        cachedConfig!!.iniDataCheckMap,
                                                        weatherInfo
                                                    )
                                                    // A fresh checker is built for each path, so weather
                                                    // changes between calls are seen.
                                                    if (checker.checkScenePermission(checkId) <= 0) {
                                                        ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 待机视频数据条件检查失败 checkId=$checkId, 跳过")
                                                        hasPermission = false
                                                    }
                                                }
                                                
                                                // 2. 内容权限检查
                                                if (hasPermission && contentID > 0) {
                                                    // 延迟初始化ContentLimitHelper
                                                    if (contentLimitHelper == null && cachedConfig != null) {
                                                        initContentLimitHelper(cachedConfig!!, currentDlcList, ignoreWallpaperPermission)
                                                    }
                                                    
                                                    val helper = contentLimitHelper
                                                    // With no helper, because cachedConfig was null, the
                                                    // video is allowed.
                                                    if (helper != null) {
                                                        // Idle videos are checked with subtype 3 and their
                                                        // own path, using the change row id rather than the
                                                        // scene's contentId.
                                                        if (!helper.checkContent(3, contentID, videoPathStr)) {
                                                            ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 待机视频内容权限检查失败 contentID=$contentID, 跳过")
                                                            hasPermission = false
                                                        }
                                                    }
                                                }
                                                
                                                if (hasPermission) {
                                                    // 创建IdleVideoConfig，用于筛选和权重
                                                    val idleConfig = IdleVideoConfig(
                                                        playSum = playSum,
                                                        weight = weight,
                                                        checkId = checkId,
                                                        contentID = contentID
                                                    )
                                                    // 使用与主视频相同的key和iv
                                                    videos.add(
                                                        VideoItem(
                                                            standbyVideoPath,
                                                            key_,
                                                            iv,
                                                            sceneType,
                                                            idleConfig
                                                        )
                                                    )
                                                    ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 添加待机视频（已通过权限检查） videoPath=$standbyVideoPath, playNum=$playSum, weight=$weight, checkId=$checkId, contentID=$contentID")
                                                } else {
                                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 待机视频权限检查失败，跳过 videoPath=$standbyVideoPath, checkId=$checkId, contentID=$contentID")
                                                }
                                            } else {
                                                ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 待机视频文件不存在 path=$standbyVideoPath")
                                            }
                                        } else {
                                            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 待机视频路径为空 videoPathStr=$videoPathStr")
                                        }
                                    }
                                }
                            } else {
                                ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: checkParam${paramIndex + 1} 参数数量不足，需要至少4个，实际=${params.size}")
                            }
                        }
                    }
                }
            }
            
            // 输出BASE场景待机视频列表到日志
            val idleVideoCount = videos.size - 1 // 排除主视频
            // Only file names are logged, not full paths.
            val idleVideoPaths = videos.drop(1).map { it.filePath.substringAfterLast('/') }
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: BASE待机解析结果 changeID=$changeID, idleCount=$idleVideoCount, idlePaths=$idleVideoPaths")
        }
        
        // 输出主视频触发阈值
        ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 保存主视频触发阈值=$cachedBaseVideoTriggerThreshold")
        
        ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 解析完成 sceneType=$sceneType, videoCount=${videos.size}")
        // The order is the main video first, then idle videos by matching row, then by checkParam
        // slot, then by path position. An empty list means the scene has no playable main video.
        return videos
    }

}
