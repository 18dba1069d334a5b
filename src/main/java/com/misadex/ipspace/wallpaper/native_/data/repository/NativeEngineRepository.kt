package com.misadex.ipspace.wallpaper.native_.data.repository

import android.annotation.SuppressLint
import android.content.Context
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniVideoChange
import java.util.Locale
import unnamed.CommonUtils2

class NativeEngineRepository private constructor(internal val context: Context) : INativeEngineRepository {
    
    private val configParser = WallpaperConfigParser()
    private val globalValueHelper = GlobalValueHelper()

    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null

    // 天气数据
    private var weatherInfo: WeatherInfo? = null
    
    private var selectNHelper: SelectNHelper? = null
    internal var contentLimitHelper: ContentLimitHelper? = null
    private var openContentFilter: OpenContentFilter? = null
    private var curOpenData: PreloadedOpenData? = null

    // 缓存当前配置对应的 roleId
    private var cachedConfigRoleId: Int = -1
    /**
     * Default threshold used until a config provides one.
     */
    private var cachedBaseVideoTriggerThreshold: Int = 2
    

    /**
     * When true, callers may proceed without the wallpaper permission check.
     */
    internal var ignoreWallpaperPermission = false
    
    internal var currentBaseSceneID: Int? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null

    internal var lastBigActionSceneID: Int? = null
    internal var lastSelectedSceneGroup: Int? = null

    /**
     * Set from preloaded open data when a wake selection is applied.
     */
    private var pendingWakeBaseSceneGroupId: Int? = null

    
    private var lastEffectiveBaseSceneGroupId: Int? = null
    internal var lastEffectiveFigureId: Int? = null

    // DLC 列表
    internal var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()

    private fun addVideoIfExists(
        videoItems: MutableList<VideoItem>,
        res: String,
        videoKey: VideoKey,
        roleId: Int,
        videoType: String
    ) {
        // Items added here are always tagged OPEN_SCREEN, whatever videoType is. A null path or a
        // missing file only logs a warning and adds nothing.
        val videoFilePath = getVideoFilePath(roleId, res)
        if (videoFilePath != null && CommonUtils2.fileExists(videoFilePath)) {
            videoItems.add(
                VideoItem(
                    videoFilePath,
                    videoKey.key,
                    videoKey.iv,
                    SceneType.OPEN_SCREEN,
                )
            )
            ModuleSharedComponents.logger.i(
                TAG,
                "loadOpenScreenSceneVideos: 添加${videoType}视频 videoPath=$videoFilePath"
            )
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                "loadOpenScreenSceneVideos: ${videoType}视频文件不存在或路径为空 path=$videoFilePath"
            )
        }
    }

    private fun applyFixedBaseFigurePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int,
        fixedBaseFigureId: Int
    ): List<VideoItem> {
        val filtered = videoItems.filter { item ->
            val resName = toRuntimeVideoName(item.filePath)
            val lower = resName.lowercase(Locale.ROOT)
            // Only names containing sc01_ or sc02_ (case-insensitive) are tied to a figure. All
            // other videos pass regardless of fixedBaseFigureId.
            val isFigureSceneVideo = lower.contains("sc01_") || lower.contains("sc02_")
            !isFigureSceneVideo || matchesFigureVideoRes(resName, fixedBaseFigureId)
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "applyFixedBaseFigurePlaybackFilter: roleId=$roleId, " +
                "fixedFigure=$fixedBaseFigureId, " +
                "candidates=${videoItems.map { toRuntimeVideoName(it.filePath) }}, " +
                "filtered=${filtered.map { toRuntimeVideoName(it.filePath) }}, " +
                "kept=${filtered.size}/${videoItems.size}"
        )
        // The filtered list goes through the same base-list normalization as the BASE branch of
        // the runtime filter.
        return normalizeBaseVideoListAfterFilter(filtered, roleId)
    }

    private fun applyOpenScreenRuntimePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int
    ): List<VideoItem> {
        // An empty input is returned as is, so first() below never runs on an empty list.
        if (videoItems.isEmpty()) {
            return videoItems
        }
        val openData = curOpenData
        // For weather open content, the first item is the open-content clip and is exempt from the
        // filter. Only the items after it are filtered, and it is kept even when all of those are
        // blocked.
        if (openData?.isWeatherOpenContent == true && openData.openContent != null) {
            val openContentVideo = videoItems.first()
            val backVideos = videoItems.drop(1)
            if (backVideos.isEmpty()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "applyOpenScreenRuntimePlaybackFilter: weather open content only, exempt res=${openContentVideo.filePath}"
                )
                return listOf(openContentVideo)
            }
            val filteredBack = applyRuntimePlaybackFilter(
                backVideos,
                roleId,
                SceneType.OPEN_SCREEN
            )
            if (filteredBack.isEmpty()) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "applyOpenScreenRuntimePlaybackFilter: main video blocked after weather open exempt, " +
                        "candidates=${backVideos.map { toRuntimeVideoName(it.filePath) }}"
                )
                return listOf(openContentVideo)
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "applyOpenScreenRuntimePlaybackFilter: weather open exempt + filtered main, " +
                    "open=${toRuntimeVideoName(openContentVideo.filePath)}, " +
                    "main=${filteredBack.map { toRuntimeVideoName(it.filePath) }}"
            )
            return listOf(openContentVideo) + filteredBack
        }
        return applyRuntimePlaybackFilter(videoItems, roleId, SceneType.OPEN_SCREEN)
    }

    private fun applyRuntimePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int,
        sceneType: SceneType
    ): List<VideoItem> {
        // FIRST_ENTER is never filtered, even when runtime config exists.
        if (sceneType == SceneType.FIRST_ENTER) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyRuntimePlaybackFilter: FIRST_ENTER exempt from custom wallpaper filter roleId=$roleId"
            )
            return videoItems
        }

        // Until runtime playback config has arrived for this role, every candidate passes
        // unfiltered.
        if (!hasRuntimePlaybackConfig(roleId)) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyRuntimePlaybackFilter: config not received, skip filter roleId=$roleId, sceneType=$sceneType"
            )
            return videoItems
        }

        val candidateNames = videoItems.map { toRuntimeVideoName(it.filePath) }
        val wallpaperType = sceneTypeToWallpaperType(sceneType)
        // BASE uses the runtime-state filter and is normalized afterwards. Other scenes check each
        // name against the wallpaper type mapped from the scene type.
        val allowedVideos = when (sceneType) {
            SceneType.BASE -> filterBaseVideosByRuntimeState(videoItems, roleId)
            else -> videoItems.filter { videoItem ->
                val videoName = toRuntimeVideoName(videoItem.filePath)
                isVideoAllowedForPlayback(roleId, videoName, wallpaperType)
            }
        }
        val filteredNames = allowedVideos.map { toRuntimeVideoName(it.filePath) }
        // Returns an empty list when every candidate is blocked, so callers must handle having
        // nothing to play.
        if (allowedVideos.isEmpty() && videoItems.isNotEmpty()) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyRuntimePlaybackFilter: no allowed videos roleId=$roleId, sceneType=$sceneType, candidates=$candidateNames"
            )
            return emptyList()
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "applyRuntimePlaybackFilter: roleId=$roleId, sceneType=$sceneType, " +
                "wallpaperType=$wallpaperType, candidates=$candidateNames, filtered=$filteredNames, " +
                "kept=${allowedVideos.size}/${videoItems.size}"
        )
        return if (sceneType == SceneType.BASE) {
            normalizeBaseVideoListAfterFilter(allowedVideos, roleId)
        } else {
            allowedVideos
        }
    }

    private fun applyWakeFigureSelectionFromPreloaded(data: PreloadedOpenData) {
        // These three fields are set together so the wake group, the current base scene and the
        // last open-screen group all point at the same preloaded selection.
        pendingWakeBaseSceneGroupId = data.groupId
        currentBaseSceneID = data.sceneID
        lastOpenScreenBaseSceneGroup = data.groupId
        ModuleSharedComponents.logger.i(
            TAG,
            "applyWakeFigureSelectionFromPreloaded: groupId=${data.groupId}, sceneID=${data.sceneID}"
        )
    }

    /**
     * 检查开屏内容是否可用
     */
    private fun checkOpenContentAvailable(
        config: WallpaperConfigParser.ParsedConfig,
        contentId: Int,
        sceneGroupID: Int,
        roleId: Int
    ): Boolean {
        try {
            // 确保 openContentFilter 已初始化
            if (openContentFilter == null) {
                initOpenContentFilter(config, currentDlcList)
            }
            
            // 检查二级资源是否存在（使用 roleId）
            val hasSecondRes = hasSecondLevelResources(roleId)
            ModuleSharedComponents.logger.d(
                TAG,
                "checkOpenContentAvailable: 检查二级资源 roleId=$roleId, hasSecondRes=$hasSecondRes"
            )
            
            // 使用 OpenContentFilter 检查是否可用
            val isAvailable = openContentFilter?.getOpenContent(
                config.iniOpenContentList,
                contentId,
                sceneGroupID,
                hasSecondRes,
                false
            ) != null
            
            
            return isAvailable
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "checkOpenContentAvailable: 检查开屏内容可用性失败 contentId=$contentId",
                e
            )
            return false
        }
    }

    /**
     * 收集回到桌面视频列表
     */
    internal fun collectBackDesktopVideos(
        changeVideo: IniVideoChange,
        roleId: Int,
        weightedVideos: MutableList<WeightedVideo>,
    ) {
        // 支持 checkParam1-6，每个 checkParam 包含多个视频
        val checkParams = listOf(
            changeVideo.checkParam1 ?: "",
            changeVideo.checkParam2 ?: "",
            changeVideo.checkParam3 ?: "",
            changeVideo.checkParam4 ?: "",
            changeVideo.checkParam5 ?: "",
            changeVideo.checkParam6 ?: ""
        )
        
        checkParams.forEach { checkParam ->
            if (checkParam.isNotEmpty()) {
                // Field layout: index 2 holds the weight (100 if it is not a number), and names
                // start at index 3. A numeric field right after a name is skipped, so
                // "a,b,50,v1,30,v2" gives v1 and v2, both with weight 50. Entries with fewer than
                // four fields add nothing.
                val parts = checkParam.split(",")
                if (parts.size >= 4) {
                    val weight = parts[2].toIntOrNull() ?: 100
                    val videoNames = mutableListOf<String>()
                    
                    // 从第4部分开始，收集所有视频名字
                    var i = 3
                    while (i < parts.size) {
                        val videoName = parts[i].trim()
                        if (videoName.isNotEmpty()) {
                            videoNames.add(videoName)
                        }
                        // 下一个部分是数字时跳过它
                        if (i + 1 < parts.size) {
                            val nextPart = parts[i + 1].trim()
                            if (nextPart.toIntOrNull() != null) {
                                i++
                            }
                        }
                        i++
                    }
                    
                    // 将所有视频添加到待选池，每个视频使用相同的权重
                    videoNames.forEach { videoName ->
                        val videoFilePath = getVideoFilePath(roleId, videoName)
                        // Names with no resolvable path are dropped without a log. Names whose
                        // file is missing are only logged.
                        if (videoFilePath != null) {
                            if (CommonUtils2.fileExists(videoFilePath)) {
                                weightedVideos.add(
                                    WeightedVideo(
                                        videoFilePath,
                                        weight
                                    )
                                )

                                ModuleSharedComponents.logger.d(
                                    TAG,
                                    "collectBackDesktopVideos: 添加回到桌面视频 path=$videoFilePath, weight=$weight"
                                )
                            } else {
                                ModuleSharedComponents.logger.w(
                                    TAG,
                                    "collectBackDesktopVideos: 回到桌面视频文件不存在 path=$videoFilePath"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun collectIdleVideoResNames(
        config: WallpaperConfigParser.ParsedConfig,
        baseScene: IniScene
    ): Set<String> {
        // Chain: content1 field 2 is a scene video id, and that video's changeID selects the
        // change rows. Any missing link gives an empty set rather than an error.
        val sceneContent = getSceneContent(config, baseScene.sceneID) ?: return emptySet()
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            return emptySet()
        }
        val parts = content1.split(",")
        if (parts.size < 3) {
            return emptySet()
        }
        val sceneVideoId = parts[2].trim().toIntOrNull() ?: return emptySet()
        val sceneVideo = config.iniSceneVideoList.firstOrNull { it.id == sceneVideoId } ?: return emptySet()
        val changeVideoId = sceneVideo.changeID
        return config.iniVideoChangeList.filter { change ->
            try {
                change.id == changeVideoId
            } catch (e: Exception) {
                false
            }
        }.filter { isStandbyChangeVideo(config, it) }
            .flatMap { change ->
            listOf(
                change.checkParam1 ?: "",
                change.checkParam2 ?: "",
                change.checkParam3 ?: "",
                change.checkParam4 ?: "",
                change.checkParam5 ?: "",
                change.checkParam6 ?: ""
            )
        }.flatMap { checkParam ->
            if (checkParam.isBlank()) {
                emptyList()
            } else {
                val parts2 = checkParam.split(",")
                if (parts2.size < 4) {
                    emptyList()
                } else {
                    val videoNames = mutableListOf<String>()
                    // Unlike collectBackDesktopVideos, this loop always steps by two from index 3,
                    // so "a,b,c,v1,10,v2" yields v1 and v2 whatever the odd fields hold. Names are
                    // normalized before going into the set.
                    var i = 3
                    while (i < parts2.size) {
                        val videoName = parts2[i].trim()
                        if (videoName.isNotEmpty()) {
                            videoNames.add(normalizeVideoResName(videoName))
                        }
                        if (i + 1 >= parts2.size) {
                            break
                        }
                        i += 2
                    }
                    videoNames
                }
            }
        }.toSet()
    }


    companion object {

        private const val TAG = "wp_Repository"
        private const val CONFIG_FILE_NAME = "wallpaper.json"
        // SceneType常量
        private const val SCENE_TYPE_BASE = 1         // 基础待机
        private const val SCENE_TYPE_FIRST_ENTER = 2  // 一次待机
        /**
         * These values mirror the SceneType categories used by the config. The comments name each
         * standby kind.
         */
        private const val SCENE_TYPE_OPEN_SCREEN = 3 // 开屏动画
        private const val SCENE_TYPE_LOW_POWER = 4   // 省电待机
        private const val SCENE_TYPE_CHARGE = 5      // 充电待机
        private const val SCENE_TYPE_BIG_ACTION = 6   // 大动作待机
        
        private const val DATA_TYPE_WEATHER = 105     // 天气数据类型
        private const val OPEN_CONTENT_PRIORITY_WEATHER = 5  // 开屏内容优先级 - 天气
        private const val KEY_WALLPAPER_MEMORY_FIRST_SELECTED = 6
        

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: NativeEngineRepository? = null
        
        @SuppressLint("StaticFieldLeak")
        fun getInstance(context: Context): NativeEngineRepository {
            // Double-checked locking on the @Volatile field makes concurrent first calls share one
            // instance. The application context is stored, so the singleton does not hold an
            // Activity.
            return instance ?: synchronized(this) {
                instance ?: NativeEngineRepository(context.applicationContext)
                    .also { instance = it }
            }
        }

    }

}
