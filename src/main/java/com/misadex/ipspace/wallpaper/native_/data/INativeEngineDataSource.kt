/*
 * Declares what the native engine reads its data from: a repository, scene and charge state
 * managers, the current scene group, and suspend functions that initialize for a role and load
 * scene or alternative scene videos.
 */
package com.misadex.ipspace.wallpaper.native_.data

import com.misadex.ipspace.wallpaper.native_.data.manager.ChargeStateManager
import com.misadex.ipspace.wallpaper.native_.data.manager.SceneStateManager
import com.misadex.ipspace.wallpaper.native_.data.repository.INativeEngineRepository

interface INativeEngineDataSource {

    /**
     * The repository is nullable, so callers must handle it being absent.
     */
    val repository: INativeEngineRepository?
    val sceneStateManager: SceneStateManager
    val chargeStateManager: ChargeStateManager

    var currentSceneGroup: Int?

    suspend fun initialize(roleId: Int, config: VideoConfigData)

    suspend fun loadSceneVideos(sceneType: SceneType, roleId: Int, skipRecordLastScene: Boolean = false): List<VideoItem>

    suspend fun loadAlternativeSceneVideos(sceneType: SceneType, roleId: Int): List<VideoItem>

    fun updateWeatherInfo()
}
