/*
 * Checks whether scene video files are present on disk. `checkSceneResourcesExist` loads a scene's
 * video list from the data source and returns true as soon as one listed file exists.
 * `checkVideoFileExists` checks one path through `CommonUtils2`. Both log their outcome and report
 * a missing resource as false.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.modulecomponent.ModuleSharedComponents

import java.io.File
import kotlin.coroutines.cancellation.CancellationException

import unnamed.CommonUtils2

/**
 * 场景资源检查工具类
 * 用于检查场景资源的可用性和视频文件存在性
 */
object SceneResourceChecker {
    
    private const val TAG = "wp_SceneResourceChecker"
    
    /**
     * 检查场景资源是否存在且可用
     * @param dataSource 数据源
     * @param roleId 角色ID
     * @param sceneType 场景类型
     * @return 是否至少有一个视频文件存在且可用
     */
    suspend fun checkSceneResourcesExist(
        dataSource: INativeEngineDataSource,
        roleId: Int,
        sceneType: SceneType
    ): Boolean {
        // Any exception other than cancellation, including one from loading the video list, makes
        // the check return false instead of propagating.
        return try {
            ModuleSharedComponents.logger.i(TAG, "checkSceneResourcesExist: 检查场景资源 sceneType=$sceneType, roleId=$roleId")
            
            // 加载场景视频列表
            val videos = dataSource.loadSceneVideos(sceneType, roleId)
            
            if (videos.isEmpty()) {
                // An empty list returns false before any file is touched.
                ModuleSharedComponents.logger.w(TAG, "checkSceneResourcesExist: 场景视频加载失败或资源不存在 sceneType=$sceneType")
                return false
            }
            
            // 检查至少一个视频文件是否存在
            val existingVideo = videos.firstNotNullOfOrNull { video ->
                val file = File(video.filePath)
                // `firstNotNullOfOrNull` stops at the first file that exists: with three videos
                // where only the second is on disk, the second is returned and the third is never
                // checked.
                if (file.exists()) video else null
            }
            
            if (existingVideo != null) {
                ModuleSharedComponents.logger.i(TAG, "checkSceneResourcesExist: 找到可用的视频文件 path=${existingVideo.filePath}, sceneType=$sceneType")
                true
            } else {
                ModuleSharedComponents.logger.w(TAG, "checkSceneResourcesExist: 所有视频文件都不存在 sceneType=$sceneType")
                false
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the calling coroutine is not turned into
            // a false result by the general catch below.
            throw e
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "checkSceneResourcesExist: 检查失败 sceneType=$sceneType", e)
            false
        }
    }
    
    /**
     * 检查视频文件是否存在
     * @param videoPath 视频文件路径
     * @return 是否存在
     */
    fun checkVideoFileExists(videoPath: String?): Boolean {
        // Both null and the empty string return false without any filesystem call.
        if (videoPath.isNullOrEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "checkVideoFileExists: 视频路径为空")
            return false
        }
        
        // Existence here comes from `CommonUtils2.fileExists`, not from `java.io.File.exists` as
        // in `checkSceneResourcesExist`.
        val exists = CommonUtils2.fileExists(videoPath)
        if (!exists) {
            ModuleSharedComponents.logger.w(TAG, "checkVideoFileExists: 视频文件不存在 path=$videoPath")
        } else {
            ModuleSharedComponents.logger.i(TAG, "checkVideoFileExists: 视频文件存在 path=$videoPath")
        }
        
        // The value returned is the same one the preceding branch logged as present or missing.
        return exists
    }
}
