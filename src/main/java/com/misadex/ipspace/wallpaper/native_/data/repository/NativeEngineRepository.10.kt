package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import java.io.File
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 原生引擎数据仓库。
 *
 * ## 状态管理
 * - [currentBaseSceneID]：当前基础场景 ID
 * - [lastSelectedSceneGroup]：上一次选片时的场景 group
 * - [cachedBaseVideoTriggerThreshold]：基础视频触发阈值
 */
class NativeEngineRepository : INativeEngineRepository {

    private var currentBaseSceneID: Int? = null
    var contentLimitHelper: ContentLimitHelper? = null
        private set
    var selectNHelper: SelectNHelper? = null
        private set
    private var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()
    private var curOpenData: PreloadedOpenData? = null
    private var lastOpenScreenBaseSceneGroup: Int? = null
    private var pendingWakeBaseSceneGroupId: Int? = null
    private var lastEffectiveBaseSceneGroupId: Int? = null
    private var lastEffectiveFigureId: Int? = null

    private fun syncLastEffectiveFigureIdFromBaseScene(config: WallpaperConfigParser.ParsedConfig, scene: IniScene) {
        // A null result leaves the previous lastEffectiveFigureId in place.
        resolveFigureIdFromBaseScene(config, scene)?.let { fid ->
            lastEffectiveFigureId = fid
        }
    }

    private var lastSelectedSceneGroup: Int? = null

    private var cachedBaseVideoTriggerThreshold: Int = 0

    /** 获取基础视频触发阈值。 */
    fun getBaseVideoTriggerThreshold(): Int = cachedBaseVideoTriggerThreshold

    fun getCurrentBaseSceneId(): Int? = currentBaseSceneID

    override fun getLastOpenScreenBaseSceneGroup(): Int? = lastOpenScreenBaseSceneGroup

    override fun getLastSelectedSceneGroup(): Int? = lastSelectedSceneGroup

    /** 取路径最后一段并去掉扩展名。 */
    private fun String.toRuntimeVideoName(): String {
        // For example, "a/b/clip.mp4" becomes "clip", and "a/b/clip" stays "clip".
        return substringAfterLast('/').substringBeforeLast('.')
    }

    private fun videoListChangeTypeToWallpaperType(changeType: VideoListChangeType?): Int? {
        // Both dialog kinds map to 1, and the background and both kinds map to 2. Any other value,
        // including null, gives null.
        return when (changeType) {
            VideoListChangeType.dialog -> 1
            VideoListChangeType.dialog_after -> 1
            VideoListChangeType.background -> 2
            VideoListChangeType.background_after -> 2
            VideoListChangeType.both -> 2
            VideoListChangeType.both_after -> 2
            else -> null
        }
    }

    /** 按权重随机选取视频；选中项文件不存在时依次尝试其后的项，最后回退到第一个存在的文件。 */
    private fun weightedRandomPick(list: List<WeightedVideo>, roleId: Int): String? {
        if (list.isEmpty()) return null
        val totalWeight = list.sumOf { it.weight }
        if (totalWeight <= 0) return null
        // nextInt's bound must be positive, so a zero or negative total returns null before this
        // call. With weights 3 and 1, the total is 4: a pick of 0 to 2 selects the first entry and
        // 3 selects the second.
        var pick = Random().nextInt(totalWeight)
        for (w in list) {
            pick -= w.weight
            // Once pick is negative it stays negative while weights are non-negative, so if the
            // chosen file is missing, each later entry is tried in order.
            if (pick < 0) {
                if (File(w.path).exists()) return w.path
                ModuleSharedComponents.logger.w("wp_Repository", "weightedRandomPick: 视频文件不存在 path=${w.path}")
            }
        }
        // Reached only when the chosen entry and every entry after it are missing; returns null if
        // no file exists at all.
        return list.firstOrNull { File(it.path).exists() }?.path
    }

    fun addAuthority(detail: ContentLimitHelper.PlayerDlcDetail, limitId: Int) {
        ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 添加权限 type=${detail.type}, value=${detail.value}, limitId=$limitId")
        // A new list replaces currentDlcList instead of changing it in place, so a list read
        // earlier keeps its contents.
        val newList = currentDlcList.toMutableList()
        if (newList.none { existing -> existing.type == detail.type && existing.value == detail.value }) {
            newList.add(detail)
            currentDlcList = newList
            ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 权限已添加到列表，当前权限列表大小=${newList.size}")
        } else {
            ModuleSharedComponents.logger.d("wp_Repository", "addAuthority: 权限已存在，跳过添加")
        }
        // The helper is told about the authority even when the (type, value) pair was already in
        // the list.
        contentLimitHelper?.addAuthority(detail)
        val helper = selectNHelper
        // A limitId of zero or less records no unlock.
        if (helper != null && limitId > 0) {
            helper.addWallpaperUnlock(limitId)
            ModuleSharedComponents.logger.i("wp_Repository", "addAuthority: 已记录解锁信息 limitId=$limitId")
        } else {
            ModuleSharedComponents.logger.w("wp_Repository", "addAuthority: SelectNHelper 未初始化或 limitId 无效，无法记录解锁信息")
        }
    }

    override fun getResourcePath(roleId: Int, fileName: String): String? {
        return try {
            val wallpaperPath = getWallpaperPath(roleId)
            if (wallpaperPath == null) {
                ModuleSharedComponents.logger.w("wp_Repository", "getResourcePath: wallpaperPath为空")
                return null
            }
            // Plain concatenation, so wallpaperPath must already end with a separator.
            val fullPath = wallpaperPath + fileName
            ModuleSharedComponents.logger.d("wp_Repository", "getResourcePath: roleId=$roleId, fileName=$fileName, path=$fullPath")
            fullPath
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("wp_Repository", "getResourcePath: 获取资源路径失败 roleId=$roleId, fileName=$fileName", e)
            null
        }
    }

    suspend fun checkOpenScreenContentAvailable(roleId: Int, currentGroupId: Int?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val preloaded = curOpenData
                // Content counts as available only if it is not marked used and has openContent.
                // This check does not mark it used, but it does set lastOpenScreenBaseSceneGroup.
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
        return withContext(Dispatchers.IO) { loadVideoKey(roleId, this@NativeEngineRepository) }
    }

    /**
     * 清除开屏预加载状态。
     */
    fun clearOpenScreenPreloadState(reason: String) {
        ModuleSharedComponents.logger.i("wp_Repository", "clearOpenScreenPreloadState: reason=$reason, curOpenData=$curOpenData, lastOpenScreenBaseSceneGroup=$lastOpenScreenBaseSceneGroup")
        // lastSelectedSceneGroup and lastEffectiveBaseSceneGroupId are left unchanged here.
        curOpenData = null
        lastOpenScreenBaseSceneGroup = null
        pendingWakeBaseSceneGroupId = null
    }

    /** 把当前基础场景所属的组记为最近选片组、开屏基础场景组和最后有效基础场景组。 */
    fun commitOpenScreenFigureToBasePlayback(roleId: Int): Int? {
        val sceneId = currentBaseSceneID ?: return null
        val config = loadConfig(roleId) ?: return null
        // Only a scene of type 1 for this role matches. Returns null when no base scene is set,
        // the config is missing, or nothing matches.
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
     * Returns null once the preloaded data is marked used.
     */
    fun getPreloadedOpenData(): PreloadedOpenData? =
        curOpenData?.takeIf { !it.markedUsed }?.also { ModuleSharedComponents.logger.i("wp_Repository", "getPreloadedOpenData: 返回预加载的开屏数据 groupId=${it.groupId}") }
            ?: run { ModuleSharedComponents.logger.i("wp_Repository", "getPreloadedOpenData: 没有可用的预加载开屏数据"); null }
}
