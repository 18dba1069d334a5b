package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoKey

/**
 * 原生引擎视频仓库接口。
 */
interface INativeEngineRepository {
    /**
     * 上次开屏时的基础场景组ID
     */
    val lastOpenScreenBaseSceneGroup: Int?

    /**
     * 上次选中的场景组ID
     */
    val lastSelectedSceneGroup: Int?

    fun getResourcePath(roleId: Int, fileName: String): String?
    suspend fun getVideoKey(roleId: Int): VideoKey?
    suspend fun loadBackDesktopVideo(
        roleId: Int,
        sceneGroupId: Int? = null,
        playingMainVideoPath: String? = null
    ): String?

    suspend fun loadSceneVideos(
        roleId: Int,
        sceneType: SceneType,
        skipRecordLastScene: Boolean = false
    ): List<VideoItem>?

    suspend fun loadSwipeVideos(
        roleId: Int,
        sceneGroupId: Int? = null,
        playingMainVideoPath: String? = null
    ): Pair<String?, String?>?

    suspend fun loadUnlockVideo(
        roleId: Int,
        sceneGroupId: Int? = null,
        playingMainVideoPath: String? = null
    ): String?

    fun setLastSelectedSceneGroup(groupId: Int)
}
