/*
 * Acts as the single data entry point for the native wallpaper engine, combining a repository, a
 * per-instance scene state manager and a charge state manager behind the INativeEngineDataSource
 * interface. initialize must run first for a role: it resets or keeps first-enter flags, refreshes
 * battery and weather, and pushes converted DLC permissions into the repository. loadSceneVideos
 * records the BASE scene group the repository chose, and loadAlternativeSceneVideos uses the
 * repository's last group to pick a different group of the same scene type. Weather flows from an
 * in-memory cache, then the persisted SpUtils JSON, then a blocking IPC request, and each fresh
 * result is written back to both caches.
 */
package com.misadex.ipspace.wallpaper.native_.data

import android.content.Context
import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.manager.ChargeStateManager
import com.misadex.ipspace.wallpaper.native_.data.manager.SceneStateManager
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper
import com.misadex.ipspace.wallpaper.native_.data.repository.INativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.loadSceneVideosByGroup
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.WeatherData
import com.wx.desktop.core.util.ContextUtil
import unnamed.SpUtils
import java.util.concurrent.TimeoutException

/**
 * 数据源门面类
 * 
 * 统一封装数据层访问，向上层提供数据访问接口。
 * 
 * 职责：
 * - 封装数据层访问
 * - 向上层提供数据接口
 * - 管理各种数据管理器（Repository、SceneStateManager、ChargeStateManager）
 */
class NativeEngineDataSource(
    private val context: Context,
    private val runtime: WallpaperRuntimeKind = WallpaperRuntimeKind.UNKNOWN,
) : INativeEngineDataSource {
    /**
     * The log tag combines BASE_TAG with the runtime kind, so logs from different runtimes can be
     * told apart.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /**
     * The repository and charge manager come from getInstance(context), while SceneStateManager is
     * built fresh for each data source, so first-enter and role state are held per instance.
     */
    override val repository: INativeEngineRepository = NativeEngineRepository.getInstance(context)
    override val sceneStateManager: SceneStateManager = SceneStateManager()
    override val chargeStateManager: ChargeStateManager = ChargeStateManager.getInstance(context)

    /**
     * Set only after a non-empty BASE load whose repository reports a group; nothing in this class
     * resets it, so it keeps the last BASE group across role changes.
     */
    override var currentSceneGroup: Int? = null

    /**
     * In-memory weather cache, reused by getWeatherInfo while its expireTime is still in the
     * future.
     */
    private var weatherInfo: WeatherInfo? = null

    override suspend fun initialize(roleId: Int, config: VideoConfigData) {
        val previousRoleId = sceneStateManager.currentRoleId
        val isRoleChanged = previousRoleId != roleId

        ModuleSharedComponents.logger.i(tag, "initialize: roleId=$roleId, previousRoleId=$previousRoleId, roleChanged=$isRoleChanged")

        if (isRoleChanged) {
            // 角色发生变化时，重置首次入住状态
            ModuleSharedComponents.logger.i(tag, "initialize: 角色发生变化，重置首次入住状态 roleId=$roleId")
            // Both first-enter flags are cleared together, so a new role is treated as never
            // having run its first-enter scene.
            sceneStateManager.isFirstEnterTriggered = false
            sceneStateManager.isFirstEnterCompleted = false
        } else {
            // 角色未变化，保留首次入住状态
            val firstEnterTriggered = sceneStateManager.isFirstEnterTriggered
            val firstEnterCompleted = sceneStateManager.isFirstEnterCompleted
            val currentScene = sceneStateManager.currentLoadedSceneType
            ModuleSharedComponents.logger.i(tag, "initialize: 角色未变化，保留首次入住状态 triggered=$firstEnterTriggered, completed=$firstEnterCompleted, currentScene=$currentScene")
        }

        sceneStateManager.updateRoleId(roleId)
        // Refreshed before any scene loads, so charge-based scene choices see the current battery
        // state.
        chargeStateManager.refreshBatteryState() // 启动时刷新充电状态

        // 刷新天气数据
        if (runtime != WallpaperRuntimeKind.LOCKSCREEN) {
            // The stored weather JSON is cleared before refreshing, so the new value comes from
            // the in-memory cache or a fresh IPC request rather than an earlier persisted entry.
            SpUtils.setWeatherInfo("")
            updateWeatherInfo()
        }

        // 重置角色播放缓存并同步dlc权限列表
        val repo = repository
        // Cache reset and DLC sync are only available on the concrete NativeEngineRepository;
        // other INativeEngineRepository implementations skip this whole block.
        if (repo is NativeEngineRepository) {
            repo.resetRolePlaybackCache("initialize roleId=$roleId")
            
            // 从 VideoConfigData 中提取权限列表，并转换类型
            val dlcDetails = mutableListOf<ContentLimitHelper.PlayerDlcDetail>()

            // Each entry's string type and value are parsed with toInt; for example "3" and "12"
            // become type=3, value=12, while a non-numeric value such as "x" throws, is logged,
            // and only that entry is dropped.
            config.penetrateData.userDlcList.forEach { item ->
                try {
                    // item.type 和 item.value 在 VideoConfigData 中是 String 类型，需要转换为 Int
                    val dlc = ContentLimitHelper.PlayerDlcDetail(
                        type = item.type.toInt(),
                        value = item.value.toInt()
                    )
                    dlcDetails.add(dlc)
                } catch (e: Exception) {
                    // 转换失败时记录日志并跳过该项
                    ModuleSharedComponents.logger.w(tag, "initialize: 转换dlc失败 type=${item.type}, value=${item.value}", e)
                }
            }
            
            // 记录传递的dlc信息
            ModuleSharedComponents.logger.i(tag, "initialize: 传递dlc权限列表 size=${dlcDetails.size}, ignoreWallpaperPermission=${config.penetrateData.ignoreWallpaperPermission}")
            if (dlcDetails.isNotEmpty()) {
                val details = dlcDetails.joinToString(", ") { "type=${it.type}, value=${it.value}" }
                ModuleSharedComponents.logger.i(tag, "initialize: 权限列表详情: [$details]")
            } else {
                ModuleSharedComponents.logger.w(tag, "initialize: 权限列表为空！")
            }

            // Called even when the list is empty, so the repository always gets the latest list
            // and the ignoreWallpaperPermission flag.
            repo.updateDlcList(dlcDetails, config.penetrateData.ignoreWallpaperPermission)
        }
    }

    override suspend fun loadSceneVideos(
        sceneType: SceneType,
        roleId: Int,
        skipRecordLastScene: Boolean,
    ): List<VideoItem> {
        val resolvedRepository = repository
        // orEmpty turns a null repository result into an empty list, so callers never receive
        // null.
        val result = resolvedRepository.loadSceneVideos(roleId, sceneType, skipRecordLastScene).orEmpty()
        
        // 如果加载的是BASE场景，保存使用的场景组ID
        if (sceneType == SceneType.BASE && result.isNotEmpty()) {
            // 从Repository获取刚才使用的场景组ID
            val sceneGroupId = resolvedRepository.lastSelectedSceneGroup
            // lastSelectedSceneGroup is read right after the load so it reflects the group that
            // load just selected.
            if (sceneGroupId != null) {
                currentSceneGroup = sceneGroupId
                ModuleSharedComponents.logger.i(tag, "loadSceneVideos: 保存BASE场景组ID=$sceneGroupId")
            }
        }
        
        return result
    }

    override suspend fun loadAlternativeSceneVideos(sceneType: SceneType, roleId: Int): List<VideoItem> {
        val resolvedRepository = repository
        
        // 从Repository获取配置
        val repo = resolvedRepository
        // getRoleConfig and lastSelectedSceneGroup are read from the concrete repository, so any
        // other implementation gets an empty list.
        if (repo !is NativeEngineRepository) {
            ModuleSharedComponents.logger.w(tag, "loadAlternativeSceneVideos: repo类型不正确")
            return emptyList()
        }

        try {
            val config = repo.getRoleConfig(roleId)
            if (config == null) {
                ModuleSharedComponents.logger.w(tag, "loadAlternativeSceneVideos: 配置文件加载失败 roleId=$roleId")
                return emptyList()
            }

            // 根据场景类型映射对应的sceneType
            val targetSceneType = when (sceneType) {
                // Each SceneType maps to the numeric sceneType used in the role config's
                // iniSceneList; any type not listed, such as BASE, maps to 1.
                SceneType.FIRST_ENTER -> 2
                SceneType.OPEN_SCREEN -> 3
                SceneType.LOW_POWER -> 4
                SceneType.CHARGE -> 5
                SceneType.BIG_ACTION -> 6
                else -> 1
            }

            // 过滤出同类型的场景
            val sameTypeScenes = config.iniSceneList.filter { it.sceneType == targetSceneType }

            if (sameTypeScenes.isEmpty()) {
                ModuleSharedComponents.logger.w(tag, "loadAlternativeSceneVideos: 未找到同类型的场景 sceneType=$sceneType")
                return emptyList()
            }

            // 获取上次选择的场景组ID
            val lastSceneGroupId = repo.lastSelectedSceneGroup

            // 获取所有可用的场景组
            val availableGroups = sameTypeScenes.map { it.group }.distinct()
            // distinct keeps first-occurrence order: scene groups [3, 1, 3, 2] give
            // availableGroups [3, 1, 2].
            ModuleSharedComponents.logger.i(tag, "loadAlternativeSceneVideos: 尝试加载替代场景 sceneType=$sceneType, lastSceneGroup=$lastSceneGroupId, 可用场景组=$availableGroups")

            // 尝试遍历所有场景组，加载第一个有视频的场景组（排除上次选择的）
            for (groupId in availableGroups) {
                // 如果是上次选择的场景组，跳过
                if (lastSceneGroupId != null && groupId == lastSceneGroupId) {
                    // Skipping the last group makes the result differ from what was just played;
                    // with last group 1, groups 3 and then 2 are tried first.
                    continue
                }

                // 加载该场景组的视频（不排除任何场景ID）
                val videos = repo.loadSceneVideosByGroup(roleId, sceneType, groupId, null).orEmpty()
                // A group counts only if at least one returned video file exists on disk, so
                // groups whose files are not downloaded are passed over.
                if (videos.isNotEmpty() && videos.any { java.io.File(it.filePath).exists() }) {
                    ModuleSharedComponents.logger.i(tag, "loadAlternativeSceneVideos: 找到可用的替代场景 groupId=$groupId, videoCount=${videos.size}")
                    return videos
                }
            }

            // 如果所有其他场景组都没有视频，尝试使用上次选择的场景组
            // 排除上次抽到的场景ID（如果存在）
            val currentBaseSceneId = repo.getCurrentBaseSceneId()
            if (lastSceneGroupId != null && availableGroups.contains(lastSceneGroupId)) {
                ModuleSharedComponents.logger.d(tag, "loadAlternativeSceneVideos: 没有其他场景组可用，尝试上次选择的场景组 groupId=$lastSceneGroupId, excludeSceneId=$currentBaseSceneId")
                val videos = repo.loadSceneVideosByGroup(roleId, sceneType, lastSceneGroupId, currentBaseSceneId).orEmpty()
                if (videos.isNotEmpty()) {
                    ModuleSharedComponents.logger.i(tag, "loadAlternativeSceneVideos: 使用上次选择的场景组 groupId=$lastSceneGroupId, videoCount=${videos.size}")
                    return videos
                }
            }

            ModuleSharedComponents.logger.w(tag, "loadAlternativeSceneVideos: 未找到可用的替代场景")
            return emptyList()
        } catch (e: Exception) {
            // Any exception from the config or group loading is logged and turned into an empty
            // list, so callers see the same result as "no alternative found".
            ModuleSharedComponents.logger.e(tag, "loadAlternativeSceneVideos: 加载替代场景失败", e)
            return emptyList()
        }
    }

    override fun updateWeatherInfo() {
        // The lock-screen runtime never refreshes weather; initialize applies the same check
        // before calling this method.
        if (runtime == WallpaperRuntimeKind.LOCKSCREEN) {
            ModuleSharedComponents.logger.i(tag, "updateWeatherInfo: 锁屏远程链路跳过天气刷新")
            return
        }
        // This may block for up to 5 seconds on the IPC request when neither cache is still valid.
        val tempWeatherInfo = getWeatherInfo()
        val repo = repository
        if (repo is NativeEngineRepository) {
            repo.setWeatherInfo(tempWeatherInfo)
        }
    }

    private fun getWeatherInfo(): WeatherInfo? {
        val weatherInfo = weatherInfo
        if (weatherInfo != null) {
            if (weatherInfo.expireTime > System.currentTimeMillis()) {
                ModuleSharedComponents.logger.i(tag, "getWeatherInfo: 使用内存中缓存的天气信息 weatherInfo=$weatherInfo")
                return this.weatherInfo
            }
        }

        // 优先尝试读取本地缓存，缓存过期的话再通过跨进程请求获取最新信息
        val weatherInfo1 = try { GsonUtil.gson.fromJson(SpUtils.getWeatherInfo(), WeatherInfo::class.java) } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "getWeatherInfo: 解析本地天气信息失败", e)
            null
        }

        // A persisted entry is reused only while it has not expired, and it then also fills the
        // in-memory cache.
        if (weatherInfo1 != null && weatherInfo1.expireTime > System.currentTimeMillis()) {
            ModuleSharedComponents.logger.i(tag, "getWeatherInfo: 使用本地缓存的天气信息 weatherInfo=$weatherInfo1")
            this.weatherInfo = weatherInfo1
            return weatherInfo1
        }

        val newWeatherInfo = getWeatherInfoFromAction()

        ModuleSharedComponents.logger.i(tag, "getWeatherInfo: 使用新获取的天气信息 weatherInfo=$newWeatherInfo")

        // A null result is also stored, so the next call goes past the memory cache and tries the
        // stored JSON and the IPC request again.
        this.weatherInfo = newWeatherInfo

        return newWeatherInfo
    }

    /**
     * 获取天气信息
     */
    private fun getWeatherInfoFromAction(): WeatherInfo? {
        try {
            // blockingGet blocks the calling thread, and timeout plus onErrorReturnItem turn a
            // slow or failed request into an empty string after at most 5000 ms.
            val weatherJson = ContextUtil.getApp().ipcClient
                .requestSingle(2, -18, "")
                .timeout(5000, java.util.concurrent.TimeUnit.MILLISECONDS) // 超时时间 5秒
                .onErrorReturnItem("")
                .blockingGet()

            if (weatherJson.isNullOrEmpty()) {
                ModuleSharedComponents.logger.w(tag, "getWeatherInfoFromAction: 天气数据为空")
                return null
            }

            val weatherData = try { GsonUtil.gson.fromJson(weatherJson, WeatherData::class.java) } catch (e: Exception) {
                ModuleSharedComponents.logger.e(tag, "getWeatherInfoFromAction: 解析天气数据失败", e)
                null
            }

            if (weatherData == null) {
                ModuleSharedComponents.logger.w(tag, "getWeatherInfoFromAction: 解析天气数据失败")
                return null
            }

            if (weatherData.weather.isEmpty()) {
                ModuleSharedComponents.logger.w(tag, "getWeatherInfoFromAction: weather 数组为空")
                return null
            }

            // 找到 dayIndex == 1 的数据
            val todayWeather = weatherData.weather.firstOrNull { it.dayIndex == 1 }
                ?: run {
                    ModuleSharedComponents.logger.w(tag, "getWeatherInfoFromAction: 未找到今日天气数据")
                    return null
                }

            val currentTime = System.currentTimeMillis()
            // The value now + 15 * 60 * 1000 (900000 ms, 15 minutes) is stored together with the
            // capture time now.
            val weatherInfo = WeatherInfo(
                todayWeather.weatherIcon,
                todayWeather.currentTemperature.toString(),
                currentTime + 15 * 60 * 1000,
                todayWeather.weatherNativeDes,
                currentTime
            )

            ModuleSharedComponents.logger.i(tag, "getWeatherInfoFromAction: 获取天气 weatherInfo=$weatherInfo")

            // Persisted so that getWeatherInfo can reuse it from SpUtils before it expires,
            // without another IPC request.
            SpUtils.setWeatherInfo(GsonUtil.toJsonIgnoreException(weatherInfo))

            return weatherInfo
        } catch (e: TimeoutException) {
            ModuleSharedComponents.logger.w(tag, "getWeatherInfoFromAction: 获取天气数据超时", e)
            // Every failure here, whether timeout, parse error or empty data, returns null, and
            // the caller then has no weather to pass to the repository.
            return null
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "getWeatherInfoFromAction: 获取天气信息失败", e)
            return null
        }
    }

    companion object {
        private const val BASE_TAG = "wp_DataSource"
    }
}
