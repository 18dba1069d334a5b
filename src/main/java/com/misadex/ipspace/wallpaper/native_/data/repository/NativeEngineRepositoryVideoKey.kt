/*
 * Resolves the decryption VideoKey for a role on the IO dispatcher. It first uses the info stored
 * through WallpaperUtils, then falls back to a server reload. The server is tried on two paths:
 * when the stored info is null or empty, and when a DataNotFoundException escapes the main block.
 * Both server paths build a key-with-IV string and pass it to parseVideoKey, just like stored
 * info. Any failure on either path returns null.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.ipspace.wallpaper.native_.data.VideoKey
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.exception.DataNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CodeSwitchAdapter
import unnamed.MultiFunctionAdapter

/**
 * 获取视频解密密钥
 *
 * 流程：
 * 1. 角色ID在 60001-60999 范围内时跳过密钥获取
 * 2. 从 WallpaperUtils 获取存储的 videoInfo
 * 3. 如果为空或密钥不存在，从服务器重新获取密钥
 * 4. 解析密钥信息获取 VideoKey
 *
 * @param roleId 角色ID
 * @return 视频解密密钥，如果获取失败返回 null
 */
internal suspend fun NativeEngineRepository.loadVideoKey(roleId: Int): VideoKey? = withContext(Dispatchers.IO) {
    try {
        ModuleSharedComponents.logger.i("wp_Repository", "getVideoKey: 获取视频密钥 roleId=$roleId")

        // 检查 roleId 是否在 60001-60999 范围内
        if (roleId in 60001 until 61000) {
            ModuleSharedComponents.logger.i("wp_Repository", "getVideoKey: 角色ID在60001-60999范围内，跳过密钥获取 roleId=$roleId")
            return@withContext null
        }

        // 1. 从存储获取 videoInfo
        val videoInfo = WallpaperUtils.getVideoInfo(context, roleId)

        // An empty string is treated the same as missing info and leads to a server reload.
        if (videoInfo == null || videoInfo.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "getVideoKey: videoInfo为空，尝试从服务器获取 roleId=$roleId")

            // 2. 从服务器重新获取密钥
            try {
                val secKeyResponse = WallpaperUtils.reloadVideoKey("NativeEngine", roleId)
                // The server response is joined into one key-with-IV string, which parseVideoKey
                // takes in the same way as stored videoInfo.
                val keyWithIV = WallpaperUtils.concatKeyWithIV(secKeyResponse)
                ModuleSharedComponents.logger.i("wp_Repository", "getVideoKey: 从服务器获取密钥成功 roleId=$roleId")
                // If parseVideoKey throws here, the inner catch returns null. The
                // DataNotFoundException fallback below is not reached from this path.
                return@withContext parseVideoKey(keyWithIV, roleId)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "getVideoKey: 从服务器获取密钥失败 roleId=$roleId", e)
                return@withContext null
            }
        }

        // 解析 videoInfo 获取 VideoKey
        parseVideoKey(videoInfo, roleId)
    } catch (e: Exception) {
        // A DataNotFoundException thrown while reading or parsing stored info gets a second
        // attempt through the server. Any other exception goes straight to the final null.
        if (e is DataNotFoundException) {
            // 检查 roleId 是否在 60001-60999 范围内
            if (roleId in 60001 until 61000) {
                CodeSwitchAdapter.logIntMessage("getVideoKey: 角色ID在60001-60999范围内，跳过密钥获取 roleId=", roleId,
                    ModuleSharedComponents.logger, "wp_Repository")
                return@withContext null
            }
            MultiFunctionAdapter.logWarning("getVideoKey: 密钥不存在，尝试从服务器获取 roleId=", roleId,
                ModuleSharedComponents.logger, "wp_Repository")

            // 从服务器重新获取密钥
            try {
                val secKeyResponse = WallpaperUtils.reloadVideoKey("NativeEngine", roleId)
                val keyWithIV = WallpaperUtils.concatKeyWithIV(secKeyResponse)
                ModuleSharedComponents.logger.i("wp_Repository", "getVideoKey: 从服务器获取密钥成功 roleId=$roleId")
                // A parse failure here is caught by the inner catch and gives null. There is no
                // further retry.
                return@withContext parseVideoKey(keyWithIV, roleId)
            } catch (serverException: Exception) {
                ModuleSharedComponents.logger.e("wp_Repository", "getVideoKey: 从服务器获取密钥失败 roleId=$roleId", serverException)
                return@withContext null
            }
        }
        // This is reached only for exceptions other than DataNotFoundException.
        ModuleSharedComponents.logger.e("wp_Repository", "getVideoKey: 获取视频密钥失败 roleId=$roleId", e)
        null
    }
}
