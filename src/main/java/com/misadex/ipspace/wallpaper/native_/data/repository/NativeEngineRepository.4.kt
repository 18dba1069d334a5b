package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * 原生引擎数据仓库实现
 *
 * - 解析 wallpaper.json 配置文件，按角色ID缓存配置
 * - 根据角色ID、场景类型、场景组加载场景视频列表
 */
class NativeEngineRepository : INativeEngineRepository {
    // 配置解析器
    private val configParser: WallpaperConfigParser = WallpaperConfigParser()

    // 运行时缓存状态
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null  // 缓存的配置
    private var cachedConfigRoleId: Int = -1  // 缓存配置对应的角色ID，用于判断是否需要刷新
    internal var contentLimitHelper: ContentLimitHelper? = null
    internal lateinit var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail>  // 当前玩家拥有的DLC列表
    internal var currentBaseSceneID: Int? = null  // 当前BASE场景ID
    internal var lastBigActionSceneID: Int? = null  // 上一个播放的全屏大动作SceneID
    internal var lastSelectedSceneGroup: Int? = null  // 上次播放的场景组
    internal var lastEffectiveFigureId: Int? = null
    private var lastEffectiveBaseSceneGroupId: Int? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null
    private var curOpenData: PreloadedOpenData? = null  // 预加载的开屏数据

    private var openContentFilter: OpenContentFilter? = null  // 开屏内容过滤器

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
            ModuleSharedComponents.logger.i("wp_Repository",
                    "loadConfig: 角色ID变化 cachedRoleId=$cachedConfigRoleId, newRoleId=$roleId，清除配置缓存")
            cachedConfig = null
            // -1 marks that no config is cached.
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
        // A failed parse is not cached, so the next call for this role parses again. After a role
        // switch cachedConfigRoleId stays -1 until a parse succeeds.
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
                // currentDlcList is lateinit, so calling this before it is assigned throws. The
                // catch below turns that into an empty list.
                initOpenContentFilter(config, currentDlcList)
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 开屏内容过滤器初始化完成"
                )
            }

            // 步骤2: 检查是否有预加载数据，如果有则使用预加载的 sceneID 和组ID来选择 BASE 场景
            val actualSceneData: IniScene?
            val preloadedData = curOpenData

            // Only a sceneID > 0 counts as a usable preload. Otherwise the group from the last
            // open screen is used.
            if (preloadedData != null && preloadedData.sceneID > 0) {
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "loadOpenScreenSceneVideos: 使用预加载数据中的 sceneID=${preloadedData.sceneID}（即使已使用也使用此sceneID来选择BASE场景）"
                )

                // 在配置中查找预加载的 BASE 场景
                val baseSceneType = sceneTypeToInt(SceneType.BASE)
                val targetScene = config.iniSceneList.firstOrNull {
                    it.roleID == roleId && it.sceneType == baseSceneType && it.sceneID == preloadedData.sceneID
                }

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
                        // A BASE scene without permission falls back to group selection within the
                        // preloaded group.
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
            // An openContentID of 0 or less means the scene has no open content, and only the main
            // video is loaded.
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
                    // The preloaded cache is replaced with the resolved content, while its groupId
                    // and sceneID are kept. This way the next open screen still targets the same
                    // BASE scene.
                    curOpenData = PreloadedOpenData(openContentResolved.openContent, preloadedData.groupId, preloadedData.sceneID, openContentResolved.isWeatherOpenContent, false)
                }

                if (openContentResolved != null) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "loadOpenScreenSceneVideos: 开屏内容获取成功 res=${openContentResolved.openContent.res}"
                    )
                    // Open content is added before the main video, so it plays first.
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
            // The main video is always attempted, even when open content was skipped or
            // unresolved.
            addVideoIfExists(filteredVideos, mainResName, videoKey, roleId, "主")

            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 加载完成，共 ${filteredVideos.size} 个视频"
            )

            return applyOpenScreenRuntimePlaybackFilter(filteredVideos, roleId)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                "wp_Repository",
                "loadOpenScreenSceneVideos: 加载开屏场景视频失败",
                e
            )
            // Any failure yields an empty list, never a partial one.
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
        return withContext(Dispatchers.IO) {
            // Inside withContext, `this` is the CoroutineScope, so the repository has to be passed
            // as this@NativeEngineRepository.
            loadSceneVideosInternalBody(roleId, sceneType, fixedBaseFigureId, this@NativeEngineRepository, skipRecordLastScene)
        }
    }

    // 将 figureId（从 1 开始）映射为按 figure 顺序排列的 BASE 场景组；没有 BASE 场景组时退回 figureId - 1
    private fun mapFigureIdToSceneGroup(roleId: Int, figureId: Int): Int {
        val config = loadConfig(roleId)
        if (config != null) {
            val baseSceneGroupsInFigureOrder = getBaseSceneGroupsInFigureOrder(roleId, config)
            if (baseSceneGroupsInFigureOrder.isNotEmpty()) {
                // The index is clamped, so an out-of-range figureId picks an end of the list.
                // Example with groups [3, 1, 2]: figureId 5 gives index 4, clamped to 2, so group
                // 2. figureId 0 gives index -1, clamped to 0, so group 3.
                val group = baseSceneGroupsInFigureOrder[(figureId - 1).coerceIn(0, baseSceneGroupsInFigureOrder.lastIndex)]
                ModuleSharedComponents.logger.d(
                    "wp_Repository",
                    "mapFigureIdToSceneGroup: figureId=$figureId -> group=$group, figureOrderedGroups=$baseSceneGroupsInFigureOrder, rawGroups=${getBaseSceneGroupIds(roleId, config)}, roleId=$roleId"
                )
                return group
            }
        }
        // Without any BASE groups the group is figureId - 1, never below 0. Example: figureId 3
        // gives group 2, and figureId 0 or less gives group 0.
        val fallbackGroup = (figureId - 1).coerceAtLeast(0)
        ModuleSharedComponents.logger.w(
            "wp_Repository",
            "mapFigureIdToSceneGroup: no BASE groups, figureId=$figureId -> group=$fallbackGroup, roleId=$roleId"
        )
        return fallbackGroup
    }

    /**
     * Example: " video/ab.c.mp4 " becomes "ab.c". A name without a dot keeps its whole file name.
     */
    private fun String.normalizeRuntimeVideoName(): String = trim().substringAfterLast('/').substringBeforeLast('.')

    // figure 1 对应 sc02_ 资源，figure 2 对应 sc01_ 资源，其他 figure 不限制
    private fun matchesFigureVideoRes(res: String, figureId: Int): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device language, so the prefixes
        // match either case.
        val runtimeName = res.lowercase(Locale.ROOT)

        return when (figureId) {
            1 -> runtimeName.contains("sc02_")
            2 -> runtimeName.contains("sc01_")
            else -> true
        }
    }

    // 过滤后的 BASE 列表：主视频在前，idle 视频在后；没有主视频时返回空列表
    private fun normalizeBaseVideoListAfterFilter(videoItems: List<VideoItem>, roleId: Int): List<VideoItem> {
        // filter keeps the original relative order within the main videos and within the idle
        // videos.
        val mainVideos = videoItems.filter { it.idleVideoConfig == null }
        val idleVideos = videoItems.filter { it.idleVideoConfig != null }
        // A list with only idle videos is dropped completely, because BASE playback needs a main
        // video first.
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
        // Items are compared by filePath only, and only to decide whether the reordering is
        // logged.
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
        val trimmed = res.trim()
        val fileName = trimmed.substringAfterLast('/')
        // Examples: "a.mp4" and "other/a.mp4" both become "video/a.mp4". "video/x/a.mp4" is kept
        // as is, while "a/b/c.mp4" is flattened to "video/c.mp4".
        return if (trimmed.contains('/')) {
            if (!trimmed.startsWith("video/")) "video/$fileName" else trimmed
        } else {
            "video/$fileName"
        }
    }
}
