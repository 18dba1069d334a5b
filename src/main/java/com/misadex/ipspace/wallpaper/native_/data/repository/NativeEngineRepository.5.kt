package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene

/**
 * Native Engine Repository 实现
 */
class NativeEngineRepository : INativeEngineRepository {

    /**
     * Returns null when the scene, a usable content1 or the matching video is missing.
     */
    private fun parseOpenScreenContentInfo(
        config: WallpaperConfigParser.ParsedConfig,
        sceneData: IniScene
    ): OpenScreenContentInfo? {
        // 1. 获取场景内容
        val sceneContent = getSceneContent(config, sceneData.sceneID)
        if (sceneContent == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 未找到场景内容 sceneID=${sceneData.sceneID}")
            return null
        }

        // 2. 解析 content1 字段获取视频配置
        val content1 = sceneContent.content1!!
        if (content1.isBlank()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: content1为空")
            return null
        }

        val parts = content1.split(",")

        // Fields after the third are ignored.
        if (parts.size < 3) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: content1格式错误 content1=$content1")
            return null
        }

        // The third comma-separated field is the video ID. For example, "a,b,12" gives "12". It is
        // not trimmed, so "a,b, 12" finds no video.
        val contentId = parts[2]  // 使用索引2获取视频ID
        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 解析场景内容 sceneID=${sceneData.sceneID}, content1=$content1, contentId=$contentId")

        // 3. 从 iniSceneVideoList 中查找视频配置
        val sceneVideo = config.iniSceneVideoList.firstOrNull {
            // The match compares the video id's string form with the raw field, so "012" or " 12"
            // never matches id 12. The first matching entry wins.
            it.id.toString() == contentId
        }

        if (sceneVideo == null) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 未找到视频配置 contentId=$contentId, " +
                "可用视频ID列表=${config.iniSceneVideoList.map { it.id }}")
            return null
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 找到视频配置 sceneVideo.id=${sceneVideo.id}, " +
            "sceneVideo.res=${sceneVideo.res}, sceneVideo.openContentID=${sceneVideo.openContentID}")

        // 4. 获取 openContentID，失败时为 0
        val openContentID = try {
            val result = sceneVideo.openContentID

            ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 获取openContentID成功 openContentID=$result")
            result
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseOpenScreenContentInfo: 获取openContentID失败", e)
            0
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseOpenScreenContentInfo: 最终结果 sceneID=${sceneData.sceneID}, openContentID=$openContentID")

        return OpenScreenContentInfo(sceneVideo, openContentID)
    }

    /**
     * 解析视频密钥既有格式 "aesKey,aesIv"
     *
     * @param videoInfo 原始字符串（如 "abc,def"）
     * @param roleId    角色ID（用于日志）
     * @return VideoKey 或 null（格式无效时）
     */
    private fun parseVideoKey(videoInfo: String, roleId: Int): VideoKey? {
        // A string of only spaces passes this check but is rejected after trimming.
        if (videoInfo.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: videoInfo为空 roleId=$roleId")
            return null
        }

        val parts = videoInfo.split(",")
        // Exactly two fields are required. Both "k" and "k,iv,x" are rejected, because a third
        // field would otherwise be dropped silently.
        if (parts.size != 2) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: videoInfo格式无效，期望'key,iv'，实际段数=${parts.size}")
            return null
        }

        val key = parts[0].trim()
        val iv = parts[1].trim()
        if (key.isEmpty() || iv.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "parseVideoKey: 密钥或IV为空 roleId=$roleId")
            return null
        }

        ModuleSharedComponents.logger.i("wp_Repository", "parseVideoKey: 解析成功 roleId=$roleId")
        return VideoKey(key = key, iv = iv)
    }

}
