/*
 * Builds the video lists a wallpaper engine plays: loads and caches a role's wallpaper.json, picks
 * scenes by role, type, group and weight, expands a scene's content row into a main video plus
 * idle videos, and filters them against the runtime playback state read through SpUtils. Figure 1
 * is tied to "sc02_" videos and figure 2 to "sc01_", which is how figure ids map to base scene
 * groups. Selection fields are read and written by selectScene, resolvePlaybackSceneGroupId and
 * the figure-switch and wake flows, so call order changes results. On wake, preloadOpenScreenData
 * fills curOpenData, prepareWakeOpenScreen applies it, and loadOpenScreenSceneVideos plays open
 * content before the base main video.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import android.annotation.SuppressLint
import android.content.Context
import com.misadex.ipspace.wallpaper.native_.data.IdleVideoConfig
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser.ParsedConfig
import com.misadex.ipspace.wallpaper.native_.runtime.WallpaperMediaDirectoryResolver
import com.misadex.modulecomponent.Logger
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.ChargeSpeedAction
import com.wx.desktop.common.bean.RoleWallpaperRuntimeState
import com.wx.desktop.common.ini.bean.IniOpenContent
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniSceneContent
import com.wx.desktop.common.ini.bean.IniSceneVideo
import com.wx.desktop.common.ini.bean.IniVideoChange
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.util.buildScenePlaybackKey
import com.wx.desktop.common.util.pickPlaybackFigureId
import java.io.File
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BatteryHelper
import unnamed.CommonUtils2
import unnamed.SpUtils


/**
 * Constructed only through getInstance, which passes context.applicationContext, so the single
 * shared instance keeps the application context rather than whatever context the caller held. All
 * selection state below is plain instance fields shared by every caller of that instance.
 */
class NativeEngineRepository private constructor(internal val context: Context) : INativeEngineRepository {
    
    /**
     * Used only by loadConfig; its parse result is kept in cachedConfig together with
     * cachedConfigRoleId, so the file is parsed once per role until the role changes or a parse
     * fails.
     */
    private val configParser = WallpaperConfigParser()
    /**
     * The same helper instance is handed to every OpenContentFilter that initOpenContentFilter
     * builds, so whatever it holds survives filter rebuilds triggered by weather or DLC updates.
     */
    private val globalValueHelper = GlobalValueHelper()

    /**
     * Valid only together with cachedConfigRoleId; loadConfig returns it when the roles match and
     * drops it, plus the helpers and selection fields built from it, when a different role is
     * requested.
     */
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null

    // 天气数据
    private var weatherInfo: WeatherInfo? = null
    
    /**
     * Created once by the first initContentLimitHelper call from global value key 6 and shared
     * with every ContentLimitHelper built later; loadConfig does not clear it on a role change, so
     * its configured count stays the one read first.
     */
    internal var selectNHelper: SelectNHelper? = null
    /**
     * Null until first needed; parseVideosFromContent, selectScene and the charge loader create it
     * lazily, loadConfig drops it on a role change, and initContentLimitHelper replaces it with a
     * new object on every call.
     */
    internal var contentLimitHelper: ContentLimitHelper? = null
    /**
     * Built lazily by initOpenContentFilter and rebuilt by setWeatherInfo and updateDlcList,
     * because the filter receives the weather info and DLC list as constructor values; loadConfig
     * drops it on a role change.
     */
    private var openContentFilter: OpenContentFilter? = null
    /**
     * Holds the wake preload: chosen base group and sceneID plus an optional open-screen content.
     * markedUsed hides it from getPreloadedOpenData and checkOpenScreenContentAvailable, but
     * loadOpenScreenSceneVideos still reads its sceneID directly from this field.
     */
    private var curOpenData: PreloadedOpenData? = null

    // 缓存当前配置对应的 roleId
    private var cachedConfigRoleId: Int = -1
    /**
     * Starts at 2 and is overwritten only by parseVideosFromContent for BASE scenes when a change
     * row refers to a type-6 trigger; getBaseVideoTriggerThreshold returns it and role changes do
     * not reset it.
     */
    private var cachedBaseVideoTriggerThreshold: Int = 2
    

    /**
     * Set by updateDlcList and forwarded to every ContentLimitHelper created or refreshed in this
     * class, including the quick-charge permission check.
     */
    internal var ignoreWallpaperPermission = false
    
    /**
     * SceneID of the BASE scene currently bound for playback. Set by the open-screen load, the
     * wake apply and figure switches; cleared whenever its main video no longer matches the figure
     * being resolved, which forces a fresh selectScene.
     */
    internal var currentBaseSceneID: Int? = null
    /**
     * Group of the last preloaded or open-screen base scene. loadOpenScreenSceneVideos uses it as
     * the group hint when nothing is preloaded, and resolvePlaybackSceneGroupId and
     * handleFigureSwitchOnRuntimeUpdate null it when it disagrees with the current figure group.
     */
    override var lastOpenScreenBaseSceneGroup: Int? = null

    /**
     * Recorded by selectScene for BIG_ACTION picks unless skipRecordLastScene is set; the next
     * BIG_ACTION pick excludes it when more than one candidate remains.
     */
    internal var lastBigActionSceneID: Int? = null
    /**
     * Last group chosen for playback. Almost every selection path writes it, and
     * resolvePlaybackSceneGroupId falls back to it for non-BASE scene types when no explicit group
     * is passed.
     */
    override var lastSelectedSceneGroup: Int? = null

    /**
     * While non-null, resolvePlaybackSceneGroupId returns this group for every scene type except
     * FIRST_ENTER and fixed-figure BASE, and resolveCurrentBaseScene keeps the current scene
     * without figure checks. Set by applyWakeFigureSelectionFromPreloaded; cleared by
     * consumePendingWakeFigureSelection, clearOpenScreenPreloadState or a fixed-figure resolve.
     */
    private var pendingWakeBaseSceneGroupId: Int? = null

    
    /**
     * When a BASE request names exactly this group, selectScene sets sameGroupFlag and skips the
     * checkScene permission filter, so staying in the current figure group is never blocked by
     * permissions.
     */
    private var lastEffectiveBaseSceneGroupId: Int? = null
    /**
     * Remembered figure id. resolveEffectiveFigureId returns it when the runtime state has no
     * positive effectiveFigureId, and resolvePlaybackFigureId keeps it while it is still among the
     * enabled figures unless a repick is forced.
     */
    internal var lastEffectiveFigureId: Int? = null

    // DLC 列表
    internal var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()

    /**
     * Appends one OPEN_SCREEN item for a resource name, whatever list it is building; a missing
     * file or unresolvable directory only logs a warning, so the caller's list simply stays
     * shorter. videoType appears only in log text.
     */
    private fun addVideoIfExists(
        videoItems: MutableList<VideoItem>,
        res: String,
        videoKey: VideoKey,
        roleId: Int,
        videoType: String
    ) {
        // The path is the role's wallpaper directory string with res appended directly; existence
        // is then checked through CommonUtils2 before the item is added.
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

    /**
     * Used instead of the runtime-state filter when a fixed base figure is requested, so allow
     * maps are not consulted at all. Example with fixed figure 1: [sc01_a main, sc02_b idle, x
     * idle] drops sc01_a, leaving no main video, so normalizeBaseVideoListAfterFilter returns an
     * empty list.
     */
    private fun applyFixedBaseFigurePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int,
        fixedBaseFigureId: Int
    ): List<VideoItem> {
        val filtered = videoItems.filter { item ->
            val resName = item.filePath.toRuntimeVideoName()
            val lower = resName.lowercase(Locale.ROOT)
            // Only names containing "sc01_" or "sc02_" count as figure videos; every other video
            // passes regardless of the fixed figure.
            val isFigureSceneVideo = lower.contains("sc01_") || lower.contains("sc02_")
            !isFigureSceneVideo || matchesFigureVideoRes(resName, fixedBaseFigureId)
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "applyFixedBaseFigurePlaybackFilter: roleId=$roleId, " +
                "fixedFigure=$fixedBaseFigureId, " +
                "candidates=${videoItems.map { it.filePath.toRuntimeVideoName() }}, " +
                "filtered=${filtered.map { it.filePath.toRuntimeVideoName() }}, " +
                "kept=${filtered.size}/${videoItems.size}"
        )
        return normalizeBaseVideoListAfterFilter(filtered, roleId)
    }

    /**
     * Exempts a weather open-screen video from runtime filtering. Example: [rain_open, sc02_main]
     * with weather content rain_open and sc02_main disallowed returns [rain_open]; with sc02_main
     * allowed returns both in that order.
     */
    private fun applyOpenScreenRuntimePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int
    ): List<VideoItem> {
        if (videoItems.isEmpty()) {
            return videoItems
        }
        val openData = curOpenData
        // Reads curOpenData, which loadOpenScreenSceneVideos refreshes just before calling here;
        // the first item qualifies only if its file name without directory and extension equals
        // the preloaded content's res, ignoring case.
        if (openData?.isWeatherOpenContent == true && openData.openContent != null &&
            videoItems.first().filePath.toRuntimeVideoName()
                .equals(openData.openContent.res.normalizeRuntimeVideoName(), ignoreCase = true)
        ) {
            val openContentVideo = videoItems.first()
            val backVideos = videoItems.drop(1)
            if (backVideos.isEmpty()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "applyOpenScreenRuntimePlaybackFilter: weather open content only, exempt res=${openContentVideo.filePath}"
                )
                return listOf(openContentVideo)
            }
            // The remaining videos are checked as OPEN_SCREEN, which sceneTypeToWallpaperType maps
            // to wallpaper type 2.
            val filteredBack = applyRuntimePlaybackFilter(
                backVideos,
                roleId,
                SceneType.OPEN_SCREEN
            )
            if (filteredBack.isEmpty()) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "applyOpenScreenRuntimePlaybackFilter: main video blocked after weather open exempt, " +
                        "candidates=${backVideos.map { it.filePath.toRuntimeVideoName() }}"
                )
                return listOf(openContentVideo)
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "applyOpenScreenRuntimePlaybackFilter: weather open exempt + filtered main, " +
                    "open=${openContentVideo.filePath.toRuntimeVideoName()}, " +
                    "main=${filteredBack.map { it.filePath.toRuntimeVideoName() }}"
            )
            return listOf(openContentVideo) + filteredBack
        }
        // Non-weather content gets no exemption: the open video and the main video are filtered
        // together, and either may be removed.
        return applyRuntimePlaybackFilter(videoItems, roleId, SceneType.OPEN_SCREEN)
    }

    /**
     * Check order matters: FIRST_ENTER is never filtered, then a role without received runtime
     * config is not filtered, then BASE lists keep every main video and filter only idle videos,
     * while other scene types filter each video by name and the mapped wallpaper type.
     */
    private fun applyRuntimePlaybackFilter(
        videoItems: List<VideoItem>,
        roleId: Int,
        sceneType: SceneType
    ): List<VideoItem> {
        if (sceneType == SceneType.FIRST_ENTER) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyRuntimePlaybackFilter: FIRST_ENTER exempt from custom wallpaper filter roleId=$roleId"
            )
            return videoItems
        }

        if (!hasRuntimePlaybackConfig(roleId)) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyRuntimePlaybackFilter: config not received, skip filter roleId=$roleId, sceneType=$sceneType"
            )
            return videoItems
        }

        val candidateNames = videoItems.map { it.filePath.toRuntimeVideoName() }
        // Maps the scene type to the wallpaper type used in the allow maps, for example CHARGE and
        // LOW_POWER to 3 and BIG_ACTION to 5.
        val wallpaperType = sceneTypeToWallpaperType(sceneType)
        val allowedVideos = when (sceneType) {
            SceneType.BASE -> filterBaseVideosByRuntimeState(videoItems, roleId)
            else -> videoItems.filter { videoItem ->
                val videoName = videoItem.filePath.toRuntimeVideoName()
                isVideoAllowedForPlayback(roleId, videoName, wallpaperType)
            }
        }
        val filteredNames = allowedVideos.map { it.filePath.toRuntimeVideoName() }
        // An all-blocked list returns early, so BASE results skip
        // normalizeBaseVideoListAfterFilter; that method would also return an empty list for empty
        // input.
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
        // Only BASE lists are reordered, putting main videos before idle videos and emptying the
        // list when no main video survived.
        return if (sceneType == SceneType.BASE) {
            normalizeBaseVideoListAfterFilter(allowedVideos, roleId)
        } else {
            allowedVideos
        }
    }

    /**
     * Turns a preload into the active wake choice: the preloaded group becomes the pending wake
     * group and the open-screen group, and its scene becomes currentBaseSceneID, so the next group
     * and base-scene resolutions reuse this scene until consumePendingWakeFigureSelection runs.
     */
    private fun applyWakeFigureSelectionFromPreloaded(data: PreloadedOpenData) {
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
        // Any exception, including one from building the filter, gives false; availability means
        // the filter returned a non-null content. The trailing false is passed positionally as the
        // filter's fifth argument.
        try {
            // 确保 openContentFilter 已初始化
            if (openContentFilter == null) {
                // initOpenContentFilter stores the list it is given back into currentDlcList, so
                // passing currentDlcList leaves that field unchanged.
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
        
        // Each non-empty checkParam is split by comma; index 2 is the weight and names start at
        // index 3, with a number right after a name skipped. Example "1,1,50,a.mp4,3,b.mp4" yields
        // a.mp4 and b.mp4, both with weight 50, because "3" is skipped.
        checkParams.forEach { checkParam ->
            if (checkParam.isNotEmpty()) {
                val parts = checkParam.split(",")
                if (parts.size >= 4) {
                    // A weight that does not parse as an integer, such as an empty field, becomes
                    // 100.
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
                            // At most one following part is skipped per name, and only when it
                            // parses as an integer, so "a.mp4,b.mp4" keeps both names.
                            if (nextPart.toIntOrNull() != null) {
                                i++
                            }
                        }
                        i++
                    }
                    
                    // 将所有视频添加到待选池，每个视频使用相同的权重
                    videoNames.forEach { videoName ->
                        val videoFilePath = getVideoFilePath(roleId, videoName)
                        // A null path means the role's wallpaper directory could not be resolved;
                        // such names are dropped without a log, while a resolved but missing file
                        // logs a warning.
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

    /**
     * Follows the scene's content1 third field to a scene video, then to change rows with its
     * changeID that pass isStandbyChangeVideo, and collects their names with a "video/" prefix.
     * The set is passed as excludedResNames when choosing open content, so open content avoids
     * repeating the scene's idle videos.
     */
    private fun collectIdleVideoResNames(
        config: WallpaperConfigParser.ParsedConfig,
        baseScene: IniScene
    ): Set<String> {
        val sceneContent = getSceneContent(config, baseScene.sceneID) ?: return emptySet()
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            return emptySet()
        }
        val parts = content1.split(",")
        if (parts.size < 3) {
            return emptySet()
        }
        // A third field that is not an integer, or one with no matching scene video, gives an
        // empty set and so excludes nothing.
        val sceneVideoId = parts[2].trim().toIntOrNull() ?: return emptySet()
        val sceneVideo = config.iniSceneVideoList.firstOrNull { it.id == sceneVideoId } ?: return emptySet()
        val changeVideoId = sceneVideo.changeID
        // A change row whose id read throws is treated as non-matching instead of aborting the
        // collection.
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
                    var i = 3
                    while (i < parts2.size) {
                        val videoName = parts2[i].trim()
                        if (videoName.isNotEmpty()) {
                            // Unlike collectBackDesktopVideos, names are taken at fixed steps of
                            // two from index 3 regardless of what lies between. Example
                            // "1,1,100,a.mp4,2,b.mp4" yields {"video/a.mp4", "video/b.mp4"}.
                            videoNames.add(normalizeVideoResName(videoName))
                        }
                        // Stops after the last part; otherwise the index moves two places to the
                        // next name slot.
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

        /** getSceneContent 只取 chargeStatus 为此值的场景内容 */
        private const val CHARGE_STATUS_UNCOIN_OK = 0

        /**
         * Public log tag with the same text as the private TAG; the figure-switch, base reload and
         * preload-consumed logs use it.
         */
        const val TAG_BASE = "wp_Repository"


        private const val TAG = "wp_Repository"
        private const val CONFIG_FILE_NAME = "wallpaper.json"
        // SceneType常量
        private const val SCENE_TYPE_BASE = 1         // 基础待机
        private const val SCENE_TYPE_FIRST_ENTER = 2  // 一次待机
        private const val SCENE_TYPE_OPEN_SCREEN = 3 // 开屏动画
        private const val SCENE_TYPE_LOW_POWER = 4   // 省电待机
        private const val SCENE_TYPE_CHARGE = 5      // 充电待机
        private const val SCENE_TYPE_BIG_ACTION = 6   // 大动作待机
        
        private const val DATA_TYPE_WEATHER = 105     // 天气数据类型
        private const val OPEN_CONTENT_PRIORITY_WEATHER = 5  // 开屏内容优先级 - 天气
        private const val KEY_WALLPAPER_MEMORY_FIRST_SELECTED = 6
        

        /**
         * Marked volatile so the unlocked first read in getInstance sees an instance written by
         * another thread.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: NativeEngineRepository? = null
        
        @SuppressLint("StaticFieldLeak")
        fun getInstance(context: Context): NativeEngineRepository {
            // Double-checked locking: the fast path returns the existing instance, and the second
            // check inside synchronized keeps two first-time callers from constructing two
            // repositories.
            return instance ?: synchronized(this) {
                instance ?: NativeEngineRepository(context.applicationContext)
                    .also { instance = it }
            }
        }

    }
    /**
     * 从六个 checkParam 解析滑视频配置，加入加权列表。每段按逗号分割，至少 4 段：
     * 下标 2 为权重（默认 100），下标 3 起为视频文件名，文件名后紧跟的数字段会被跳过。
     * @param swipeType 仅用于日志
     */
    internal fun collectSwipeVideos(
        changeVideo: IniVideoChange,
        roleId: Int,
        weightedVideos: MutableList<WeightedVideo>,
        swipeType: String
    ) {
        // Same checkParam layout as collectBackDesktopVideos. Each name's file is checked for
        // existence before it is added; an unresolved directory drops the name silently, while a
        // missing file logs a warning.
        val params = listOf(
            changeVideo.checkParam1 ?: "",
            changeVideo.checkParam2 ?: "",
            changeVideo.checkParam3 ?: "",
            changeVideo.checkParam4 ?: "",
            changeVideo.checkParam5 ?: "",
            changeVideo.checkParam6 ?: ""
        )
        val tag = "collectSwipeVideos"
        for (str in params) {
            if (str.isEmpty()) continue
            val parts = str.split(",")
            if (parts.size < 4) continue
            val weight = parts[2].toIntOrNull() ?: 100
            var i = 3
            while (i < parts.size) {
                val videoFileName = parts[i].trim()
                if (videoFileName.isNotEmpty()) {
                    val videoPath = getVideoFilePath(roleId, videoFileName)
                    if (videoPath != null && CommonUtils2.fileExists(videoPath)) {
                        weightedVideos.add(WeightedVideo(videoPath, weight))
                        ModuleSharedComponents.logger.d(
                            "wp_Repository",
                            "$tag: 添加${swipeType}滑视频 path=$videoPath, weight=$weight"
                        )
                    } else if (videoPath != null) {
                        ModuleSharedComponents.logger.w(
                            "wp_Repository",
                            "$tag: ${swipeType}滑视频文件不存在 path=$videoPath"
                        )
                    }
                }
                // Advances past a numeric part that follows a name. Example
                // "1,1,80,l.mp4,2,r.mp4": index 3 takes l.mp4, index 4 holds "2" so the next index
                // is 5, which takes r.mp4.
                val next = if (i + 1 < parts.size && parts[i + 1].trim().toIntOrNull() != null) i + 2 else i + 1
                i = next
            }
        }
    }
    /**
     * 从 IniVideoChange 的六个 checkParam 解析解锁视频，加入加权列表。
     * 统一按逗号分割，至少 4 段（下标 2=权重，默认 100；下标 3=视频文件名）。
     */
    internal fun collectUnlockVideos(
        changeVideo: IniVideoChange,
        roleId: Int,
        weightedVideos: MutableList<WeightedVideo>
    ) {
        val params = listOf(
            changeVideo.checkParam1 ?: "",
            changeVideo.checkParam2 ?: "",
            changeVideo.checkParam3 ?: "",
            changeVideo.checkParam4 ?: "",
            changeVideo.checkParam5 ?: "",
            changeVideo.checkParam6 ?: ""
        )
        val tag = "collectUnlockVideos"
        for (str in params) {
            if (str.isEmpty()) continue
            val parts = str.split(",")
            if (parts.size < 4) continue
            val weight = parts[2].toIntOrNull() ?: 100
            // Only index 3 is read, so one checkParam yields at most one unlock video. Example
            // "1,1,30,u.mp4,x.mp4" adds only u.mp4 with weight 30.
            val videoFileName = parts[3].trim()
            if (videoFileName.isEmpty()) continue
            val videoPath = getVideoFilePath(roleId, videoFileName)
            if (videoPath != null && CommonUtils2.fileExists(videoPath)) {
                weightedVideos.add(WeightedVideo(videoPath, weight))
                ModuleSharedComponents.logger.d(
                    "wp_Repository",
                    "$tag: 添加解锁视频 path=$videoPath, weight=$weight"
                )
            } else if (videoPath != null) {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "$tag: 解锁视频文件不存在 path=$videoPath"
                )
            }
        }
    }
    /**
     * Ends the wake choice: after this, resolvePlaybackSceneGroupId and resolveCurrentBaseScene
     * return to figure and current-scene logic. currentBaseSceneID and
     * lastOpenScreenBaseSceneGroup stay as applyWakeFigureSelectionFromPreloaded left them.
     */
    internal fun consumePendingWakeFigureSelection() {
        pendingWakeBaseSceneGroupId?.let { groupId ->
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "consumePendingWakeFigureSelection: clear pendingWakeGroup=$groupId"
            )
            pendingWakeBaseSceneGroupId = null
        }
    }
    /**
     * 底图分组排序权重：该组主视频含 sc02_ 排最前，含 sc01_ 其次，其余按分组 ID 靠后。
     */
    private fun figureOrderRank(roleId: Int, config: ParsedConfig, groupId: Int): Int {
        // Example: group 5 with main sc02_x ranks 0, group 3 with sc01_y ranks 1, group 7 with any
        // other name ranks 107, so sorting gives [5, 3, 7]. A group whose main video cannot be
        // resolved uses an empty name and falls into the last case.
        val mainRes = resolveBaseGroupMainVideoRes(roleId, config, groupId)?.lowercase().orEmpty()
        return when {
            mainRes.contains("sc02_") -> 0
            mainRes.contains("sc01_") -> 1
            else -> groupId + 100
        }
    }
    /** 按角色过滤底图 scene；无主视频的 scene 保留，过滤后为空时退回原列表。 */
    private fun filterBaseScenesByFigure(
        config: ParsedConfig,
        scenes: List<IniScene>,
        figureId: Int
    ): List<IniScene> {
        // Lists of zero or one scene are returned as they are, so a single candidate is never
        // removed for a figure mismatch.
        if (scenes.size <= 1) return scenes
        val filtered = scenes.filter { scene ->
            val res = resolveSceneMainVideoRes(config, scene)
            // A scene whose main video cannot be resolved is kept, because it cannot be judged
            // against the figure.
            res == null || matchesFigureVideoRes(res, figureId)
        }
        return if (filtered.isNotEmpty()) filtered else scenes
    }
    /** 无 idleVideoConfig 的主视频始终保留，有 idleVideoConfig 的按运行时状态过滤。 */
    private fun filterBaseVideosByRuntimeState(videoItems: List<VideoItem>, roleId: Int): List<VideoItem> {
        // Idle videos are checked as wallpaper type 4. Example: [sc02_main (disabled), idle b
        // (allowed), idle c (disabled)] returns [sc02_main, b]; the main video stays despite being
        // disabled.
        val baseWithoutIdle = videoItems.filter { it.idleVideoConfig == null }
        val baseWithIdle = videoItems.filter { it.idleVideoConfig != null }
        val allowedWithIdle = baseWithIdle.filter { item ->
            isVideoAllowedForPlayback(roleId, item.filePath.toRuntimeVideoName(), 4)
        }
        // This block only logs disabled main videos; it never removes them from the result.
        if (baseWithoutIdle.isNotEmpty()) {
            val mainVideoNames = baseWithoutIdle.map { it.filePath.toRuntimeVideoName() }
            val mainDisabled = mainVideoNames.filterNot {
                isVideoAllowedForPlayback(roleId, it, 4)
            }
            if (mainDisabled.isNotEmpty()) {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "filterBaseVideosByRuntimeState: BASE main video cannot be disabled, bypass " +
                        "whitelist roleId=$roleId, main=$mainDisabled"
                )
            }
        }
        return baseWithoutIdle + allowedWithIdle
    }
    /** 未收到运行时配置时不过滤；候选全部被过滤时返回空列表。 */
    internal fun filterWeightedVideosByRuntimeState(
        weightedVideos: List<WeightedVideo>,
        roleId: Int,
        wallpaperType: Int
    ): List<WeightedVideo> {
        // Weighted lists get the same rules as non-BASE lists: no received config means no
        // filtering, otherwise each path's file name is checked against the given wallpaper type.
        if (!hasRuntimePlaybackConfig(roleId)) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "filterWeightedVideosByRuntimeState: config not received, skip filter " +
                    "roleId=$roleId, type=$wallpaperType"
            )
            return weightedVideos
        }
        val total = weightedVideos.size
        val candidateVideoNames = weightedVideos.map { it.path.toRuntimeVideoName() }
        val filtered = weightedVideos.filter { item ->
            isVideoAllowedForPlayback(roleId, item.path.toRuntimeVideoName(), wallpaperType)
        }
        val filteredVideoNames = filtered.map { it.path.toRuntimeVideoName() }
        // The empty-result branch returns the same list as filtered would; it only chooses the
        // shorter log message.
        if (filtered.isEmpty() && weightedVideos.isNotEmpty()) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "filterWeightedVideosByRuntimeState: skip, no effective videos roleId=$roleId, " +
                    "candidates=$candidateVideoNames"
            )
            return emptyList()
        }
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "filterWeightedVideosByRuntimeState: roleId=$roleId, wallpaperType=$wallpaperType, " +
                "candidates=$candidateVideoNames, filtered=$filteredVideoNames, kept=${filtered.size}/$total"
        )
        return filtered
    }
    private fun findBaseSceneByPlayingMainVideo(
        config: ParsedConfig,
        roleId: Int,
        playingMainVideoPath: String
    ): IniScene? {
        // Two passes over this role's BASE scenes: first a scene whose main video name equals the
        // playing name, ignoring case, then any scene whose main video shares the playing video's
        // "sc01_" or "sc02_" prefix. Example: playing "/d/sc02_idle2.mp4" matches a scene with
        // main sc02_idle2 first, else any sc02_ scene.
        val playingName = playingMainVideoPath.toRuntimeVideoName()
        val baseScenes = config.iniSceneList.filter {
            it.roleID == roleId && it.sceneType == 1
        }
        return baseScenes.firstOrNull { scene ->
            val res = resolveSceneMainVideoRes(config, scene) ?: return@firstOrNull false
            res.normalizeRuntimeVideoName().equals(playingName, ignoreCase = true)
        } ?: baseScenes.firstOrNull { scene ->
            val res = resolveSceneMainVideoRes(config, scene) ?: return@firstOrNull false
            sameFigureVideoPrefix(res, playingName)
        }
    }
    private fun findIniOpenContentForSelected(
        config: ParsedConfig,
        selected: OpenContentFilter.OpenContent
    ): IniOpenContent? {
        // The filter's selection carries only id, order and res, so all three must match an ini
        // row, with res compared as a bare name ignoring case, to recover its dataCheckId.
        val selectedRes = selected.res.normalizeRuntimeVideoName()
        return config.iniOpenContentList.firstOrNull {
            it.id == selected.id &&
                it.order == selected.order &&
                it.res.normalizeRuntimeVideoName().equals(selectedRes, ignoreCase = true)
        }
    }
    /**
     * 获取基础路径
     *
     * @return 基础路径字符串，如果获取失败返回 null
     */
    private fun getBasePath(): String? {
        // getExternalFilesDir returns null when shared storage is unavailable, which gives null
        // here as well; thrown exceptions also give null.
        return try {
            context.getExternalFilesDir(null)?.absolutePath
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "getBasePath: 获取基础路径失败", e)
            null
        }
    }
    private fun getBaseSceneGroupIds(roleId: Int, config: ParsedConfig): List<Int> {
        // Distinct and ascending, for example scenes in groups 3, 1, 3, 2 give [1, 2, 3].
        return config.iniSceneList
            .filter { it.roleID == roleId && it.sceneType == 1 }
            .map { it.group }
            .distinct()
            .sorted()
    }
    /**
     * 按底图分组主视频排序：sc02 分组先于 sc01，其余按分组 ID。
     */
    private fun getBaseSceneGroupsInFigureOrder(roleId: Int, config: ParsedConfig): List<Int> {
        val groups = getBaseSceneGroupIds(roleId, config)
        if (groups.size <= 1) return groups
        // Sorted by figureOrderRank with the group id breaking ties. Example: groups [1, 2, 3]
        // where group 2 is sc02_ and group 1 is sc01_ give [2, 1, 3], so index 0 belongs to figure
        // 1.
        return groups.sortedWith(
            compareBy<Int> { figureOrderRank(roleId, config, it) }.thenBy { it }
        )
    }
    /**
     * 根据开屏内容ID和分组ID获取开屏内容详情。
     *
     * 通过 [hasSecondLevelResources] 判断二级资源是否存在，再交给 [OpenContentFilter] 筛选。
     *
     * @param config 配置
     * @param contentId 开屏内容表ID
     * @param sceneGroupID 待机分组ID
     * @param roleId App role ID
     * @param excludedResNames 需排除的资源名
     * @return ResolvedOpenContent，未找到或失败返回 null
     */
    private fun getOpenContent(
        config: ParsedConfig,
        contentId: Int,
        sceneGroupID: Int,
        roleId: Int,
        excludedResNames: Set<String> = emptySet()
    ): ResolvedOpenContent? {
        // Unlike checkOpenContentAvailable, this passes the exclusion flag as true and the
        // excluded resource names, and wraps the pick in this class's OpenContent together with
        // the weather flag from isWeatherOpenIniContent. Any exception gives null.
        return try {
            if (openContentFilter == null) {
                initOpenContentFilter(config, currentDlcList)
            }
            val handleLevel2Resource = hasSecondLevelResources(roleId)
            ModuleSharedComponents.logger.d("wp_Repository", "getOpenContent: 检查二级资源 roleId=$roleId, hasSecondRes=$handleLevel2Resource")
            openContentFilter?.getOpenContent(
                config.iniOpenContentList,
                contentId,
                sceneGroupID,
                handleLevel2Resource,
                excludeiPhoneCharging = true,
                excludedResNames = excludedResNames
            )?.let { content ->
                ResolvedOpenContent(
                    openContent = OpenContent(
                        res = content.res,
                        changeType = content.changeType,
                        dialogueID = content.dialogueID,
                        weight = content.weight
                    ),
                    isWeatherOpenContent = isWeatherOpenIniContent(config, content)
                )
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "getOpenContent: 获取开屏内容失败 contentId=$contentId", e)
            null
        }
    }
    private fun getRuntimeWallpaperState(roleId: Int): RoleWallpaperRuntimeState? {
        // Every runtime check goes through here; a missing state or one stored for another role
        // gives null, which turns off filtering in applyRuntimePlaybackFilter and makes
        // isVideoAllowedForPlayback return false.
        val state = SpUtils.getRoleWallpaperRuntimeState(roleId)
        if (state == null) {
            ModuleSharedComponents.logger.e("wp_Repository", "getRuntimeWallpaperState: runtime state missing roleId=$roleId")
            return null
        }
        if (state.roleId != roleId) {
            ModuleSharedComponents.logger.w(
                "wp_Repository",
                "getRuntimeWallpaperState: role mismatch expected=$roleId, actual=${state.roleId}"
            )
            return null
        }
        return state
    }
    /**
     * 获取场景内容信息
     *
     * @param sceneID 场景内容ID
     * @return IniSceneContent，未找到返回 null
     */
    internal fun getSceneContent(config: ParsedConfig, sceneID: Int): IniSceneContent? {
        // Only rows with chargeStatus 0 qualify, and the first such row for the sceneID wins.
        return config.iniSceneContentList.firstOrNull { it.sceneID == sceneID && it.chargeStatus == CHARGE_STATUS_UNCOIN_OK }
    }
    /**
     * 获取视频文件的完整路径
     *
     * @param roleId App role ID
     * @param videoFileName 视频文件名
     * @return 完整路径，失败返回 null
     */
    internal fun getVideoFilePath(roleId: Int, videoFileName: String): String? {
        // No separator is inserted, so the result is a usable path only when the resolved
        // directory string already ends with one; a null directory gives null.
        val wallpaperPath = getWallpaperPath(roleId) ?: return null
        return wallpaperPath + videoFileName
    }
    /**
     * 获取壁纸资源路径
     *
     * @param roleId App role ID
     * @return 壁纸资源路径，失败返回 null
     */
    private fun getWallpaperPath(roleId: Int): String? {
        return WallpaperMediaDirectoryResolver.resolveWallpaperDirectory(context, roleId)
    }
    /**
     * 是否有多个有效角色
     *
     * @param roleId App role ID
     * @return true 若 effectiveFigureIds 中有效角色数量 > 1
     */
    internal fun hasMultipleEffectiveFigures(roleId: Int): Boolean {
        val state = getRuntimeWallpaperState(roleId) ?: return false
        // Counts positive entries, not distinct ones. Example: [1, 0, 2] counts 2 and gives true;
        // a missing or mismatched state gives false.
        return state.effectiveFigureIds.count { it > 0 } > 1
    }
    private fun hasRuntimePlaybackConfig(roleId: Int): Boolean {
        // False also when the runtime state is missing or belongs to another role, so callers
        // treat those cases like config not yet received.
        val state = getRuntimeWallpaperState(roleId) ?: return false
        return state.isConfigReceived
    }
    /**
     * 检查二级资源是否存在
     *
     * 二级资源判断规则：
     * - 使用 RoleResManager 获取二级资源版本号
     * - 版本号 > 0 表示二级资源已下载，否则视为不存在
     *
     * @param roleId App role ID
     * @return true 表示二级资源存在，false 表示不存在或检查失败
     */
    internal fun hasSecondLevelResources(roleId: Int): Boolean {
        return try {
            // Level argument 2 asks RoleResManager for the role's second-level resource version;
            // exceptions are logged and treated as absent.
            RoleResManager.getRoleResVersion(roleId, 2) > 0
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "hasSecondLevelResources: 检查二级资源失败 roleId=$roleId", e)
            false
        }
    }

    // 全局参数检测相关成员
    fun initContentLimitHelper(
        config: ParsedConfig,
        dlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList(),
        ignoreWallpaperPermission: Boolean = false
    ) {
        // 第一次：创建并初始化configCount（从globalValue获取6号键的值）
        if (selectNHelper == null) {
            // A missing key 6 gives a count of 0, which makes selectScene skip its newly-unlocked
            // pass because that pass requires selectFirstConfigCnt > 0.
            val configCount = config.iniGlobalValueMap[6] ?: 0
            selectNHelper = SelectNHelper(configCount)
            ModuleSharedComponents.logger.i("wp_Repository", "initContentLimitHelper: 创建 SelectNHelper selectFirstConfigCnt=$configCount")
        }
        
        // 每次都创建新的 ContentLimitHelper 对象
        contentLimitHelper = ContentLimitHelper(
            iniLimitList = config.iniLimitList,
            dlcList = dlcList,
            selectNHelper = selectNHelper,
            ignoreWallpaperPermission = ignoreWallpaperPermission
        )
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "initContentLimitHelper: 初始化全局权限检查辅助类，dlcList.size=${dlcList.size}, ignoreWallpaperPermission=$ignoreWallpaperPermission"
        )
    }
    /**
     * The weather info and DLC list are captured when the filter is constructed, which is why
     * setWeatherInfo and updateDlcList rebuild it rather than update it.
     */
    private fun initOpenContentFilter(
        config: ParsedConfig,
        dlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()
    ) {
        // 将 dlcList 和 openContentFilter 都存到成员变量，便于其他地方统一使用
        currentDlcList = dlcList
        this.openContentFilter = OpenContentFilter(context, config, dlcList, globalValueHelper, weatherInfo)
    }
    /**
     * 是否是“基本动作场景”的配置（主界面的基础待机场景之一）。
     */
    private fun isBaseSceneInPlaybackGroup(
        scene: IniScene,
        roleId: Int,
        sceneGroupId: Int?
    ): Boolean {
        // A null sceneGroupId accepts a BASE scene of any group for the role.
        return scene.roleID == roleId &&
            scene.sceneType == 1 &&
            (sceneGroupId == null || scene.group == sceneGroupId)
    }
    /**
     * 唤醒随机过滤：从 base scene -> 机体id 映射，判断是否为已启用机体。
     *
     */
    private fun isFigureEnabledForWakeRandom(
        config: ParsedConfig,
        roleId: Int,
        scene: IniScene
    ): Boolean {
        // Returns true when no enabled-figure list exists or the scene's main video maps to no
        // figure. Example: enabled [2] and a scene with main sc02_x, which maps to figure 1, gives
        // false.
        val enabledFigureIds = resolveRuntimeEnabledFigureIds(roleId) ?: return true

        val resolvedFigureId = resolveFigureIdFromBaseScene(config, scene)
        return resolvedFigureId?.let { enabledFigureIds.contains(it) } ?: true
    }
    private fun isStandbyChangeVideo(config: ParsedConfig, changeVideo: IniVideoChange): Boolean {
        // An empty triggerID counts as standby. Otherwise each comma part that parses as an
        // integer is looked up, and the first trigger with that id must have type 6. Example "4,
        // 9" where trigger 9 has type 6 gives true; "4, x" with trigger 4 of another type gives
        // false.
        val triggerIdText = try {
            changeVideo.triggerID ?: ""
        } catch (e: Exception) {
            ""
        }
        if (triggerIdText.isEmpty()) return true
        for (part in triggerIdText.split(",").map { it.trim() }) {
            if (part.isEmpty()) continue
            val tid = part.toIntOrNull() ?: continue
            // 只看第一个匹配该 id 的触发器
            val trigger = config.iniTriggerList.firstOrNull { t -> t.id == tid }
            if (trigger != null && trigger.type == 6) return true
        }
        return false
    }
    private fun isVideoAllowedForPlayback(
        roleId: Int,
        videoName: String,
        wallpaperType: Int,
    ): Boolean {
        // Decides per name and wallpaper type. No received config, an empty name or a type of 0 or
        // less gives false.
        if (!hasRuntimePlaybackConfig(roleId)) {
            return false
        }
        // Strips directory, extension and surrounding spaces, so "/a/sc01_x.mp4" and "sc01_x" are
        // looked up the same way.
        val normalizedVideoName = videoName.normalizeRuntimeVideoName()
        if (normalizedVideoName.isEmpty() || wallpaperType <= 0) return false
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return false
        
        // Precedence: a non-empty per-scene map decides alone, keyed by buildScenePlaybackKey of
        // name and type; a name missing from that map is disallowed even if the other collections
        // list it.
        if (!runtimeState.videoScenePlaybackAllowedMap.isNullOrEmpty()) {
            val sceneKey = buildScenePlaybackKey(normalizedVideoName, wallpaperType)
            return runtimeState.videoScenePlaybackAllowedMap[sceneKey] == true
        }

        // Used only when the per-scene map is empty; here the wallpaper type plays no part and a
        // missing name is disallowed.
        if (!runtimeState.videoPlaybackAllowedMap.isNullOrEmpty()) {
            return runtimeState.videoPlaybackAllowedMap[normalizedVideoName] == true
        }

        // Last resort: allowedVideoNames is normalized the same way before comparing, so entries
        // may carry directories or extensions.
        return normalizedVideoName in runtimeState.allowedVideoNames.map { it.normalizeRuntimeVideoName() }
    }
    private fun isVideoItemAllowedForPlayback(
        roleId: Int,
        item: VideoItem,
        wallpaperType: Int? = null,
        videoListChangeType: VideoListChangeType? = null,
    ): Boolean {
        // 没有待机配置的基础场景视频不受运行时播放限制
        if (item.sceneType == SceneType.BASE && item.idleVideoConfig == null) return true

        // Type resolution order: the explicit argument, then the change-type mapping, then the
        // item's own scene type. Example: a BASE idle item during BASE_TO_SWIPE is checked as type
        // 1, not 4.
        val resolvedWallpaperType = wallpaperType ?: resolveWallpaperTypeForPlaybackCheck(
            item = item,
            sceneType = item.sceneType,
            videoListChangeType = videoListChangeType,
        )

        return isVideoAllowedForPlayback(
            roleId = roleId,
            videoName = item.filePath.toRuntimeVideoName(),
            wallpaperType = resolvedWallpaperType,
        )
    }
    /**
     * 是否为“天气”优先级的开屏配置（priorityGroup=5）。
     * 额外校验 dataCheckId 对应的数据检查配置中是否包含参数类型 105。
     */
    private fun isWeatherOpenIniContent(
        config: ParsedConfig,
        selected: OpenContentFilter.OpenContent
    ): Boolean {
        // Both conditions are needed: priority group 5 and an ini row whose positive dataCheckId
        // has a data parameter of type 105. A selection matching no ini row gives false.
        val weatherPriorityGroup = 5
        if (selected.priorityGroup != weatherPriorityGroup) return false

        val iniContent = findIniOpenContentForSelected(config, selected) ?: run {
            ModuleSharedComponents.logger.w(
                "wp_Repository",
                buildString {
                    append("isWeatherOpenIniContent: 未找到匹配开屏配置 id=")
                    append(selected.id)
                    append(", order=")
                    append(selected.order)
                    append(", res=")
                    append(selected.res)
                }
            )
            return false
        }

        val dataCheckId = iniContent.dataCheckId
        if (dataCheckId <= 0) return false

        // A new DataCheckHelper is built per call with the current weatherInfo, so it reflects the
        // latest setWeatherInfo.
        val dataCheckHelper = DataCheckHelper(config.iniDataCheckMap, weatherInfo)
        return dataCheckHelper.hasDataParamType(dataCheckId, 105)
    }
    /**
    * 从 SceneData 中的 chargeVideo 字段直接加载充电场景视频列表
    * chargeVideo 格式：逗号分隔的视频路径列表
    * @param sceneData 场景数据（包含 chargeVideo 字段）
    * @param videoKey 解密密钥
    * @return 充电场景视频列表，如果chargeVideo为空或加载失败则返回空列表
    */
    fun loadChargeSceneVideosFromSceneData(
        sceneData: IniScene,
        videoKey: VideoKey,
        roleId: Int
    ): List<VideoItem> {
        // Any exception inside, including a null chargeVideo, is logged and gives an empty list,
        // which the log text treats as a fallback to BASE.
        try {
            val chargeVideo = sceneData.chargeVideo!!
            if (chargeVideo.isBlank()) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: chargeVideo为空 sceneID=${sceneData.sceneID}")
                return emptyList()
            }

            ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 解析chargeVideo=$chargeVideo")
            // 解析 chargeVideo 字段，按逗号分割
            val videoPaths = chargeVideo.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 解析出 ${videoPaths.size} 个视频路径")

            if (videoPaths.isEmpty()) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 视频路径列表为空")
                return emptyList()
            }

            // 检测充电类型：快充还是普通充电
            val isQuickCharge = try {
                // A failure reading the charge speed counts as normal charging.
                val chargeSpeedAction = BatteryHelper.getInstance().chargeSpeedAction
                val quickCharge = chargeSpeedAction == ChargeSpeedAction.CHARGE_QUICK
                ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 充电类型检测 chargeSpeedAction=$chargeSpeedAction, isQuickCharge=$quickCharge")
                quickCharge
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 检测快充状态失败，默认使用普通充电", e)
                false
            }

            // 如果是快充，检查是否有快充权限
            val hasQuickChargePermission = if (isQuickCharge) {
                // 确保 contentLimitHelper 已初始化
                if (contentLimitHelper == null) {
                    // If the config cannot be loaded the helper stays null, and the permission
                    // check below then defaults to allowed.
                    val config = loadConfig(roleId)
                    if (config != null) {
                        initContentLimitHelper(config, currentDlcList, ignoreWallpaperPermission = ignoreWallpaperPermission)
                    }
                } else {
                    // 更新 dlcList 和 ignoreWallpaperPermission（如果有变化）
                    contentLimitHelper?.updateDlcList(currentDlcList)
                    contentLimitHelper?.updateIgnoreWallpaperPermission(ignoreWallpaperPermission)
                }

                // A missing helper counts as permission granted.
                val hasPermission = contentLimitHelper?.checkQuickCharge() ?: true // 默认有权限
                ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 快充权限检查结果 hasPermission=$hasPermission, dlcList.size=${currentDlcList.size}")
                hasPermission
            } else {
                true // 普通充电不需要检查快充权限
            }

            // 根据充电类型和权限加载对应的视频列表
            // 普通充电：加载前3个视频（索引0,1,2）
            // 快充且有权限：加载第1、4、5个视频（索引0,3,4）
            // 快充但无权限：回退到普通充电视频列表
            val videoIndicesToLoad = when {
                // Example with five paths c0..c4: quick charge with permission loads c0, c3, c4;
                // with only four paths it loads c0, c1, c2.
                isQuickCharge && hasQuickChargePermission -> {
                    // 快充且有权限：加载第1、4、5个视频（索引0,3,4）
                    if (videoPaths.size >= 5) {
                        listOf(0, 3, 4)
                    } else {
                        ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 快充但视频列表不足5个，使用普通充电视频列表")
                        listOf(0, 1, 2)
                    }
                }
                isQuickCharge && !hasQuickChargePermission -> {
                    // 快充但无权限：回退到普通充电视频列表
                    ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 快充但无权限，使用普通充电视频列表")
                    listOf(0, 1, 2)
                }
                else -> {
                    // 普通充电：加载前3个视频（索引0,1,2）
                    listOf(0, 1, 2)
                }
            }

            ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 充电类型=${if (isQuickCharge) "快充" else "普通充电"}, 加载视频索引=$videoIndicesToLoad")

            val chargeVideoItems = ArrayList<VideoItem>()
            for (index in videoIndicesToLoad) {
                // Indices past the list are skipped, so a list of two paths loads only c0 and c1.
                if (index >= videoPaths.size) {
                    ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 视频索引超出范围 index=$index, videoCount=${videoPaths.size}")
                    continue
                }
                val videoPath = videoPaths[index]
                val resolvedPath = getVideoFilePath(roleId, videoPath)
                if (resolvedPath == null) {
                    ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 充电视频路径为空 videoPath=$videoPath")
                    continue
                }
                // File existence is checked with java.io.File here, while the other loaders use
                // CommonUtils2.fileExists.
                if (File(resolvedPath).exists()) {
                    chargeVideoItems.add(
                        VideoItem(
                            filePath = resolvedPath,
                            key = videoKey.key,
                            iv = videoKey.iv,
                            sceneType = SceneType.CHARGE
                        )
                    )
                    ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 添加充电视频[$index] path=$resolvedPath")
                } else {
                    ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 充电视频文件不存在 path=$resolvedPath")
                }
            }
            ModuleSharedComponents.logger.i("wp_Repository", "loadChargeSceneVideosFromSceneData: 加载完成，共 ${chargeVideoItems.size} 个视频")
            if (chargeVideoItems.isEmpty()) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 所有充电视频都不存在，将回退到BASE场景")
                return emptyList()
            }
            if (chargeVideoItems.size < videoIndicesToLoad.size) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 部分充电视频缺失，期望=${videoIndicesToLoad.size}个，实际=${chargeVideoItems.size}个")
            }
            var filteredItems = applyRuntimePlaybackFilter(
                chargeVideoItems,
                roleId,
                SceneType.CHARGE
            )
            // Example: quick-charge items c0, c3, c4 where runtime filtering keeps only c0; the
            // normal set c0, c1, c2 is rebuilt and filtered again. If none of the normal files
            // exist, the single kept quick-charge item is returned.
            if (isQuickCharge && hasQuickChargePermission &&
                videoIndicesToLoad == listOf(0, 3, 4) &&
                filteredItems.size < 2
            ) {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "loadChargeSceneVideosFromSceneData: 快充视频被自定义壁纸过滤后不足2个(kept=${filteredItems.size})，回退到普通充电视频列表"
                )
                val fallbackIndices = listOf(0, 1, 2)
                val fallbackItems = ArrayList<VideoItem>()
                for (index in fallbackIndices) {
                    if (index >= videoPaths.size) continue
                    val resolvedPath = getVideoFilePath(roleId, videoPaths[index])
                    if (resolvedPath == null || !File(resolvedPath).exists()) continue
                    fallbackItems.add(
                        VideoItem(
                            filePath = resolvedPath,
                            key = videoKey.key,
                            iv = videoKey.iv,
                            sceneType = SceneType.CHARGE,
                        )
                    )
                }
                if (fallbackItems.isNotEmpty()) {
                    filteredItems = applyRuntimePlaybackFilter(
                        fallbackItems,
                        roleId,
                        SceneType.CHARGE
                    )
                }
            }
            return filteredItems
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "loadChargeSceneVideosFromSceneData: 加载充电场景视频失败", e)
            return emptyList()
        }
    }
    /**
     * 加载配置
     *
     * 根据角色ID加载对应的JSON配置文件并解析，解析结果按角色ID缓存
     *
     * @param roleId 角色ID
     * @return 解析后的配置，如果加载失败则返回null
     */
    internal fun loadConfig(roleId: Int): WallpaperConfigParser.ParsedConfig? {
        // 如果角色ID变化，清除旧配置缓存（包括所有依赖旧配置的数据）
        if (cachedConfig != null && cachedConfigRoleId != roleId) {
            // Role change resets the config, both helpers and the selection fields. curOpenData,
            // pendingWakeBaseSceneGroupId, selectNHelper, currentDlcList and
            // cachedBaseVideoTriggerThreshold are left as they were.
            ModuleSharedComponents.logger.i("wp_Repository",
                    "loadConfig: 角色ID变化 cachedRoleId=$cachedConfigRoleId, newRoleId=$roleId，清除配置缓存")
            cachedConfig = null
            cachedConfigRoleId = -1
            // 清除依赖旧配置的相关数据
            contentLimitHelper = null
            openContentFilter = null
            lastSelectedSceneGroup = null
            lastEffectiveFigureId = null
            lastEffectiveBaseSceneGroupId = null
            lastOpenScreenBaseSceneGroup = null
            currentBaseSceneID = null
            lastBigActionSceneID = null
        }

        // 如果缓存存在且角色ID匹配，直接返回
        val cached = cachedConfig
        if (cached != null && cachedConfigRoleId == roleId) {
            return cached
        }

        // 获取配置文件路径
        val rawFilePath = getResourcePath(roleId, "wallpaper.json")
        if (rawFilePath == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "loadConfig: 配置文件路径为空 roleId=$roleId")
            return null
        }

        // 解析配置
        val config = configParser.parseConfig(rawFilePath)
        // A failed parse is not cached, so the next call for the same role tries to parse again.
        if (config != null) {
            // 缓存配置和对应的角色ID
            cachedConfig = config
            cachedConfigRoleId = roleId
        }

        return config
    }
    // 加载开屏场景视频：选择 BASE 场景，按其 openContentID 加载开屏内容，最后加载 BASE 主视频
    internal fun loadOpenScreenSceneVideos(
        config: WallpaperConfigParser.ParsedConfig,
        sceneData: IniScene,
        videoKey: VideoKey,
        roleId: Int
    ): List<VideoItem> {
        // Items are added open content first, main video second;
        // applyOpenScreenRuntimePlaybackFilter relies on that order to recognize the weather open
        // video at index 0.
        val filteredVideos = mutableListOf<VideoItem>()

        try {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 加载开屏场景视频，从BASE场景读取开屏内容"
            )

            // 步骤1: 初始化开屏内容过滤器
            if (openContentFilter == null) {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 初始化开屏内容过滤器，iniGlobalValueMap大小=${config.iniGlobalValueMap.size}"
                )
                initOpenContentFilter(config, currentDlcList)
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 开屏内容过滤器初始化完成"
                )
            }

            // 步骤2: 检查是否有预加载数据，如果有则使用预加载的 sceneID 和组ID来选择 BASE 场景
            val actualSceneData: IniScene?
            val preloadedData = curOpenData

            // Reads curOpenData directly, so a preload already marked used still chooses the base
            // scene here.
            if (preloadedData != null && preloadedData.sceneID > 0) {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 使用预加载数据中的 sceneID=${preloadedData.sceneID}（即使已使用也使用此sceneID来选择BASE场景）"
                )

                // 在配置中查找预加载的 BASE 场景
                val baseSceneType = sceneTypeToInt(SceneType.BASE)
                // The preloaded scene must still exist as a BASE scene of this role; otherwise a
                // scene is chosen from the preloaded group.
                val targetScene = config.iniSceneList.firstOrNull {
                    it.roleID == roleId && it.sceneType == baseSceneType && it.sceneID == preloadedData.sceneID
                }

                // Permission is not checked when the runtime state lists enabled figures, and a
                // missing helper also lets the scene through.
                if (targetScene != null) {
                    // 检查场景权限：运行时启用了 figure 时不做权限检查
                    val shouldUseScene = resolveRuntimeEnabledFigureIds(roleId) != null ||
                            contentLimitHelper?.checkScene(targetScene.sceneID) != false

                    if (shouldUseScene) {
                        actualSceneData = targetScene
                        ModuleSharedComponents.logger.i(
                            "wp_Repository",
                            "loadOpenScreenSceneVideos: 找到预加载的BASE场景 sceneID=${targetScene.sceneID}, group=${targetScene.group}"
                        )
                    } else {
                        // 无权限，使用场景组逻辑选择
                        ModuleSharedComponents.logger.w(
                            "wp_Repository",
                            "loadOpenScreenSceneVideos: 预加载的BASE场景无权限 sceneID=${targetScene.sceneID}，使用场景组选择"
                        )
                        // selectScene also writes lastSelectedSceneGroup, which is overwritten
                        // again below with the group actually used.
                        actualSceneData = selectScene(
                            config,
                            roleId,
                            SceneType.BASE,
                            preloadedData.groupId
                        )
                    }
                } else {
                    // 找不到预加载的场景，使用场景组逻辑选择
                    ModuleSharedComponents.logger.w(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 未找到预加载的BASE场景 sceneID=${preloadedData.sceneID}，使用场景组选择"
                    )
                    actualSceneData = selectScene(
                        config,
                        roleId,
                        SceneType.BASE,
                        preloadedData.groupId
                    )
                }
            } else {
                // 如果没有预加载数据，使用上次开屏的场景组选择
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 没有预加载数据，使用 lastOpenScreenBaseSceneGroup=$lastOpenScreenBaseSceneGroup"
                )
                // The hint may be null, in which case selectScene may pick a BASE scene from any
                // group.
                actualSceneData = selectScene(
                    config,
                    roleId,
                    SceneType.BASE,
                    lastOpenScreenBaseSceneGroup
                )
            }

            if (actualSceneData == null) {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 未找到BASE场景配置 roleId=$roleId"
                )
                return emptyList()
            }

            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 使用BASE场景 sceneID=${actualSceneData.sceneID}, group=${actualSceneData.group}"
            )

            // 记录当前使用的 BASE 场景ID和场景组
            currentBaseSceneID = actualSceneData.sceneID
            // lastSelectedSceneGroup 用于记录最终选择的场景组，确保左右滑动使用正确的场景
            lastSelectedSceneGroup = actualSceneData.group

            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 更新 currentBaseSceneID=${actualSceneData.sceneID} 和 lastSelectedSceneGroup=${actualSceneData.group}，确保左右滑动使用正确的场景"
            )

            // 解析场景内容信息（openContentID）
            val sceneInfo = parseOpenScreenContentInfo(config, actualSceneData)
            if (sceneInfo == null) {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 解析BASE场景内容信息失败 sceneID=${actualSceneData.sceneID}"
                )
                return emptyList()
            }

            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: BASE场景 openContentID=${sceneInfo.openContentID}, sceneGroup=${actualSceneData.group}"
            )

            // 步骤3: 有 openContentID → 加载开屏内容
            var openContentResolved : ResolvedOpenContent? = null
            // A zero or negative openContentID means the scene has no open content and only its
            // main video is loaded.
            if (sceneInfo.openContentID > 0) {
                // 提取屏蔽资源列表
                val idleVideoResNames = collectIdleVideoResNames(config, actualSceneData)

                // 实际播放开屏：走 getOpenContent 写入冷却
                val preloadedData = getPreloadedOpenData()
                if (preloadedData != null && preloadedData.openContent != null) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 实际播放开屏，走 getOpenContent 写入冷却 preloadedRes=${preloadedData.openContent?.res}"
                    )
                    openContentResolved = getOpenContent(
                        config,
                        sceneInfo.openContentID,
                        actualSceneData.group,
                        roleId,
                        idleVideoResNames
                    )
                } else {
                    ModuleSharedComponents.logger.w(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 无预加载开屏数据，跳过开屏内容 openContentID=${sceneInfo.openContentID}"
                    )
                }

                // 更新预加载开屏缓存：保留原 groupId、sceneID
                if (openContentResolved != null && preloadedData != null) {
                    // Keeps the preloaded groupId and sceneID but stores the freshly resolved
                    // content and weather flag, unmarked; the runtime filter below reads this new
                    // value.
                    curOpenData = PreloadedOpenData(openContentResolved.openContent, preloadedData.groupId, preloadedData.sceneID, openContentResolved.isWeatherOpenContent, false)
                }

                if (openContentResolved != null) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 开屏内容获取成功 res=${openContentResolved.openContent.res}"
                    )
                    // A missing open-content file only logs, and the main video is still loaded.
                    addVideoIfExists(filteredVideos, openContentResolved.openContent.res, videoKey, roleId, "开屏内容")
                } else {
                    ModuleSharedComponents.logger.w(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 开屏内容获取失败（可能在冷却中或过滤条件不满足），但继续加载主视频"
                    )
                }
            } else {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: BASE场景 openContentID=0，没有配置开屏内容，只加载主视频"
                )
            }

            // 加载主视频
            val mainResName = sceneInfo.sceneVideo.res
            addVideoIfExists(filteredVideos, mainResName, videoKey, roleId, "主")

            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 加载完成，共 ${filteredVideos.size} 个视频"
            )

            // Any exception in the steps above gives an empty list, but fields already written,
            // such as currentBaseSceneID and lastSelectedSceneGroup, keep their new values.
            return applyOpenScreenRuntimePlaybackFilter(filteredVideos, roleId)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 加载开屏场景视频失败",
                e
            )
            return emptyList()
        }
    }
    /**
     * 内部方法：在 IO 线程加载场景视频
     *
     * @param roleId 角色ID
     * @param sceneType 场景类型
     * @param skipRecordLastScene 是否跳过记录上次播放的场景
     * @param fixedBaseFigureId BASE 场景时使用：可选传入的 figureId，用于指定按该 figure 选择场景组
     * @return 过滤后的视频列表
     */
    private suspend fun loadSceneVideosInternal(
        roleId: Int,
        sceneType: SceneType,
        skipRecordLastScene: Boolean,
        fixedBaseFigureId: Int?
    ): List<VideoItem> {
        // Runs the body on Dispatchers.IO; note the argument order passed to the body puts
        // fixedBaseFigureId before skipRecordLastScene.
        return withContext(Dispatchers.IO) {
            this@NativeEngineRepository.loadSceneVideosInternalBody(roleId, sceneType, fixedBaseFigureId, skipRecordLastScene)
        }
    }
    // 将 figureId（从 1 开始）映射为按 figure 顺序排列的 BASE 场景组；没有 BASE 场景组时退回 figureId - 1
    private fun mapFigureIdToSceneGroup(roleId: Int, figureId: Int): Int {
        val config = loadConfig(roleId)
        if (config != null) {
            val baseSceneGroupsInFigureOrder = getBaseSceneGroupsInFigureOrder(roleId, config)
            if (baseSceneGroupsInFigureOrder.isNotEmpty()) {
                // Figure ids start at 1 and are clamped to the list. Example with groups in figure
                // order [5, 3, 8]: figure 1 gives 5, figure 2 gives 3, figure 9 gives 8 and figure
                // 0 gives 5.
                val group = baseSceneGroupsInFigureOrder[(figureId - 1).coerceIn(0, baseSceneGroupsInFigureOrder.lastIndex)]
                ModuleSharedComponents.logger.d(
                    "wp_Repository",
                    "mapFigureIdToSceneGroup: figureId=$figureId -> group=$group, figureOrderedGroups=$baseSceneGroupsInFigureOrder, rawGroups=${getBaseSceneGroupIds(roleId, config)}, roleId=$roleId"
                )
                return group
            }
        }
        // Without a config or BASE groups, figure 3 gives group 2 and figure 0 gives 0.
        val fallbackGroup = (figureId - 1).coerceAtLeast(0)
        ModuleSharedComponents.logger.w(
            "wp_Repository",
            "mapFigureIdToSceneGroup: no BASE groups, figureId=$figureId -> group=$fallbackGroup, roleId=$roleId"
        )
        return fallbackGroup
    }
    /**
     * Like toRuntimeVideoName but trims first. Example " video/sc02_a.mp4 " gives "sc02_a"; a name
     * without a dot is kept whole.
     */
    private fun String.normalizeRuntimeVideoName(): String = trim().substringAfterLast('/').substringBeforeLast('.')
    // figure 1 对应 sc02_ 资源，figure 2 对应 sc01_ 资源，其他 figure 不限制
    private fun matchesFigureVideoRes(res: String, figureId: Int): Boolean {
        // Case-insensitive; any figure id other than 1 or 2 matches every resource.
        val runtimeName = res.lowercase(Locale.ROOT)

        return when (figureId) {
            1 -> runtimeName.contains("sc02_")
            2 -> runtimeName.contains("sc01_")
            else -> true
        }
    }
    // 过滤后的 BASE 列表：主视频在前，idle 视频在后；没有主视频时返回空列表
    private fun normalizeBaseVideoListAfterFilter(videoItems: List<VideoItem>, roleId: Int): List<VideoItem> {
        // Example: [idle1, main, idle2] becomes [main, idle1, idle2]; a list holding only idle
        // videos becomes empty, even though those videos passed filtering.
        val mainVideos = videoItems.filter { it.idleVideoConfig == null }
        val idleVideos = videoItems.filter { it.idleVideoConfig != null }
        if (mainVideos.isEmpty()) {
            if (videoItems.isNotEmpty()) {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "normalizeBaseVideoListAfterFilter: no main video in BASE list roleId=$roleId, candidates=${videoItems.map { it.filePath.toRuntimeVideoName() }}"
                )
            }
            return emptyList()
        }
        val normalized = mainVideos + idleVideos
        // Compares only paths to decide whether to log the reorder; the returned list is the same
        // either way.
        if (normalized.map { it.filePath } != videoItems.map { it.filePath }) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "normalizeBaseVideoListAfterFilter: reordered BASE list main=${mainVideos.map { it.filePath.toRuntimeVideoName() }}, idle=${idleVideos.map { it.filePath.toRuntimeVideoName() }}, roleId=$roleId"
            )
        }
        return normalized
    }
    // 统一为 video/ 前缀的资源路径
    private fun normalizeVideoResName(res: String): String {
        // Examples: "a.mp4" gives "video/a.mp4", "x/a.mp4" gives "video/a.mp4", and
        // "video/sub/a.mp4" stays as it is, so collectIdleVideoResNames compares in one form.
        val trimmed = res.trim()
        val fileName = trimmed.substringAfterLast('/')
        return if (trimmed.contains('/')) {
            if (!trimmed.startsWith("video/")) "video/$fileName" else trimmed
        } else {
            "video/$fileName"
        }
    }


    /**
     * Resolves a base scene to its scene video through content1's third field and pairs it with
     * that video's openContentID. Example: content1 "1,2,12" selects scene video id 12; the field
     * is compared as text and not trimmed, so " 12" finds nothing. An exception reading
     * openContentID yields 0.
     */
    private fun parseOpenScreenContentInfo(
        config: WallpaperConfigParser.ParsedConfig,
        sceneData: IniScene
    ): OpenScreenContentInfo? {
        // 1. 获取场景内容
        val sceneContent = getSceneContent(config, sceneData.sceneID)
        if (sceneContent == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 未找到场景内容 sceneID=${sceneData.sceneID}")
            return null
        }

        // 2. 解析 content1 字段获取视频配置
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: content1为空")
            return null
        }

        val parts = content1.split(",")

        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: content1格式错误 content1=$content1")
            return null
        }

        // Indexes 0 and 1 are not used here; only the video id in index 2 matters.
        val contentId = parts[2]  // 使用索引2获取视频ID
        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 解析场景内容 sceneID=${sceneData.sceneID}, content1=$content1, contentId=$contentId")

        // 3. 从 iniSceneVideoList 中查找视频配置
        val sceneVideo = config.iniSceneVideoList.firstOrNull {
            it.id.toString() == contentId
        }

        if (sceneVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 未找到视频配置 contentId=$contentId, " +
                "可用视频ID列表=${config.iniSceneVideoList.map { it.id }}")
            return null
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 找到视频配置 sceneVideo.id=${sceneVideo.id}, " +
            "sceneVideo.res=${sceneVideo.res}, sceneVideo.openContentID=${sceneVideo.openContentID}")

        // 4. 获取 openContentID，失败时为 0
        val openContentID = try {
            val result = sceneVideo.openContentID

            ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 获取openContentID成功 openContentID=$result")
            result
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 获取openContentID失败", e)
            0
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 最终结果 sceneID=${sceneData.sceneID}, openContentID=$openContentID")

        return OpenScreenContentInfo(sceneVideo, openContentID)
    }
    /**
     * 解析视频密钥既有格式 "aesKey,aesIv"
     *
     * @param videoInfo 原始字符串（如 "abc,def"）
     * @param roleId    角色ID（用于日志）
     * @return VideoKey 或 null（格式无效时）
     */
    internal fun parseVideoKey(videoInfo: String, roleId: Int): VideoKey? {
        // Exactly two comma parts are required. Example: "k, v" gives key "k" and iv "v"; "k,v,w"
        // or "k," gives null.
        if (videoInfo.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: videoInfo为空 roleId=$roleId")
            return null
        }

        val parts = videoInfo.split(",")
        if (parts.size != 2) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: videoInfo格式无效，期望'key,iv'，实际段数=${parts.size}")
            return null
        }

        val key = parts[0].trim()
        val iv = parts[1].trim()
        if (key.isEmpty() || iv.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: 密钥或IV为空 roleId=$roleId")
            return null
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseVideoKey: 解析成功 roleId=$roleId")
        return VideoKey(key = key, iv = iv)
    }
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
        // Returns the main video first and, for BASE only, idle videos after it; an empty list
        // means the content is blocked, misconfigured or its main file is missing.
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: content1为空")
            return emptyList()
        }
        
        // Content1格式: {Type},{SubType},{ID}
        val parts = content1.split(",")
        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: content1格式错误 content1=$content1")
            return emptyList()
        }
        
        // content1 is read as type, subtype and id; non-integer type or subtype become 0, and the
        // id stays text for the scene-video lookup.
        val contentType = parts[0].toIntOrNull() ?: 0
        val contentSubType = parts[1].toIntOrNull() ?: 0
        val contentId = parts[2]
        
        ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: contentType=$contentType, contentSubType=$contentSubType, contentId=$contentId, sceneType=$sceneType")
        
        // 初始化ContentLimitHelper（如果未初始化）
        if (contentLimitHelper == null && cachedConfig != null) {
            // The helper is built from cachedConfig, not the config argument, so nothing is
            // initialized when no config is cached.
            initContentLimitHelper(cachedConfig!!, currentDlcList, ignoreWallpaperPermission)
        }
        
        // BASE场景不需要做权限判断
        val contentId_int = contentId.toIntOrNull() ?: 0
        // BASE content and ids of 0 or less skip the permission check; other types are rejected
        // only when a helper exists and checkContent fails for the subtype and id.
        if (contentId_int <= 0 || sceneType == SceneType.BASE) {
            if (contentId_int > 0 && sceneType == SceneType.BASE) {
                ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: BASE场景的主视频不需要权限检查，跳过权限检查 contentId=$contentId")
            }
        } else {
            // 非BASE场景需要权限检查
            val helper = contentLimitHelper
            if (helper != null && !helper.checkContent(contentSubType, contentId_int)) {
                ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 内容无权限，跳过 contentType=$contentType, contentSubType=$contentSubType, contentId=$contentId")
                return emptyList()
            }
        }
        
        val videos = mutableListOf<VideoItem>()
        
        // 查找对应的视频配置（IniVideo列表）
        val iniVideo = config.iniSceneVideoList.firstOrNull { 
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
        
        // A missing main file rejects the whole scene, so its idle videos are not loaded either.
        if (!CommonUtils2.fileExists(videoPath)) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 主视频文件不存在 path=$videoPath")
            return emptyList()
        }
        
        // 添加主视频
        val key_ = key.key
        val iv = key.iv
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
            // Idle videos come from change rows whose id equals the scene video's changeID and
            // that count as standby.
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: BASE场景，解析待机视频 changeID=$changeID")
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 总变更视频配置数量=${config.iniVideoChangeList.size}")
            
            // 仅在BASE场景读取主视频触发阈值（param1）
            // 从iniTriggerList中查找type=6的CONTENT_NUM触发器，读取param1
            // 2表示尚未读到阈值
            var triggerThreshold = 2
            // Scans change rows in list order, not just the matching ones, and stores the param1
            // of the first type-6 trigger found. The outer loop stops only when that value differs
            // from 2; a found value of 2 keeps the scan going, and the cached value is still
            // written as 2.
            for (videoChange in config.iniVideoChangeList) {
                // 安全获取triggerID（如果字段存在）
                val triggerID = try {
                    videoChange.triggerID ?: ""
                } catch (e: Exception) {
                    ""
                }
                if (triggerID.isNotEmpty()) {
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
                                    break
                                }
                            } catch (e: Exception) {
                                // 解析失败，跳过
                            }
                        }
                    }
                    // Reaching here with the value still 2 moves to the next change row.
                    if (triggerThreshold != 2) {
                        // 找到阈值，跳出外层循环
                        break
                    }
                }
            }
            
            // 输出所有changeID用于调试
            for ((index, videoChange) in config.iniVideoChangeList.withIndex()) {
                // This loop only logs each change row's id and triggerID; it does not affect the
                // result.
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
                
                // Same rule as isStandbyChangeVideo, written out with per-trigger logging.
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
                            // Expected layout is checkId, playSum, weight, then names; missing
                            // numbers default to checkId 0, playSum 1 and weight 100.
                            if (params.size >= 4) {
                                val checkId = try {
                                    params[0].trim().toIntOrNull() ?: 0
                                } catch (e: Exception) {
                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 解析checkId失败", e)
                                    0
                                }
                                val playSum = try {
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
                                            if (CommonUtils2.fileExists(standbyVideoPath)) {
                                                // 安全获取变更视频ID
                                                val contentID = try {
                                                    // The change row's id serves as the content id for
                                                    // the permission check and in IdleVideoConfig; a
                                                    // failed read gives 0, which skips the content
                                                    // check.
                                                    videoChange.id
                                                } catch (e: Exception) {
                                                    ModuleSharedComponents.logger.w("wp_Repository", "parseVideosFromContent: 获取变更视频ID失败", e)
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
                                                    // A result of 0 or less drops the idle video.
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
                                                    if (helper != null) {
                                                        // Idle videos are checked as subtype 3 together with
                                                        // their resource name, the same subtype
                                                        // isVideoCurUnlocked queries.
                                                        if (!helper.checkContent(3, contentID, videoPathStr)) {
                                                            ModuleSharedComponents.logger.d("wp_Repository", "parseVideosFromContent: 待机视频内容权限检查失败 contentID=$contentID, 跳过")
                                                            hasPermission = false
                                                        }
                                                    }
                                                }
                                                
                                                // Accepted idle videos share the main video's key,
                                                // iv and scene type and carry an IdleVideoConfig,
                                                // which is how other methods here tell them from the
                                                // main video.
                                                if (hasPermission) {
                                                    // 创建IdleVideoConfig，用于筛选和权重
                                                    val idleConfig = IdleVideoConfig(
                                                        playNum = playSum,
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
            // Skips index 0 because the main video is always added first.
            val idleVideoPaths = videos.drop(1).map { it.filePath.substringAfterLast('/') }
            ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: BASE待机解析结果 changeID=$changeID, idleCount=$idleVideoCount, idlePaths=$idleVideoPaths")
        }
        
        // 输出主视频触发阈值
        ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 保存主视频触发阈值=$cachedBaseVideoTriggerThreshold")
        
        ModuleSharedComponents.logger.i("wp_Repository", "parseVideosFromContent: 解析完成 sceneType=$sceneType, videoCount=${videos.size}")
        return videos
    }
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
        // A BASE request with a fixed figure skips the runtime allow maps and filters only by
        // figure prefix; every other request goes through applyRuntimePlaybackFilter.
        val configured = parseVideosFromContent(config, sceneContent, videoKey, roleId, sceneType)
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
        // Example with group scenes A (sc02_), B (sc01_), C (other): figure 2 targets index 1 and
        // gets B; figure 3 targets index 2, which no scene has, so the nearest rank wins:
        // distances 2, 1 and 98 pick B.
        val groupScenes = candidates.filter { it.group == sceneGroupId }
        if (groupScenes.isEmpty()) return null
        // A single scene is accepted when its main video matches the figure or cannot be resolved;
        // with figure 3 or higher it always matches.
        if (groupScenes.size == 1) {
            val only = groupScenes.first()
            val res = resolveSceneMainVideoRes(config, only)
            return if (res == null || matchesFigureVideoRes(res, figureId)) only else null
        }
        // Figure ids of 0 or less target index 0, the same as figure 1.
        val targetFigureIndex = (figureId - 1).coerceAtLeast(0)
        val rankedScenes = groupScenes
            .mapNotNull { scene ->
                resolveSceneMainVideoRes(config, scene)?.let { res -> scene to sceneFigureOrderRank(res) }
            }
        // In groups of two or more, scenes whose main video cannot be resolved are dropped; if
        // none remain, the result is null.
        if (rankedScenes.isEmpty()) return null
        return rankedScenes
            .firstOrNull { (_, figureIndex) -> figureIndex == targetFigureIndex }
            ?.first
            ?: rankedScenes.minByOrNull { (_, figureIndex) ->
                kotlin.math.abs(figureIndex - targetFigureIndex)
            }?.first
    }
    /** 解析指定组的主 BASE 视频名。 */
    private fun resolveBaseGroupMainVideoRes(roleId: Int, config: WallpaperConfigParser.ParsedConfig, groupId: Int): String? {
        // Uses the first BASE scene of the group in config order, so other scenes in that group do
        // not change the group's rank.
        return config.iniSceneList.firstOrNull { scene ->
            scene.roleID == roleId && scene.sceneType == 1 && scene.group == groupId
        }?.let { scene ->
            resolveSceneMainVideoRes(config, scene)
        }
    }
    private fun resolveBaseSceneGroupForRole(roleId: Int): Int {
        // Falls back to figure 1 when no playback figure is available.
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
            // The current scene is kept only if it still exists as a BASE scene of this role and,
            // when a group is given, belongs to it.
            if (currentScene != null && isBaseSceneInPlaybackGroup(currentScene, roleId, sceneGroupId)) {
                val wakePendingGroup = pendingWakeBaseSceneGroupId
                // A pending wake choice wins over any figure check, so the wake scene plays even
                // if it belongs to another figure.
                if (wakePendingGroup != null) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "$logPrefix: 亮屏随机形象，使用 sceneID=$currentSceneID, group=${currentScene.group}"
                    )
                    return currentScene
                }
                // With realign requested, a main video of another figure clears currentBaseSceneID
                // and selects within the figure's group. Example: target figure 1 with current
                // main sc01_x maps figure 1 to its group and reselects.
                if (realignOnFigureMismatch) {
                    val targetFigureId = fixedBaseFigureId ?: resolveEffectiveFigureId(roleId)
                    val currentMainVideoRes = resolveSceneMainVideoRes(config, currentScene)
                    if (targetFigureId != null && currentMainVideoRes != null && !matchesFigureVideoRes(currentMainVideoRes, targetFigureId)) {
                        val targetGroup = mapFigureIdToSceneGroup(roleId, targetFigureId)
                        ModuleSharedComponents.logger.w(
                            TAG,
                            "$logPrefix: 当前BASE场景 sceneID=$currentSceneID 与 figureId=$targetFigureId 不匹配(res=$currentMainVideoRes)，按形象组重新选择 targetGroup=$targetGroup"
                        )
                        currentBaseSceneID = null
                        return selectScene(
                            config = config,
                            roleId = roleId,
                            sceneType = SceneType.BASE,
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
                // Without realign, a figure mismatch only changes the log text; the current scene
                // is still returned.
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

            // Falling back passes fixedBaseFigureId so selectScene can filter candidates by that
            // figure.
            ModuleSharedComponents.logger.w(TAG, "$logPrefix: 当前BASE场景ID=$currentSceneID 与场景组不匹配或无效，降级使用 selectScene")
        } else {
            ModuleSharedComponents.logger.i(TAG, "$logPrefix: 当前BASE场景ID未保存，使用 selectScene 选择场景")
        }

        // 降级：使用 selectScene
        return selectScene(
            config = config,
            roleId = roleId,
            sceneType = SceneType.BASE,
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
                // A differing currentBaseSceneID is only logged; it is not updated, so later
                // non-interaction lookups still see the old value.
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
        // The fallback uses no group, no realign and no fixed figure, so any valid current BASE
        // scene is kept.
        return resolveCurrentBaseScene(
            config = config,
            roleId = roleId,
            sceneGroupId = null,
            logPrefix = logPrefix
        )
    }
    private fun resolveEffectiveFigureId(roleId: Int): Int? {
        // Prefers a positive effectiveFigureId from received runtime config, then the remembered
        // lastEffectiveFigureId, which may be null.
        val runtimeState = getRuntimeWallpaperState(roleId)
        if (runtimeState != null && runtimeState.isConfigReceived) {
            val effectiveFigureId = runtimeState.effectiveFigureId
            if (effectiveFigureId != null && effectiveFigureId > 0) {
                return effectiveFigureId
            }
        }
        return lastEffectiveFigureId
    }
    private fun resolveFigureIdFromBaseScene(config: WallpaperConfigParser.ParsedConfig, scene: IniScene): Int? {
        val mainVideoRes = resolveSceneMainVideoRes(config, scene) ?: return null
        // "sc02_" is tested first, so a name containing both prefixes maps to figure 1.
        return when {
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
        // Config not yet received gives null, so callers fall back to their own defaults.
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return null
        if (!runtimeState.isConfigReceived) return null

        // Positive, distinct and sorted: [2, 0, 1, 2] gives [1, 2].
        val enabledFigureIds = runtimeState.effectiveFigureIds
            .filter { it > 0 }
            .distinct()
            .sorted()

        // With no enabled list, the state's own positive effectiveFigureId is returned without
        // updating lastEffectiveFigureId.
        if (enabledFigureIds.isEmpty()) {
            return runtimeState.effectiveFigureId?.takeIf { it > 0 }
        }
        if (enabledFigureIds.size == 1) {
            val only = enabledFigureIds.first()
            lastEffectiveFigureId = only
            return only
        }
        // Without forceRepick the remembered figure sticks while still enabled, so repeated calls
        // do not switch figures.
        if (!forceRepick) {
            lastEffectiveFigureId?.takeIf { it in enabledFigureIds }?.let { return it }
        }

        // With several enabled figures, the pick comes from the state's pickPlaybackFigureId
        // extension and is remembered for later calls.
        return runtimeState.pickPlaybackFigureId()?.also { chosen ->
            lastEffectiveFigureId = chosen
            ModuleSharedComponents.logger.i(
                TAG,
                "resolvePlaybackFigureId: 多套形象6:4随机 figureId=$chosen, enabled=$enabledFigureIds, forceRepick=$forceRepick, roleId=$roleId"
            )
        }
    }


    private val logger: Logger get() = ModuleSharedComponents.logger
    /**
     * Precedence: FIRST_ENTER gives null; a fixed BASE figure wins; then a pending wake group for
     * any type; for BASE, the current scene if its main video fits the playback figure, then the
     * figure's group, then a figure-1 fallback. Other types return fallbackGroupId or
     * lastSelectedSceneGroup. Each branch also records the group it returns.
     */
    internal fun resolvePlaybackSceneGroupId(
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
                // A different group means the remembered base scene belongs to another figure, so
                // it is dropped and must be reselected.
                currentBaseSceneID = null
            }
            // Fixed figures override wake and open-screen choices, so both are cleared here.
            pendingWakeBaseSceneGroupId = null
            lastOpenScreenBaseSceneGroup = null
            lastSelectedSceneGroup = groupId
            lastEffectiveFigureId = fixedBaseFigureId
            lastEffectiveBaseSceneGroupId = groupId
            return groupId
        }

        // The wake group applies to every scene type, not just BASE.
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
                        // A missing playback figure or an unresolvable main video counts as a
                        // match, so the current scene's group is kept.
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
                        // After dropping the mismatched scene, control falls through to the
                        // figure-group mapping below.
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
                // A group change also clears the remembered base scene and a disagreeing
                // open-screen group.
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
        // Clearing this means the next selectScene for BASE applies the permission filter, since
        // sameGroupFlag can no longer match.
        if (sceneType == SceneType.BASE) {
            lastEffectiveBaseSceneGroupId = null
        }

        // 兜底（形象映射不可用时）
        if (sceneType == SceneType.BASE) {
            // Reached when no playback figure was resolved; resolveBaseSceneGroupForRole maps the
            // playback figure, or figure 1 when there is none.
            val figureGroupId = resolveBaseSceneGroupForRole(roleId)
            if (lastOpenScreenBaseSceneGroup != null && lastOpenScreenBaseSceneGroup != figureGroupId) {
                logger.w(
                    "wp_Repository",
                    "resolvePlaybackSceneGroupId: ignore stale lastOpenScreenBaseSceneGroup=${lastOpenScreenBaseSceneGroup}, use figureGroup=$figureGroupId"
                )
                lastOpenScreenBaseSceneGroup = null
            }
            val requestedGroup = fallbackGroupId ?: lastSelectedSceneGroup
            // Whatever was requested, the result equals figureGroupId. Example: fallback 4 with
            // figure group 2 gives 2; fallback null gives 2.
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
        return fallbackGroupId ?: lastSelectedSceneGroup
    }
    /**
     * Returns positive distinct ids in stored order, or the single positive effectiveFigureId, or
     * null when config was not received or nothing is positive; callers read null as "no figure
     * restriction".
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
    /**
     * Reads content1's third field as a scene-video id, compared as text, and returns that video's
     * res; rows with fewer than three fields give null.
     */
    private fun resolveSceneMainVideoRes(
        config: WallpaperConfigParser.ParsedConfig,
        scene: IniScene
    ): String? {
        val sceneContent = getSceneContent(config, scene.sceneID) ?: return null
        val contentParts = sceneContent.content1.split(",")
        if (contentParts.size < 3) return null
        val videoID = contentParts[2]
        return config.iniSceneVideoList.firstOrNull { it.id.toString() == videoID }?.res
    }
    private fun resolveWallpaperTypeForPlaybackCheck(
        item: VideoItem,
        sceneType: SceneType?,
        videoListChangeType: VideoListChangeType?
    ): Int =
        videoListChangeTypeToWallpaperType(videoListChangeType)
            ?: sceneTypeToWallpaperType(sceneType ?: item.sceneType)
    /**
     * Example: "video/sc02_a.mp4" and "sc02_b" share the sc02 prefix and give true; two names
     * without either prefix are equal only when identical after normalizing, ignoring case.
     */
    private fun sameFigureVideoPrefix(videoA: String, videoB: String): Boolean {
        val a = videoA.normalizeRuntimeVideoName().lowercase(Locale.ROOT)
        val b = videoB.normalizeRuntimeVideoName().lowercase(Locale.ROOT)
        if (a == b) return true

        fun prefixOf(name: String): String? = when {
            name.contains("sc02_") -> "sc02"
            name.contains("sc01_") -> "sc01"
            else -> null
        }

        return prefixOf(a)?.let { it == prefixOf(b) } == true
    }
    /**
     * Rank 0 matches target index 0 (figure 1) in pickBaseSceneForFigure and rank 1 matches figure
     * 2; 100 keeps other scenes far from any figure.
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
     * These values are compared against IniScene.sceneType and match the SCENE_TYPE_ constants in
     * the companion.
     */
    internal fun sceneTypeToInt(sceneType: SceneType): Int = when (sceneType) {
        SceneType.BASE -> 1
        SceneType.FIRST_ENTER -> 2
        SceneType.OPEN_SCREEN -> 3
        SceneType.LOW_POWER -> 4
        SceneType.CHARGE -> 5
        SceneType.BIG_ACTION -> 6
    }
    /**
     * Wallpaper type used as the key in runtime allow checks; FIRST_ENTER and OPEN_SCREEN share 2,
     * CHARGE and LOW_POWER share 3.
     */
    private fun sceneTypeToWallpaperType(sceneType: SceneType): Int = when (sceneType) {
        SceneType.BASE -> 4
        SceneType.FIRST_ENTER, SceneType.OPEN_SCREEN -> 2
        SceneType.CHARGE, SceneType.LOW_POWER -> 3
        SceneType.BIG_ACTION -> 5
    }
    /**
     * 选择场景
     *
     * 步骤：
     * 0. 未指定场景组的 BASE 请求先打印配置文件中的场景统计
     * 1. 根据roleID、sceneType、sceneGroupID过滤场景，找不到时按类型降级
     * 2. 如果contentLimitHelper为null，进行初始化，并过滤无权限的场景（CheckScene）
     * 3. 优先选择刚解锁且选择次数未达上限的场景（selectNHelper逻辑）
     * 4. BASE 按形象过滤；大表演排除上次场景；亮屏随机只保留启用形象的场景
     * 5. 计算总权重；BASE 指定场景组时先按形象确定性选择
     * 6. 随机数 nRand 落在累加权重中选中场景
     * 7. 更新变量（lastSelectedSceneGroup、lastBigActionSceneID）
     *
     * @param config 配置数据
     * @param roleId 角色ID
     * @param sceneType 场景类型
     * @param sceneGroupId 指定场景组（null表示不指定）
     * @return 选中的场景，如果没有符合条件的场景则返回null
     */
    internal fun selectScene(
        config: WallpaperConfigParser.ParsedConfig,
        roleId: Int,
        sceneType: SceneType,
        sceneGroupId: Int?,
        skipRecordLastScene: Boolean = false,
        allowCrossGroupWeightRandom: Boolean = false,
        filterWakeRandomByEnabledFigure: Boolean = false,
        fixedBaseFigureId: Int? = null,
    ): IniScene? {
        // The rest of selectScene filters the candidates in stages before a weighted pick, and
        // most stages keep the previous list when filtering would empty it.
        val type = sceneTypeToInt(sceneType)
        // 本次 BASE 请求的场景组与上次生效的场景组相同时为 1：此时不做权限过滤
        val sameGroupFlag = if (
            sceneType == SceneType.BASE &&
            sceneGroupId != null &&
            lastEffectiveBaseSceneGroupId == sceneGroupId
        ) 1 else 0


        // ========== 当 sceneGroupID 为 null 时，打印配置文件中所有 BASE 场景及总权重 ==========
        if (sceneGroupId == null && sceneType == SceneType.BASE) {
            // 过滤出配置文件中该角色和场景类型的所有场景
            val configBasePlaySceneList = config.iniSceneList
                .filter { item ->
                    val scene = item
                    // This summary is logged only for BASE requests without a group and does not
                    // affect the pick.
                    scene.roleID == roleId && scene.sceneType == type
                }
            
            // 按场景组分组
            val groupedBySceneGroup = configBasePlaySceneList.groupBy { item ->
                val scene = item
                scene.group
            }
            
            // 统计总场景数
            val totalSceneCountInConfig = configBasePlaySceneList.size
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 配置文件中所有BASE场景统计 roleId=$roleId, 总场景数=$totalSceneCountInConfig")
            
            // 按场景组统计
            groupedBySceneGroup.forEach { entry ->
                val (groupId, scenes) = entry
                val managedGroupId = groupId
                val groupName = scenes
                val groupTotalWeight = groupName.sumOf { groupItem ->
                    val scene = groupItem
                    scene.weight
                }
                val sceneListStr = groupName.joinToString(", ") { groupItem ->
                    val scene = groupItem
                    "${scene.sceneID}(weight=${scene.weight})"
                }
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 配置文件中-场景组ID=${managedGroupId}, 场景数=${groupName.size}, 组总权重=${groupTotalWeight}, 场景列表=[${sceneListStr}]"
                )
            }
            val configSummaryAnyType = config.iniSceneList
                .filter { item ->
                    val scene = item
                    scene.roleID == roleId
                }
            val configGroupedAnyType = configSummaryAnyType.groupBy { item ->
                val scene = item
                scene.group
            }
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 配置文件中所有场景统计（所有类型）roleId=$roleId, 总场景数=${configSummaryAnyType.size}")
            configGroupedAnyType.forEach { entry ->
                val (groupId, scenes) = entry
                val managedGroupId = groupId
                val groupName = scenes
                val sceneTypeStats = groupName.groupBy { groupItem ->
                    val scene = groupItem
                    scene.sceneType
                }
                val sceneTypeCountStr = sceneTypeStats.entries.joinToString(", ") { typeEntry ->
                    val (typeValue, typeScenes) = typeEntry
                    val sceneList = typeScenes
                    "type=$typeValue=${sceneList.size}"
                }
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 配置文件中-场景组ID=${managedGroupId}, 总场景数=${groupName.size}, 各类型场景数=$sceneTypeCountStr"
                )
            }
        }

        // ========== 步骤1: 过滤配置数据 ==========
        // 根据roleID、sceneType、sceneGroupID过滤
        val filteredScenes = config.iniSceneList
            .filter { item ->
                val scene = item
                // A null group accepts every group of this role and type.
                scene.roleID == roleId && scene.sceneType == type && (sceneGroupId == null || scene.group == sceneGroupId)
            }
        
        // 如果指定了场景组但没有找到场景，尝试降级查找
        val filteredScenesFinal = if (filteredScenes.isEmpty() && sceneGroupId != null) {
            // FIRST_ENTER never falls back, so a missing group yields null.
            if (sceneType == SceneType.FIRST_ENTER) {
                ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 首次入住场景指定场景组ID=$sceneGroupId 未找到匹配场景，不降级查找 roleId=$roleId, sceneType=$sceneType")
                filteredScenes
            } else {
                if (sceneType == SceneType.BASE) {
                    /**
                     * BASE 浅睡：指定的场景组无匹配时，降级到角色当前形象对应的形象组，不跨组随机。
                     */
                    val figureGroupId = resolveBaseSceneGroupForRole(roleId)
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: BASE场景指定场景组ID=$sceneGroupId 未找到，降级到形象组=$figureGroupId（不跨组随机） roleId=$roleId")
                    val figureFiltered = config.iniSceneList.filter { item ->
                        val scene = item
                        scene.roleID == roleId && scene.sceneType == type && scene.group == figureGroupId
                    }
                    if (figureFiltered.isEmpty()) {
                        ModuleSharedComponents.logger.w("wp_Repository", "selectScene: BASE场景形象组降级后仍为空 group=$figureGroupId")
                    }
                    figureFiltered
                } else {
                    // 其它类型：降级为只按场景类型查找
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 指定场景组ID=$sceneGroupId 未找到匹配场景，降级为不指定场景组查找 roleId=$roleId, sceneType=$sceneType")
                    // Other types fall back to every scene of the type with no role filter, and
                    // lastSelectedSceneGroup is set to the first scene's group before any pick.
                    config.iniSceneList
                        .filter { item ->
                            val scene = item
                            scene.sceneType == type
                        }
                        .also { result ->
                            val downgradedScenes = result
                            if (downgradedScenes.isNotEmpty()) {
                                val newSceneGroupId = downgradedScenes.first().group
                                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 降级查找成功，找到场景组ID=$newSceneGroupId，更新 lastSelectedSceneGroup")
                                lastSelectedSceneGroup = newSceneGroupId
                            }
                        }
                }
            }
        } else {
            filteredScenes
        }
        
        if (filteredScenesFinal.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 未找到符合条件的场景 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId")
            return null
        }
        
        // ========== 步骤1.5: 过滤前打印详细信息（权重、总权重等） ==========
        // 按组分组并打印
        val groupedBefore = filteredScenesFinal.groupBy { item ->
            val scene = item
            scene.group
        }
        val totalCountBefore = filteredScenesFinal.size
        
        ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 权限检查前候选场景统计 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId, 总场景数=$totalCountBefore")
        groupedBefore.forEach { entry ->
            val (groupId, scenes) = entry
            val managedGroupId = groupId
            val groupName = scenes
            val groupTotalWeight = groupName.sumOf { groupItem ->
                val scene = groupItem
                scene.weight
            }
            val sceneListStr = groupName.joinToString(", ") { groupItem ->
                val scene = groupItem
                "${scene.sceneID}(weight=${scene.weight})"
            }
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "selectScene: 权限检查前-场景组ID=$managedGroupId, 场景数=${groupName.size}, 组总权重=$groupTotalWeight, 场景列表=[$sceneListStr]"
            )
        }
        
        // ========== 步骤2: 过滤无权限的场景 ==========
        // 确保ContentLimitHelper已初始化
        if (contentLimitHelper == null && cachedConfig != null) {
            // The helper is built from cachedConfig, so it reflects the cached role even when a
            // different config argument is passed.
            initContentLimitHelper(cachedConfig!!, currentDlcList, ignoreWallpaperPermission)
        }
        
        val scenes = filteredScenesFinal.filter { item ->
            val scene = item
            val checkResult = if (sceneType == SceneType.BASE && sceneGroupId != null && filteredScenes.isNotEmpty() && scene.group != sceneGroupId) {
                // BASE 指定场景组时只保留该组的场景
                false
            } else {
                // 同组浅睡或按启用形象亮屏随机时不做权限检查
                val enabledFigureFilter =
                    filterWakeRandomByEnabledFigure && resolveRuntimeEnabledFigureIds(roleId) != null
                // Permission is skipped for the same-group BASE case and for wake picks when
                // enabled figures are known; a missing helper allows every scene.
                val allowed = if (sameGroupFlag == 0 && !enabledFigureFilter) {
                    contentLimitHelper?.checkScene(scene.sceneID) ?: true
                } else {
                    true
                }
                if (!allowed) {
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 场景无权限，跳过 sceneID=${scene.sceneID}, sceneType=$sceneType")
                }
                allowed
            }
            checkResult
        }
        
        if (scenes.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 所有场景都无权限，跳过 roleId=$roleId, sceneType=$sceneType")
            return null
        }

        // ========== 步骤3: 优先选择刚解锁且选择次数未达上限的场景 ==========
        val selectNHelper = this.selectNHelper
        // Newly unlocked scenes whose counter is below the configured count are chosen first,
        // ignoring weights and figure filters. Example with count 3: limit 10 at 1 and limit 12 at
        // 3; 12 is excluded, 10's scene is picked and its counter becomes 2.
        if (selectNHelper != null && selectNHelper.selectFirstConfigCnt > 0) {
            val unlockedScenes = LinkedHashMap<SelectNHelper.WallpaperUnlockedInfo, IniScene>()
            for (scene in scenes) {
                val unlockedInfo = contentLimitHelper?.isSceneCurUnlocked(scene.sceneID)
                if (unlockedInfo != null) {
                    val unlockBean = selectNHelper.getWallpaperUnlockBean(unlockedInfo.limitId)
                    if (unlockBean != null && unlockBean.selectedCount < selectNHelper.selectFirstConfigCnt) {
                        unlockedScenes[unlockBean] = scene
                    }
                }
            }
            if (unlockedScenes.isNotEmpty()) {
                // Among eligible unlocks the highest limitId wins.
                val sortedUnlocked = unlockedScenes.entries.sortedByDescending { entry -> entry.key.limitId }
                val unlockBean = sortedUnlocked.first().key
                val unlockedScene = sortedUnlocked.first().value
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 找到刚解锁的场景 sceneID=${unlockedScene.sceneID}, limitId=${unlockBean.limitId}, selectedCount=${unlockBean.selectedCount}"
                )
                // The counter is increased and written back through the helper on every such pick.
                unlockBean.selectedCount = unlockBean.selectedCount + 1
                selectNHelper.updateWallpaperUnlockedBean(unlockBean)
                // FIRST_ENTER picks never change lastSelectedSceneGroup on any path.
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = unlockedScene.group
                }
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = unlockedScene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${unlockedScene.sceneID}")
                }
                return unlockedScene
            }
        }
        
        // BASE（不跨组随机或指定了场景组）时按当前形象过滤候选
        val scenesFiltered = if (
            sceneType == SceneType.BASE &&
            (!allowCrossGroupWeightRandom || sceneGroupId != null)
        ) {
            // The figure filter applies to BASE unless cross-group random is allowed with no
            // group; preloadOpenScreenData requests exactly that, so its wake pick is not
            // figure-filtered here.
            val figureId = fixedBaseFigureId ?: resolveEffectiveFigureId(roleId)
            if (figureId != null) {
                val figureScenes = filterBaseScenesByFigure(config, scenes, figureId)
                // The figure list is used only when it actually removed scenes.
                if (figureScenes.isNotEmpty() && figureScenes.size < scenes.size) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "selectScene: 按形象过滤 BASE 候选 figureId=$figureId, before=${scenes.size}, after=${figureScenes.size}"
                    )
                    figureScenes
                } else {
                    scenes
                }
            } else {
                scenes
            }
        } else {
            scenes
        }

        // ========== 步骤2.7: 大表演过滤：排除上次大表演场景ID ==========
        // 如果当前是大表演场景类型，有多个候选且上次有记录，需要过滤掉上次的场景（避免重复）
        val scenesAfterBigActionFilter = if (
            sceneType == SceneType.BIG_ACTION && 
            scenesFiltered.size > 1 && 
            lastBigActionSceneID != null
        ) {
            // 过滤掉上次选中的场景ID
            val filtered = scenesFiltered.filter { item ->
                val scene = item
                // Example: candidates [7, 8] with last pick 7 leaves [8]; a single candidate is
                // never excluded.
                scene.sceneID != lastBigActionSceneID
            }
            
            if (filtered.isNotEmpty()) {
                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 大表演场景有${scenesFiltered.size}个可选，排除上次大表演场景ID=$lastBigActionSceneID，剩余${filtered.size}个")
                filtered
            } else {
                // 如果过滤后为空，使用原始列表
                ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 大表演场景过滤后为空，使用原始列表")
                scenesFiltered
            }
        } else {
            scenesFiltered
        }

        // 亮屏随机（BASE）：只保留启用形象的场景，全部未启用时保留原候选
        val candidateScenes = if (filterWakeRandomByEnabledFigure && sceneType == SceneType.BASE) {
            // Wake picks keep only scenes whose figure is enabled; scenes with no known figure
            // count as enabled.
            val enabledScenes = scenesAfterBigActionFilter.filter { item ->
                isFigureEnabledForWakeRandom(config, roleId, item)
            }
            if (enabledScenes.isNotEmpty()) {
                enabledScenes
            } else {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "selectScene: 亮屏随机无启用形象，保留原候选 roleId=$roleId, sceneIds=${scenesAfterBigActionFilter.map { item -> item.sceneID }}"
                )
                scenesAfterBigActionFilter
            }
        } else {
            scenesAfterBigActionFilter
        }
        
        // ========== 步骤3: 计算总权重 ==========
        val totalWeight = candidateScenes.sumOf { item ->
            val scene = item
            // Total weight of the remaining candidates, used for the pick below.
            scene.weight
        }
        
        // ========== 步骤3.1: 按场景组统计并打印信息 ==========
        // 按 sceneGroupID 分组，统计每个场景组的场景数和总权重
        val groupedScenes = candidateScenes.groupBy { item ->
            val scene = item
            scene.group
        }
        ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 候选场景统计 roleId=$roleId, sceneType=$sceneType, 总场景数=${candidateScenes.size}, 总权重=$totalWeight")
        groupedScenes.forEach { entry ->
            val (groupId, scenes) = entry
            val managedGroupId = groupId
            val groupName = scenes
            val groupTotalWeight = groupName.sumOf { groupItem ->
                val scene = groupItem
                scene.weight
            }
            val sceneListStr = groupName.joinToString(", ") { groupItem ->
                val scene = groupItem
                "${scene.sceneID}(weight=${scene.weight})"
            }
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "selectScene: 场景组ID=$managedGroupId, 场景数=${groupName.size}, 组总权重=$groupTotalWeight, 场景列表=[$sceneListStr]"
            )
        }

        // ========== 步骤4: 权重随机计算并选择场景 ==========
        if (totalWeight <= 0) {
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 总权重为0 roleId=$roleId, sceneType=$sceneType")
            // 如果总权重为0，选择第一个场景
            val firstScene = candidateScenes.firstOrNull()
            
            // 更新变量
            if (firstScene != null) {
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = firstScene.group
                }
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = firstScene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${firstScene.sceneID}")
                }
            }
            
            return firstScene
        }

        // BASE 指定场景组时，按当前形象确定性选择场景，跳过组内权重随机
        if (sceneType == SceneType.BASE && sceneGroupId != null) {
            // For BASE with a group, the fixed or playback figure chooses the scene; if
            // pickBaseSceneForFigure returns null, the weighted random below still runs.
            val strictFigureId = fixedBaseFigureId ?: resolvePlaybackFigureId(roleId)
            val strictBaseGroup = if (strictFigureId != null && strictFigureId > 0) strictFigureId else null

            if (strictBaseGroup != null) {
                pickBaseSceneForFigure(config, roleId, candidateScenes, strictBaseGroup, sceneGroupId)?.let { figureScene ->
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 按形象确定性选择 figureId=$strictBaseGroup sceneID=${figureScene.sceneID}, group=${figureScene.group}（跳过组内权重随机）")
                    lastSelectedSceneGroup = figureScene.group
                    return figureScene
                }
            }
        }

        // 生成随机数 nRand (0 到 totalWeight-1)
        val nRand = Random().nextInt(totalWeight)
        ModuleSharedComponents.logger.d("wp_Repository", "selectScene: 随机值=$nRand, 总权重=$totalWeight")

        // 累加权重查找选中的场景
        var accumulatedWeight = 0
        for (scene in candidateScenes) {
            accumulatedWeight += scene.weight
            if (nRand < accumulatedWeight) {
                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 选择场景 sceneID=${scene.sceneID}, weight=${scene.weight}, group=${scene.group}")

                // 更新变量
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = scene.group
                }
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = scene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${scene.sceneID}")
                }
                return scene
            }
        }

        // 如果循环结束还没找到，返回第一个场景（不应该到达这里）
        val fallbackScene = candidateScenes.first()
        
        // 更新变量
        if (sceneType != SceneType.FIRST_ENTER) {
            lastSelectedSceneGroup = fallbackScene.group
        }
        if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
            lastBigActionSceneID = fallbackScene.sceneID
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${fallbackScene.sceneID}")
        }
        
        return fallbackScene
    }
    /**
     * Leaves lastEffectiveFigureId unchanged when the scene's main video has neither figure prefix
     * or cannot be resolved.
     */
    internal fun syncLastEffectiveFigureIdFromBaseScene(config: WallpaperConfigParser.ParsedConfig, scene: IniScene) {
        resolveFigureIdFromBaseScene(config, scene)?.let { fid ->
            lastEffectiveFigureId = fid
        }
    }
    /** 获取基础视频触发阈值。 */
    fun getBaseVideoTriggerThreshold(): Int = cachedBaseVideoTriggerThreshold
    fun getCurrentBaseSceneId(): Int? = currentBaseSceneID
    /** 取路径最后一段并去掉扩展名。 */
    internal fun String.toRuntimeVideoName(): String {
        // No trimming. Example "/d/sc01_a.enc.mp4" gives "sc01_a.enc", since only the last
        // extension is removed.
        return substringAfterLast('/').substringBeforeLast('.')
    }
    private fun videoListChangeTypeToWallpaperType(changeType: VideoListChangeType?): Int? {
        // Both swipe kinds map to 1, and the unlock and back-desktop kinds map to 2 (the types their
        // loaders filter with). Any other value, including null, gives null.
        return when (changeType) {
            VideoListChangeType.BASE_TO_SWIPE -> 1
            VideoListChangeType.SWIPE_TO_BASE -> 1
            VideoListChangeType.BASE_TO_UNLOCK -> 2
            VideoListChangeType.UNLOCK_TO_BASE -> 2
            VideoListChangeType.BASE_TO_BACK_DESKTOP -> 2
            VideoListChangeType.BACK_DESKTOP_TO_BASE -> 2
            else -> null
        }
    }
    /** 按权重随机选取视频；选中项文件不存在时依次尝试其后的项，最后回退到第一个存在的文件。 */
    internal fun weightedRandomPick(list: List<WeightedVideo>, roleId: Int): String? {
        // Example weights [10, 30] with pick 25: 25 - 10 = 15, then 15 - 30 = -15, so the second
        // video is chosen. If its file is missing, pick stays negative and the next entry is
        // tried, before the final first-existing fallback.
        if (list.isEmpty()) return null
        val totalWeight = list.sumOf { it.weight }
        // A total of 0 or less returns null rather than picking.
        if (totalWeight <= 0) return null
        var pick = Random().nextInt(totalWeight)
        for (w in list) {
            pick -= w.weight
            if (pick < 0) {
                if (File(w.path).exists()) return w.path
                ModuleSharedComponents.logger.w("wp_Repository", "weightedRandomPick: 视频文件不存在 path=${w.path}")
            }
        }
        return list.firstOrNull { File(it.path).exists() }?.path
    }
    fun addAuthority(detail: ContentLimitHelper.PlayerDlcDetail, limitId: Int) {
        ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 添加权限 type=${detail.type}, value=${detail.value}, limitId=$limitId")
        val newList = currentDlcList.toMutableList()
        // Entries are equal when type and value match; duplicates are not added to the list, yet
        // the helper below still receives the detail.
        if (newList.none { existing -> existing.type == detail.type && existing.value == detail.value }) {
            newList.add(detail)
            currentDlcList = newList
            ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 权限已添加到列表，当前权限列表大小=${newList.size}")
        } else {
            ModuleSharedComponents.logger.d("wp_Repository", "addAuthority: 权限已存在，跳过添加")
        }
        contentLimitHelper?.addAuthority(detail)
        val helper = selectNHelper
        // The unlock is recorded only with a helper and a positive limitId; it is what
        // selectScene's newly-unlocked pass reads later.
        if (helper != null && limitId > 0) {
            helper.addWallpaperUnlock(limitId)
            ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 已记录解锁信息 limitId=$limitId")
        } else {
            ModuleSharedComponents.logger.w("wp_Repository", "addAuthority: SelectNHelper 未初始化或 limitId 无效，无法记录解锁信息")
        }
    }
    /**
     * Same directory-plus-name concatenation as getVideoFilePath, with logging and exceptions
     * turned into null.
     */
    override fun getResourcePath(roleId: Int, fileName: String): String? {
        return try {
            val wallpaperPath = getWallpaperPath(roleId)
            if (wallpaperPath == null) {
                ModuleSharedComponents.logger.w("wp_Repository", "getResourcePath: wallpaperPath为空")
                return null
            }
            val fullPath = wallpaperPath + fileName
            ModuleSharedComponents.logger.d("wp_Repository", "getResourcePath: roleId=$roleId, fileName=$fileName, path=$fullPath")
            fullPath
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "getResourcePath: 获取资源路径失败 roleId=$roleId, fileName=$fileName", e)
            null
        }
    }
    /**
     * Reads only curOpenData; currentGroupId is logged but not compared. A usable preload also
     * sets lastOpenScreenBaseSceneGroup to the preloaded group.
     */
    suspend fun checkOpenScreenContentAvailable(roleId: Int, currentGroupId: Int?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val preloaded = curOpenData
                if (preloaded != null && !preloaded.markedUsed && preloaded.openContent != null) {
                    ModuleSharedComponents.logger.i("wp_Repository", "checkOpenScreenContentAvailable: 有可用开屏内容 groupId=${preloaded.groupId}, currentGroupId=$currentGroupId")
                    lastOpenScreenBaseSceneGroup = preloaded.groupId
                    true
                } else {
                    ModuleSharedComponents.logger.i("wp_Repository", "checkOpenScreenContentAvailable: 无可播开屏 preloadedData=$preloaded")
                    false
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "checkOpenScreenContentAvailable: 检查开屏内容可用性失败 roleId=$roleId", e)
                false
            }
        }
    }
    fun getRoleConfig(roleId: Int): WallpaperConfigParser.ParsedConfig? = loadConfig(roleId)
    override suspend fun getVideoKey(roleId: Int): VideoKey? {
        return withContext(Dispatchers.IO) { this@NativeEngineRepository.loadVideoKey(roleId) }
    }
    /**
     * 清除开屏预加载状态。
     */
    fun clearOpenScreenPreloadState(reason: String) {
        // Unlike resetPreloadedOpenData, this also clears the open-screen group and the pending
        // wake group.
        ModuleSharedComponents.logger.i("wp_Repository", "clearOpenScreenPreloadState: reason=$reason, curOpenData=$curOpenData, lastOpenScreenBaseSceneGroup=$lastOpenScreenBaseSceneGroup")
        curOpenData = null
        lastOpenScreenBaseSceneGroup = null
        pendingWakeBaseSceneGroupId = null
    }
    /** 把当前基础场景所属的组记为最近选片组、开屏基础场景组和最后有效基础场景组。 */
    fun commitOpenScreenFigureToBasePlayback(roleId: Int): Int? {
        // Setting lastEffectiveBaseSceneGroupId means the next BASE selectScene for this group
        // skips the permission filter. Returns null when the current scene is unset, the config
        // fails or the scene is not a BASE scene of this role.
        val sceneId = currentBaseSceneID ?: return null
        val config = loadConfig(roleId) ?: return null
        val scene = config.iniSceneList.firstOrNull {
            it.sceneID == sceneId && it.roleID == roleId && it.sceneType == 1
        } ?: return null
        val group = scene.group
        lastSelectedSceneGroup = group
        lastOpenScreenBaseSceneGroup = group
        lastEffectiveBaseSceneGroupId = group
        ModuleSharedComponents.logger.i("wp_Repository", "commitOpenScreenFigureToBasePlayback: sceneID=$sceneId, groupId=$group, roleId=$roleId")
        return group
    }
    /**
     * A preload marked used is reported as absent.
     */
    fun getPreloadedOpenData(): PreloadedOpenData? =
        curOpenData?.takeIf { !it.markedUsed }?.also { ModuleSharedComponents.logger.i("wp_Repository", "getPreloadedOpenData: 返回预加载的开屏数据 groupId=${it.groupId}") }
            ?: run { ModuleSharedComponents.logger.i("wp_Repository", "getPreloadedOpenData: 没有可用的预加载开屏数据"); null }
    /**
     * Returns true only when the playback figure actually changed from a known previous figure, or
     * on a first sync whose current base scene belongs to another figure.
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
        // forceRepick draws a new figure when several are enabled, so a runtime update can switch
        // figures even with an unchanged enabled set.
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

        // First sync: with no remembered figure, the figure is adopted without a reload unless the
        // current base scene shows another figure.
        if (prevFigureId == null) {
            val newSceneGroup = mapFigureIdToSceneGroup(roleId, newFigureId)
            // 优先复用当前 BASE 场景，仅在其主视频与新形象不匹配时按形象切换处理
            val config = loadConfig(roleId)
            var mismatchedFirstSync = false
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
                // A scene is pre-bound only when none is current; an existing matching scene is
                // kept.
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
                return false
            }
        }

        val prevSceneGroup = lastSelectedSceneGroup
        val newSceneGroup = mapFigureIdToSceneGroup(roleId, newFigureId)
        val config = loadConfig(roleId)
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
        // An open-screen group from another figure is cleared so it cannot pull playback back to
        // the old figure.
        if (cachedOpenGroup != null && cachedOpenGroup != newSceneGroup) {
            ModuleSharedComponents.logger.w(
                TAG_BASE,
                "handleFigureSwitchOnRuntimeUpdate: clear stale lastOpenScreenBaseSceneGroup=$lastOpenScreenBaseSceneGroup, newGroup=$newSceneGroup"
            )
            lastOpenScreenBaseSceneGroup = null
        }

        lastSelectedSceneGroup = newSceneGroup
        lastEffectiveFigureId = newFigureId
        ModuleSharedComponents.logger.i(
            TAG_BASE,
            "handleFigureSwitchOnRuntimeUpdate: 形象切换 figureId $prevFigureId -> $newFigureId, sceneGroup $prevSceneGroup -> $newSceneGroup, roleId=$roleId"
        )
        return true
    }
    fun isVideoCurUnlocked(contentID: Int, videoPath: String): ContentLimitHelper.UnlockedLimitInfo? {
        // Subtype 3 matches the one parseVideosFromContent uses for idle-video permission checks.
        return contentLimitHelper?.isSpecialContentCurUnlocked(3, contentID, videoPath)
    }
    /**
     * Reloads the videos of currentBaseSceneID as BASE, through the runtime filter and without a
     * fixed figure; an unset or non-positive id, missing config, key, scene or content gives an
     * empty list.
     */
    suspend fun loadCurrentBaseSceneVideos(roleId: Int): List<VideoItem> {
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

                // The id must belong to a BASE scene of this role; a scene left over from another
                // role is rejected.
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
    override suspend fun loadSceneVideos(roleId: Int, sceneType: SceneType, skipRecordLastScene: Boolean): List<VideoItem>? {
        return loadSceneVideosInternal(roleId, sceneType, skipRecordLastScene, null)
    }
    suspend fun loadSceneVideosWithFixedBaseFigure(roleId: Int, sceneType: SceneType, skipRecordLastScene: Boolean = false, fixedBaseFigureId: Int): List<VideoItem> {
        return loadSceneVideosInternal(roleId, sceneType, skipRecordLastScene, fixedBaseFigureId)
    }
    override suspend fun loadBackDesktopVideo(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): String? {
        return loadBackDesktopVideoBody(roleId, sceneGroupId, playingMainVideoPath)
    }
    /**
     * 加载解锁视频路径
     */
    override suspend fun loadUnlockVideo(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): String? {
        return loadUnlockVideoBody(roleId, sceneGroupId, playingMainVideoPath)
    }
    /**
     * 加载人物换装视频路径
     */
    override suspend fun loadSwipeVideos(roleId: Int, sceneGroupId: Int?, playingMainVideoPath: String?): Pair<String?, String?>? {
        return loadSwipeVideosBody(roleId, sceneGroupId, playingMainVideoPath)
    }
    /**
     * 标记预加载的开屏数据已被消费
     */
    fun markPreloadedOpenDataUsed() {
        // Mutates the shared PreloadedOpenData in place, so getPreloadedOpenData,
        // checkOpenScreenContentAvailable and prepareWakeOpenScreen stop offering it, while
        // loadOpenScreenSceneVideos still uses its sceneID.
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
    // ==================== 开屏预加载（唤醒开屏优化） ====================

    /**
     * 类别: 播放链路 -> 初始化
     * 预加载开屏相关数据（基于随机选择的BASE场景）
     *
     * 查找对应 OpenContent，决定本次唤醒走开屏还是直接进入通用逻辑。
     *
     * @param roleId 角色ID
     */
    suspend fun preloadOpenScreenData(roleId: Int): Unit = withContext(Dispatchers.IO) {
        // Any exception clears curOpenData, so a failed preload never leaves an older one behind.
        try {
            val parsedConfig = loadConfig(roleId) ?: run {
                ModuleSharedComponents.logger.w("wp_Repository", "preloadOpenScreenData: 配置文件加载失败 roleId=$roleId")
                return@withContext
            }

            // 保存当前 lastSelectedSceneGroup，开屏选择后还原，不影响常规自动选择
            val savedLastSelectedSceneGroup = lastSelectedSceneGroup

            // 随机选择开屏用的 BASE 场景
            val openBaseScene = selectScene(parsedConfig, roleId, SceneType.BASE, null, false, true, true)
            if (openBaseScene == null) {
                ModuleSharedComponents.logger.w("wp_Repository", "preloadOpenScreenData: 未找到BASE场景配置 roleId=$roleId")
                return@withContext
            }

            // 若组变化，则把lastSelectedSceneGroup值还原，防止唤醒流程修改常规自动选择的值
            if (savedLastSelectedSceneGroup == null || openBaseScene.group != savedLastSelectedSceneGroup) {
                // Restores the saved group, even null, when the pick differs from it or nothing
                // was saved; when the pick has the same group the value is already equal.
                lastSelectedSceneGroup = savedLastSelectedSceneGroup
                ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 开屏随机形象组=${openBaseScene.group}，恢复lastSelectedSceneGroup=$savedLastSelectedSceneGroup（亮屏前不影响当前待机）")
            }

            ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 随机BASE场景 sceneID=${openBaseScene.sceneID}, group=${openBaseScene.group}")

            val openContentInfo = parseOpenScreenContentInfo(parsedConfig, openBaseScene) ?: run {
                ModuleSharedComponents.logger.w("wp_Repository", "preloadOpenScreenData: 解析BASE场景内容信息失败 sceneID=${openBaseScene.sceneID}")
                return@withContext
            }

            ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: BASE场景 openContentID=${openContentInfo.openContentID}, sceneGroup=${openBaseScene.group}")

            // 确保 openContentFilter 已初始化
            if (openContentFilter == null) {
                initOpenContentFilter(parsedConfig, currentDlcList)
            }

            // 收集当前待机场景的视频资源名，开屏时排除，避免开屏内容与待机重复
            val idleVideoResNames = collectIdleVideoResNames(parsedConfig, openBaseScene)
            // The excluded names come from the picked scene's standby change rows and keep open
            // content from repeating an idle video.
            if (idleVideoResNames.isNotEmpty()) {
                ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 排除待机视频资源 excluded=$idleVideoResNames")
            }

            // 查找对应的 OpenContent
            var isWeatherOpenContent = false
            val openContent = if (openContentInfo.openContentID > 0) {
                val secondLevelAvailable = hasSecondLevelResources(roleId)
                ModuleSharedComponents.logger.d("wp_Repository", "preloadOpenScreenData: 检查二级资源 roleId=$roleId, hasSecondRes=$secondLevelAvailable")
                // The exclusion flag is left at the filter's default here, unlike getOpenContent.
                val selectedOpenContent = openContentFilter?.getOpenContent(
                    parsedConfig.iniOpenContentList,
                    openContentInfo.openContentID,
                    openBaseScene.group,
                    secondLevelAvailable,
                    excludedResNames = idleVideoResNames
                )
                if (selectedOpenContent != null) {
                    isWeatherOpenContent = isWeatherOpenIniContent(parsedConfig, selectedOpenContent)
                    // Non-weather content disallowed as wallpaper type 2 is dropped, but the
                    // picked group and scene are still stored below.
                    if (!isWeatherOpenContent && hasRuntimePlaybackConfig(roleId) &&
                        !isVideoAllowedForPlayback(
                            roleId = roleId,
                            videoName = selectedOpenContent.res,
                            wallpaperType = 2
                        )
                    ) {
                        ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 开屏内容被自定义壁纸禁用 res=${selectedOpenContent.res}")
                        null
                    } else {
                        val result = OpenContent(
                            selectedOpenContent.res,
                            selectedOpenContent.changeType,
                            selectedOpenContent.dialogueID,
                            selectedOpenContent.weight
                        )
                        ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 预加载开屏内容成功 res=${result.res}, isWeather=$isWeatherOpenContent")
                        result
                    }
                } else {
                    ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 开屏内容不可用（冷却或条件不满足），仅保留随机形象")
                    null
                }
            } else {
                ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: BASE场景 openContentID=0，仅保留随机形象")
                null
            }

            // Stored even when openContent is null, so the wake still uses the picked figure group
            // and scene.
            curOpenData = PreloadedOpenData(openContent, openBaseScene.group, openBaseScene.sceneID, isWeatherOpenContent, false)
            lastOpenScreenBaseSceneGroup = openBaseScene.group
            ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 保存预加载 groupId=${openBaseScene.group}, sceneID=${openBaseScene.sceneID}, hasOpen=${openContent != null}")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "preloadOpenScreenData: 预加载开屏数据失败 roleId=$roleId", e)
            curOpenData = null
        }
    }
    /**
     * 类别: 播放链路 -> 初始化
     * 唤醒开屏就绪：重新预加载并应用形象选择，统一返回 groupId、sceneId、是否有开屏内容。
     */
    suspend fun prepareWakeOpenScreen(roleId: Int): WakeOpenScreenPrepared? = withContext(Dispatchers.IO) {
        try {
            // Always preloads again, replacing any earlier preload before applying it.
            preloadOpenScreenData(roleId)
            val data = curOpenData?.takeIf { !it.markedUsed } ?: run {
                ModuleSharedComponents.logger.w("wp_Repository", "prepareWakeOpenScreen: 无有效预加载数据 roleId=$roleId")
                return@withContext null
            }
            // Must run before base playback resolves its group, since it sets the pending wake
            // group that resolvePlaybackSceneGroupId returns first.
            applyWakeFigureSelectionFromPreloaded(data)
            val result = WakeOpenScreenPrepared(
                groupId = data.groupId,
                sceneId = data.sceneID,
                hasOpenScreenContent = data.openContent != null
            )
            ModuleSharedComponents.logger.i("wp_Repository", "prepareWakeOpenScreen: groupId=${result.groupId}, sceneId=${result.sceneId}, hasOpenScreen=${result.hasOpenScreenContent}, isWeather=${data.isWeatherOpenContent}")
            result
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "prepareWakeOpenScreen: 失败 roleId=$roleId", e)
            null
        }
    }
    /**
     * 类别: 播放链路 -> 重置
     * 重置预加载的开屏数据
     */
    fun resetPreloadedOpenData() {
        // Leaves lastOpenScreenBaseSceneGroup and the pending wake group in place, unlike
        // clearOpenScreenPreloadState.
        ModuleSharedComponents.logger.i("wp_Repository", "resetPreloadedOpenData: 重置预加载的开屏数据")
        curOpenData = null
    }
    fun resetRolePlaybackCache(reason: String) {
        // Clears the same selection fields as a role change in loadConfig, but keeps the config,
        // helpers and preload.
        ModuleSharedComponents.logger.i("wp_Repository", "resetRolePlaybackCache: $reason")
        lastSelectedSceneGroup = null
        lastEffectiveFigureId = null
        lastEffectiveBaseSceneGroupId = null
        lastOpenScreenBaseSceneGroup = null
        currentBaseSceneID = null
        lastBigActionSceneID = null
    }
    /**
     * 类别: 播放链路 -> 开屏
     * 设置最后选择的场景组ID
     */
    override fun setLastSelectedSceneGroup(groupId: Int) {
        // Written directly; later resolves for BASE may still replace it with the figure's group.
        ModuleSharedComponents.logger.i("wp_Repository", "setLastSelectedSceneGroup: 设置场景组ID=$groupId")
        lastSelectedSceneGroup = groupId
    }
    /**
     * 类别: 播放链路 -> 播放
     * 设置天气信息
     *
     * 用于更新实时天气数据，供开屏条件检测使用。
     *
     * @param weatherInfo 天气信息对象，包含天气代码和温度
     */
    fun setWeatherInfo(weatherInfo: WeatherInfo?) {
        // 检测天气是否发生变化，如果没有变化则不重新设置
        if (weatherInfo === this.weatherInfo) {
            // Compared by identity, so an equal but newly created WeatherInfo still counts as a
            // change and rebuilds the filter.
            ModuleSharedComponents.logger.i("wp_Repository", "setWeatherInfo: 天气信息未变化，跳过设置")
            return
        }

        // 存储新的天气信息
        this.weatherInfo = weatherInfo

        // 如果 OpenContentFilter 已经初始化，重新初始化它
        if (openContentFilter != null && cachedConfig != null) {
            // The filter is rebuilt only if one existed; otherwise the next lazy build picks up
            // the new weather.
            initOpenContentFilter(cachedConfig!!, currentDlcList)
        }

        ModuleSharedComponents.logger.i("wp_Repository", "setWeatherInfo: 设置天气信息 weather=${weatherInfo?.weather}, temperature=${weatherInfo?.temperature}")
    }
    /**
     * Check order: no received config or FIRST_ENTER gives false, an empty list gives true,
     * BIG_ACTION only rechecks its videos as type 5, a figure switch gives true, then relevant
     * videos are checked against the allow maps and BASE figure prefixes are checked last.
     */
    suspend fun shouldReloadPlaybackForRuntimeUpdate(
        roleId: Int,
        currentScene: SceneType?,
        currentVideos: List<VideoItem>,
        previousSceneGroup: Int?,
        figureSwitched: Boolean,
        videoListChangeType: VideoListChangeType?
    ): Boolean {
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return false
        if (!runtimeState.isConfigReceived) {
            return false
        }
        if (currentScene == SceneType.FIRST_ENTER) {
            return false
        }
        if (currentVideos.isEmpty()) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "shouldReloadPlaybackForRuntimeUpdate: no current videos, need reload roleId=$roleId, scene=$currentScene"
            )
            return true
        }

        // BIG_ACTION 场景：仅校验当前视频是否仍允许播放
        if (currentScene == SceneType.BIG_ACTION) {
            // BIG_ACTION ignores figureSwitched and reloads only when a current video is no longer
            // allowed.
            val currentBigActionVideo = currentVideos.firstOrNull { item ->
                !isVideoItemAllowedForPlayback(
                    roleId = roleId,
                    item = item,
                    wallpaperType = 5,
                    videoListChangeType = videoListChangeType
                )
            }
            if (currentBigActionVideo != null) {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "shouldReloadPlaybackForRuntimeUpdate: BIG_ACTION 当前视频不允许播放，需打断 video=" +
                        currentBigActionVideo.filePath.toRuntimeVideoName() + ", roleId=" + roleId
                )
                return true
            }
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "shouldReloadPlaybackForRuntimeUpdate: BIG_ACTION 当前视频仍允许，不打断 roleId=$roleId, figureSwitched=$figureSwitched"
            )
            return false
        }

        // 非 BIG_ACTION 场景
        if (figureSwitched) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "shouldReloadPlaybackForRuntimeUpdate: 形象切换，需重载 roleId=$roleId, scene=$currentScene"
            )
            return true
        }

        // BASE checks only videos of the effective figure, or the first item. Example with figure
        // 1: [sc01_main, sc02_idle] checks [sc02_idle]; with no figure it checks [sc01_main].
        val relevantVideos = if (currentScene == SceneType.BASE) {
            val effectiveFigureId = resolveEffectiveFigureId(roleId)
            if (effectiveFigureId == null) {
                currentVideos.take(1)
            } else {
                currentVideos.filter { item ->
                    matchesFigureVideoRes(item.filePath.toRuntimeVideoName(), effectiveFigureId)
                }.ifEmpty { currentVideos.take(1) }
            }
        } else {
            currentVideos
        }

        // A BASE main video without idle config always passes here, so for BASE only idle videos
        // can trigger this reload.
        val notAllowedVideo = relevantVideos.firstOrNull { item ->
            !isVideoItemAllowedForPlayback(
                roleId = roleId,
                item = item,
                videoListChangeType = videoListChangeType
            )
        }
        if (notAllowedVideo != null) {
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "shouldReloadPlaybackForRuntimeUpdate: current video not allowed video=" +
                    notAllowedVideo.filePath.toRuntimeVideoName() + ", roleId=" + roleId + ", scene=" + currentScene
            )
            return true
        }

        // BASE 场景：检查当前视频是否匹配当前期望的形象ID
        // 仅对含 sc01_/sc02_ 的视频生效
        if (currentScene == SceneType.BASE) {
            val effectiveFigureId = resolveEffectiveFigureId(roleId)
            if (effectiveFigureId != null) {
                // Any "sc01_" or "sc02_" video of the other figure triggers a reload; for figure 3
                // or higher nothing mismatches, since every resource matches such figures.
                val figurePrefixVideoMismatch = currentVideos.firstOrNull { item ->
                    val runtimeName = item.filePath.toRuntimeVideoName().lowercase()
                    val hasFigurePrefix = runtimeName.contains("sc01_") || runtimeName.contains("sc02_")
                    hasFigurePrefix && !matchesFigureVideoRes(runtimeName, effectiveFigureId)
                }
                if (figurePrefixVideoMismatch != null) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "shouldReloadPlaybackForRuntimeUpdate: BASE 视频与 figureId=" + effectiveFigureId +
                            " 不匹配 video=" + figurePrefixVideoMismatch.filePath.toRuntimeVideoName() +
                            ", roleId=" + roleId
                    )
                    return true
                }
            }
        }
        return false
    }
    /**
     * The existing helper is updated in place rather than rebuilt; the open-content filter is
     * rebuilt only when one already exists.
     */
    fun updateDlcList(dlcList: List<ContentLimitHelper.PlayerDlcDetail>, ignoreWallpaperPermission: Boolean) {
        ModuleSharedComponents.logger.i("wp_Repository", "updateDlcList: 更新dlc权限列表 size=${dlcList.size}, ignoreWallpaperPermission=$ignoreWallpaperPermission")
        this.currentDlcList = dlcList
        this.ignoreWallpaperPermission = ignoreWallpaperPermission

        // 更新ContentLimitHelper
        contentLimitHelper?.updateDlcList(dlcList)
        contentLimitHelper?.updateIgnoreWallpaperPermission(ignoreWallpaperPermission)

        // 如果已经初始化过openContentFilter，重新初始化以应用新的dlcList
        if (openContentFilter != null && cachedConfig != null) {
            initOpenContentFilter(cachedConfig!!, dlcList)
            ModuleSharedComponents.logger.i("wp_Repository", "updateDlcList: 已重新初始化开屏内容过滤器")
        } else {
            ModuleSharedComponents.logger.w("wp_Repository", "updateDlcList: 开屏内容过滤器未初始化，无法更新dlc列表")
        }
    }
    /**
     * 开屏内容数据类
     */
    data class OpenContent(
        val res: String,
        val changeType: Int,
        val dialogueID: Int,
        val weight: Int            // 权重
    )
    /**
     * 预加载的开屏内容数据
     */
    data class PreloadedOpenData(
        val openContent: OpenContent?,  // null表示没有可展示的开屏内容
        val groupId: Int,
        val sceneID: Int,
        val isWeatherOpenContent: Boolean = false,
        var markedUsed: Boolean = false  // 是否已被标记为使用
    )
    /**
     * 场景视频及其开屏内容ID
     */
    private data class OpenScreenContentInfo(
        val sceneVideo: IniSceneVideo,
        val openContentID: Int
    )
    /**
     * Pairs the chosen open content with the weather flag from isWeatherOpenIniContent, so later
     * open-screen filtering can treat weather content differently.
     */
    private data class ResolvedOpenContent(
        val openContent: OpenContent,
        val isWeatherOpenContent: Boolean
    )
    /**
     * 唤醒开屏预处理结果
     */
    data class WakeOpenScreenPrepared(
        val groupId: Int,
        val sceneId: Int,
        val hasOpenScreenContent: Boolean
    )
    /**
     * 带权重的视频路径
     */
    internal data class WeightedVideo(
        val path: String,
        val weight: Int
    )
}
