package com.misadex.ipspace.wallpaper.native_.data.repository

import android.content.Context
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser.ParsedConfig
import com.misadex.ipspace.wallpaper.native_.runtime.WallpaperMediaDirectoryResolver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.RoleWallpaperRuntimeState
import com.wx.desktop.common.ini.bean.IniOpenContent
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniSceneContent
import com.wx.desktop.common.ini.bean.IniVideoChange
import com.wx.desktop.common.manager.RoleResManager
import unnamed.CommonUtils2
import unnamed.SpUtils

class NativeEngineRepository(private val context: Context) : INativeEngineRepository {

    /** 玩家 DLC 详情列表，创建开屏内容筛选器时使用。 */
    private var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()

    /** 开屏内容筛选器，为空时在 getOpenContent 中创建 */
    private var openContentFilter: OpenContentFilter? = null

    /** 唤醒后待处理的底图分组，由 consumePendingWakeFigureSelection 清除。 */
    private var pendingWakeBaseSceneGroupId: Int? = null

    companion object {
        /** getSceneContent 只取 chargeStatus 为此值的场景内容 */
        private const val CHARGE_STATUS_UNCOIN_OK = 0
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
        // Null params become empty strings and are skipped below.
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
            // A missing or non-numeric weight falls back to 100. Every video from the same param
            // shares this weight.
            val weight = parts[2].toIntOrNull() ?: 100
            var i = 3
            while (i < parts.size) {
                val videoFileName = parts[i].trim()
                if (videoFileName.isNotEmpty()) {
                    val videoPath = getVideoFilePath(roleId, videoFileName)
                    // When no wallpaper directory resolves, videoPath is null and the entry is
                    // dropped without any log. Only existing files are added.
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
                // After each file name, a following segment that parses as an integer is skipped.
                // For example, "a,b,50,v1.mp4,3,v2.mp4" yields v1.mp4 and v2.mp4, both with weight
                // 50, and "3" is dropped. A numeric file name placed right after another name is
                // skipped the same way.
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
            // Only index 3 is read here. Any further segments are ignored, unlike
            // collectSwipeVideos.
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

    internal fun consumePendingWakeFigureSelection() {
        // This does nothing when no group is pending. The log is written only when a value is
        // actually cleared.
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
        val mainRes = resolveBaseGroupMainVideoRes(roleId, config, groupId)?.lowercase().orEmpty()
        return when {
            // Rank example: group 3 with sc02_ gets 0, group 1 with sc01_ gets 1, and group 2 with
            // neither gets 102. A group without a main video ranks as groupId + 100.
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
        // With zero or one scene, no figure check is done at all.
        if (scenes.size <= 1) return scenes
        val filtered = scenes.filter { scene ->
            val res = resolveSceneMainVideoRes(config, scene)
            res == null || matchesFigureVideoRes(res, figureId)
        }
        // Falling back to the input means the result is empty only when scenes is empty.
        return if (filtered.isNotEmpty()) filtered else scenes
    }

    /** 无 idleVideoConfig 的主视频始终保留，有 idleVideoConfig 的按运行时状态过滤。 */
    private fun filterBaseVideosByRuntimeState(videoItems: List<VideoItem>, roleId: Int): List<VideoItem> {
        val baseWithoutIdle = videoItems.filter { it.idleVideoConfig == null }
        val baseWithIdle = videoItems.filter { it.idleVideoConfig != null }
        // Type 4 is always passed here, whatever wallpaper is being built.
        val allowedWithIdle = baseWithIdle.filter { item ->
            isVideoAllowedForPlayback(roleId, item.filePath.toRuntimeVideoName(), 4)
        }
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
        // Videos without idle config come first and the allowed idle ones follow, so the original
        // interleaving is not kept. Disabled main videos are only logged, never removed.
        return baseWithoutIdle + allowedWithIdle
    }

    /** 未收到运行时配置时不过滤；候选全部被过滤时返回空列表。 */
    internal fun filterWeightedVideosByRuntimeState(
        weightedVideos: List<WeightedVideo>,
        roleId: Int,
        wallpaperType: Int
    ): List<WeightedVideo> {
        // A missing runtime state, a state for another role, or a config that has not been
        // received all mean the list is returned unfiltered.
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
        // When every candidate is rejected, this returns an empty list rather than the input. An
        // empty input also ends up empty through the normal path below.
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
        val playingName = playingMainVideoPath.toRuntimeVideoName()
        val baseScenes = config.iniSceneList.filter {
            it.roleID == roleId && it.sceneType == 1
        }
        // An exact, case-insensitive name match wins. Only when none is found does a same-figure
        // prefix match apply. Scenes without a main video never match.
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
        val selectedRes = selected.res.normalizeRuntimeVideoName()
        // All three of id, order and normalized res must agree. Res comparison ignores case.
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
        return try {
            // getExternalFilesDir returns null when external storage is unavailable. Both that
            // case and any exception yield null.
            context.getExternalFilesDir(null)?.absolutePath
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "getBasePath: 获取基础路径失败", e)
            null
        }
    }

    private fun getBaseSceneGroupIds(roleId: Int, config: ParsedConfig): List<Int> {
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
        // A single group needs no sorting, and skipping it avoids resolving main videos.
        if (groups.size <= 1) return groups
        // thenBy on the group ID breaks ties, such as two sc02_ groups, so the order stays
        // deterministic.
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
        return try {
            // The filter is built only while openContentFilter is null, using currentDlcList as it
            // stands at that moment.
            if (openContentFilter == null) {
                initOpenContentFilter(config, currentDlcList)
            }
            // The second-level resource check runs on every call, so a download completed after
            // the filter was built is still seen.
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
                    isWeatherOpen = isWeatherOpenIniContent(config, content)
                )
            }
        } catch (e: Exception) {
            // Any failure in building or filtering yields null, the same as "not found".
            ModuleSharedComponents.logger.e("wp_Repository", "getOpenContent: 获取开屏内容失败 contentId=$contentId", e)
            null
        }
    }

    private fun getRuntimeWallpaperState(roleId: Int): RoleWallpaperRuntimeState? {
        val state = SpUtils.getRoleWallpaperRuntimeState(roleId)
        if (state == null) {
            ModuleSharedComponents.logger.e("wp_Repository", "getRuntimeWallpaperState: runtime state missing roleId=$roleId")
            return null
        }
        // A stored state that belongs to another role is treated as missing.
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
        // The first matching scene wins. Contents with any other chargeStatus are never returned.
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
        val wallpaperPath = getWallpaperPath(roleId) ?: return null
        // The name is appended with no separator, so the resolved directory has to end with one.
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
        // Only positive IDs count as effective. Without a runtime state, the result is false.
        return state.effectiveFigureIds.count { it > 0 } > 1
    }

    private fun hasRuntimePlaybackConfig(roleId: Int): Boolean {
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
            // Level 2 is queried. A version of 0 or less, or an exception, counts as not
            // downloaded.
            RoleResManager.getRoleResVersion(roleId, 2) > 0
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "hasSecondLevelResources: 检查二级资源失败 roleId=$roleId", e)
            false
        }
    }

}
