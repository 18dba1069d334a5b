package com.misadex.ipspace.wallpaper.native_.data.repository

import android.annotation.SuppressLint
import android.content.Context
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniSceneVideo

class NativeEngineRepository private constructor(private val context: Context) :
    INativeEngineRepository {

    // DLC权限列表
    private var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()
    private var ignoreWallpaperPermission: Boolean = false

    // 内容限制助手
    private var contentLimitHelper: ContentLimitHelper? = null

    // 开屏内容过滤器
    private var openContentFilter: OpenContentFilter? = null

    // 缓存的解析结果（用于重新初始化）
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null

    /**
     * Each call replaces, rather than merges with, the previous list and flag.
     */
    fun updateDlcList(dlcList: List<ContentLimitHelper.PlayerDlcDetail>, ignoreWallpaperPermission: Boolean) {
        ModuleSharedComponents.logger.i("wp_Repository", "updateDlcList: 更新dlc权限列表 size=${dlcList.size}, ignoreWallpaperPermission=$ignoreWallpaperPermission")
        // Stored before the helper and filter updates, so the latest values persist even while
        // those are still null.
        this.currentDlcList = dlcList
        this.ignoreWallpaperPermission = ignoreWallpaperPermission

        // 更新ContentLimitHelper
        contentLimitHelper?.updateDlcList(dlcList)
        contentLimitHelper?.updateIgnoreWallpaperPermission(ignoreWallpaperPermission)

        // 如果已经初始化过openContentFilter，重新初始化以应用新的dlcList
        if (openContentFilter != null && cachedConfig != null) {
            // Rebuilds the filter from the cached parsed config so the new DLC list takes effect.
            // If no filter or config exists yet, the values are only stored in the fields above.
            initOpenContentFilter(cachedConfig!!, dlcList)
            ModuleSharedComponents.logger.i("wp_Repository", "updateDlcList: 已重新初始化开屏内容过滤器")
        } else {
            ModuleSharedComponents.logger.w("wp_Repository", "updateDlcList: 开屏内容过滤器未初始化，无法更新dlc列表")
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: NativeEngineRepository? = null

        @SuppressLint("StaticFieldLeak")
        fun getInstance(context: Context): NativeEngineRepository {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                // Holding only the application context keeps this process-wide instance from
                // retaining an Activity, which is why the static-field lint warning is suppressed.
                instance ?: NativeEngineRepository(context.applicationContext).also {
                    instance = it
                }
            }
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
    private data class WeightedVideo(
        val path: String,
        val weight: Int
    )

}
