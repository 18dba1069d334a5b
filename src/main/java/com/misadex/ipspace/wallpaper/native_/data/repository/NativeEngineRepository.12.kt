package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 原生引擎数据仓库实现类
 */
class NativeEngineRepository : INativeEngineRepository {
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null
    private var curOpenData: PreloadedOpenData? = null
    private var currentBaseSceneID: Int? = null
    private var lastBigActionSceneID: Int? = null
    private var lastEffectiveBaseSceneGroupId: Int? = null
    private var lastEffectiveFigureId: Int? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null
    private var lastSelectedSceneGroup: Int? = null
    private var openContentFilter: OpenContentFilter? = null
    private var weatherInfo: WeatherInfo? = null
    private var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()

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
                // The write-back happens only when the chosen group differs from the saved one or
                // nothing was saved. A null saved value is put back as null, so the wake path
                // never leaves a group behind for regular auto-selection.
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
                // Built lazily with the DLC list held at that moment. setWeatherInfo rebuilds it
                // only once it exists.
                initOpenContentFilter(parsedConfig, currentDlcList)
            }

            // 收集当前待机场景的视频资源名，开屏时排除，避免开屏内容与待机重复
            val idleVideoResNames = collectIdleVideoResNames(parsedConfig, openBaseScene)
            if (idleVideoResNames.isNotEmpty()) {
                ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 排除待机视频资源 excluded=$idleVideoResNames")
            }

            // 查找对应的 OpenContent
            var isWeatherOpenContent = false
            // Any openContentID of zero or below means the BASE scene has no open content. Only
            // the figure is preloaded then, and the second-level resource check is skipped.
            val openContent = if (openContentInfo.openContentID > 0) {
                val secondLevelAvailable = hasSecondLevelResources(roleId)
                ModuleSharedComponents.logger.d("wp_Repository", "preloadOpenScreenData: 检查二级资源 roleId=$roleId, hasSecondRes=$secondLevelAvailable")
                val selectedOpenContent = openContentFilter?.getOpenContent(
                    parsedConfig.iniOpenContentList,
                    openContentInfo.openContentID,
                    openBaseScene.group,
                    secondLevelAvailable,
                    isFirstTip = false,
                    idleVideoResNames = idleVideoResNames
                )
                if (selectedOpenContent != null) {
                    isWeatherOpenContent = isWeatherOpenIniContent(parsedConfig, selectedOpenContent)
                    // Weather open content skips the per-video permission check. The check runs
                    // only when the role has a runtime playback config; otherwise the selected
                    // content is kept.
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

            // Stored even when openContent is null, with markedUsed false, so a wake still applies
            // the random figure without opening content. lastOpenScreenBaseSceneGroup is set only
            // here, after a full pass.
            curOpenData = PreloadedOpenData(openContent, openBaseScene.group, openBaseScene.sceneID, isWeatherOpenContent, false)
            lastOpenScreenBaseSceneGroup = openBaseScene.group
            ModuleSharedComponents.logger.i("wp_Repository", "preloadOpenScreenData: 保存预加载 groupId=${openBaseScene.group}, sceneID=${openBaseScene.sceneID}, hasOpen=${openContent != null}")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "preloadOpenScreenData: 预加载开屏数据失败 roleId=$roleId", e)
            // Cleared on any exception, so prepareWakeOpenScreen returns null instead of reusing
            // older data. The early returns above do not clear it, so the previous entry stays in
            // place.
            curOpenData = null
        }
    }

    /**
     * 类别: 播放链路 -> 初始化
     * 唤醒开屏就绪：重新预加载并应用形象选择，统一返回 groupId、sceneId、是否有开屏内容。
     */
    suspend fun prepareWakeOpenScreen(roleId: Int): WakeOpenScreenPrepared? = withContext(Dispatchers.IO) {
        try {
            preloadOpenScreenData(roleId)
            // curOpenData is replaced only when the preload finishes. An entry already marked used
            // is treated as absent.
            val data = curOpenData?.takeIf { !it.markedUsed } ?: run {
                ModuleSharedComponents.logger.w("wp_Repository", "prepareWakeOpenScreen: 无有效预加载数据 roleId=$roleId")
                return@withContext null
            }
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
        ModuleSharedComponents.logger.i("wp_Repository", "resetPreloadedOpenData: 重置预加载的开屏数据")
        curOpenData = null
    }

    /**
     * Clears only the selection history. curOpenData, cachedConfig, openContentFilter, weatherInfo
     * and currentDlcList are kept.
     */
    fun resetRolePlaybackCache(reason: String) {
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
            ModuleSharedComponents.logger.i("wp_Repository", "setWeatherInfo: 天气信息未变化，跳过设置")
            return
        }

        // 存储新的天气信息
        this.weatherInfo = weatherInfo

        // 如果 OpenContentFilter 已经初始化，重新初始化它
        if (openContentFilter != null && cachedConfig != null) {
            initOpenContentFilter(cachedConfig!!, currentDlcList)
        }

        ModuleSharedComponents.logger.i("wp_Repository", "setWeatherInfo: 设置天气信息 weather=${weatherInfo?.weather}, temperature=${weatherInfo?.temperature}")
    }

    suspend fun shouldReloadPlaybackForRuntimeUpdate(
        roleId: Int,
        currentScene: SceneType?,
        currentVideos: List<VideoItem>,
        previousSceneGroup: Int?,
        figureSwitched: Boolean,
        videoListChangeType: VideoListChangeType?
    ): Boolean {
        // No runtime state, or a config not yet received, never forces a reload.
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return false
        if (!runtimeState.isConfigReceived) {
            return false
        }
        // FIRST_ENTER playback is never interrupted by runtime updates.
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

        // In BASE, only videos of the effective figure are checked. With no figure ID, or no
        // match, only the first video is checked; for three videos that is just the first.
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
            // Unlike the check above, this scans all current videos. Only names containing sc01_
            // or sc02_ after lowercasing can trigger it, so videos without those markers never
            // cause a reload here.
            val effectiveFigureId = resolveEffectiveFigureId(roleId)
            if (effectiveFigureId != null) {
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
}
