package com.misadex.ipspace.wallpaper.native_.data.repository

import android.content.Context
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser.ParsedConfig
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.ChargeSpeedAction
import com.wx.desktop.common.ini.bean.IniScene
import com.wx.desktop.common.ini.bean.IniVideoChange
import com.wx.desktop.common.util.buildScenePlaybackKey
import unnamed.BatteryHelper

import java.io.File

/**
 * Holds per-instance state. `context`, `currentDlcList` and `globalValueHelper` are lateinit, so
 * they must be assigned before `initOpenContentFilter` or the quick-charge branch of
 * `loadChargeSceneVideosFromSceneData` reads them.
 */
class NativeEngineRepository : INativeEngineRepository {
    lateinit var context: Context
    lateinit var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail>
    
    // 缓存 weatherInfo
    private var weatherInfo: WeatherInfo? = null
    // 全局参数检测相关成员
    private lateinit var globalValueHelper: GlobalValueHelper
    // 当前配置的开屏内容过滤器
    private var openContentFilter: OpenContentFilter? = null

    /**
     * 是否忽略壁纸权限检测。
     */
    var ignoreWallpaperPermission: Boolean = false
    /**
     * 内容限制条件检查工具类
     */
    var contentLimitHelper: ContentLimitHelper? = null
    private var selectNHelper: SelectNHelper? = null
    fun initContentLimitHelper(
        config: ParsedConfig,
        dlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList(),
        ignoreWallpaperPermission: Boolean = false
    ) {
        // 第一次：创建并初始化configCount（从globalValue获取6号键的值）
        if (selectNHelper == null) {
            // The `SelectNHelper` is built only on the first call, so this count comes from the
            // first config passed in. Later configs do not change it. A missing key 6 gives 0.
            val configCount = config.iniGlobalValueMap[6] ?: 0
            selectNHelper = SelectNHelper(configCount)
            ModuleSharedComponents.logger.i("wp_Repository", "initContentLimitHelper: 创建 SelectNHelper selectFirstConfigCnt=$configCount")
        }
        
        // 每次都创建新的 ContentLimitHelper 对象
        contentLimitHelper = ContentLimitHelper(
            limitList = config.iniLimitList,
            dlcList = dlcList,
            selectNHelper = selectNHelper,
            ignoreWallpaperPermission = ignoreWallpaperPermission
        )
        ModuleSharedComponents.logger.i(
            "wp_Repository",
            "initContentLimitHelper: 初始化全局权限检查辅助类，dlcList.size=${dlcList.size}, ignoreWallpaperPermission=$ignoreWallpaperPermission"
        )
    }
    private fun initOpenContentFilter(
        config: ParsedConfig,
        dlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()
    ) {
        // 将 dlcList 和 openContentFilter 都存到成员变量，便于其他地方统一使用
        currentDlcList = dlcList
        // The filter gets the `weatherInfo` value current at this call. Reassigning the field
        // afterwards does not change what was passed here.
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
        // Only `sceneType` 1 counts. A null `sceneGroupId` matches scenes of any group.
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
        // A null enabled-figure set means no restriction, so every scene passes.
        val enabledFigureIds = resolveRuntimeEnabledFigureIds(roleId) ?: return true

        val resolvedFigureId = resolveFigureIdFromBaseScene(config, scene)
        // A scene whose figure id cannot be resolved is allowed, not rejected.
        return resolvedFigureId?.let { enabledFigureIds.contains(it) } ?: true
    }

    private fun isStandbyChangeVideo(config: ParsedConfig, changeVideo: IniVideoChange): Boolean {
        // A null `triggerID`, or an exception while reading it, becomes an empty string.
        val triggerIdText = try {
            changeVideo.triggerID ?: ""
        } catch (e: Exception) {
            ""
        }
        // A video change with no trigger ids is treated as standby.
        if (triggerIdText.isEmpty()) return true
        // For example, "3, x,7" yields 3 and 7. Blank and non-numeric parts are skipped.
        for (part in triggerIdText.split(",").map { it.trim() }) {
            if (part.isEmpty()) continue
            val tid = part.toIntOrNull() ?: continue
            // 只看第一个匹配该 id 的触发器
            val trigger = config.iniTriggerList.firstOrNull { t -> t.id == tid }
            // One matching trigger of type 6 is enough. Ids with no trigger in the config are
            // ignored. If none match, the result is false.
            if (trigger != null && trigger.type == 6) return true
        }
        return false
    }

    private fun isVideoAllowedForPlayback(
        roleId: Int,
        videoName: String,
        wallpaperType: Int,
    ): Boolean {
        if (!hasRuntimePlaybackConfig(roleId)) {
            return false
        }
        val normalizedVideoName = videoName.normalizeRuntimeVideoName()
        // An empty normalized name or a non-positive wallpaper type always blocks playback.
        if (normalizedVideoName.isEmpty() || wallpaperType <= 0) return false
        val runtimeState = getRuntimeWallpaperState(roleId) ?: return false
        
        // The lookups take precedence in order: scene map, then name map, then name list. A
        // non-empty scene map decides alone, so a key missing from it means blocked.
        if (!runtimeState.videoScenePlaybackAllowedMap.isNullOrEmpty()) {
            val sceneKey = buildScenePlaybackKey(normalizedVideoName, wallpaperType)
            return runtimeState.videoScenePlaybackAllowedMap[sceneKey] == true
        }

        if (!runtimeState.videoPlaybackAllowedMap.isNullOrEmpty()) {
            return runtimeState.videoPlaybackAllowedMap[normalizedVideoName] == true
        }

        // Both sides are normalized here. The map lookups above use their keys as stored.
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

        // An explicit `wallpaperType` wins. Otherwise the type is resolved from the item and
        // change type.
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
        val weatherPriorityGroup = 5
        // Only `priorityGroup` 5 qualifies.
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
        // A non-positive `dataCheckId` means no data check, so the content is not treated as
        // weather.
        if (dataCheckId <= 0) return false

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
        try {
            // A null `chargeVideo` throws here. The outer catch turns that into an empty list.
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
                    // If no config loads, `contentLimitHelper` stays null and the check below
                    // defaults to permitted.
                    val config = loadConfig(roleId)
                    if (config != null) {
                        initContentLimitHelper(config, currentDlcList, ignoreWallpaperPermission = ignoreWallpaperPermission)
                    }
                } else {
                    // 更新 dlcList 和 ignoreWallpaperPermission（如果有变化）
                    contentLimitHelper?.updateDlcList(currentDlcList)
                    contentLimitHelper?.updateIgnoreWallpaperPermission(ignoreWallpaperPermission)
                }

                // A null helper counts as permission granted.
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
                // For example, with only 2 paths, indices 0 and 1 load and 2 is skipped, so the
                // result can be shorter than requested.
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
                // Missing files are skipped, so the list may have fewer items than the requested
                // indices.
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
            // An empty result is the only signal that no charge video was found.
            if (chargeVideoItems.isEmpty()) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 所有充电视频都不存在，将回退到BASE场景")
                return emptyList()
            }
            if (chargeVideoItems.size < videoIndicesToLoad.size) {
                ModuleSharedComponents.logger.w("wp_Repository", "loadChargeSceneVideosFromSceneData: 部分充电视频缺失，期望=${videoIndicesToLoad.size}个，实际=${chargeVideoItems.size}个")
            }
            // The runtime playback filter runs after the existence checks and can drop more items.
            var filteredItems = applyRuntimePlaybackFilter(
                chargeVideoItems,
                roleId,
                SceneType.CHARGE
            )
            // This applies only when the quick-charge set was actually chosen and fewer than 2
            // items survived the filter.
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
                // If no fallback file exists, the filtered quick-charge list (0 or 1 item) is
                // kept. Otherwise the filtered fallback replaces it, even if that filter leaves it
                // empty.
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
    
}
